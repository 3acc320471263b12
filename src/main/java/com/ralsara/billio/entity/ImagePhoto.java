/*
 * Holds one photo record (raw image bytes, a numeric date, an upload marker and a string id) that
 * Gson maps from JSON and Realm stores. Getters and setters delegate to realmGet$/realmSet$
 * methods. Those methods touch the private fields on an unmanaged instance and can be overridden
 * by a managed proxy.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ImagePhotoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ImagePhoto extends RealmObject implements ImagePhotoRealmProxyInterface {

    /**
     * Long wrapper, so the date is null until set; this class does not fix its unit.
     */
    @SerializedName("Date")
    @Expose
    private Long date;
    /**
     * Realm keeps id values unique among stored ImagePhoto objects.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The whole image is held as one byte array on the object.
     */
    @SerializedName("Image")
    @Expose
    private byte[] image;
    /**
     * An Integer, not a boolean, so it can be null as well as any number; this class gives no
     * meaning to particular values.
     */
    @SerializedName("Uploaded")
    @Expose
    private Integer uploaded;

    /**
     * Realm requires this public no-argument constructor.
     */
    public ImagePhoto() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * @return The id
     */
    public String getId() {
        return this.realmGet$id();
    }

    /**
     * @param id The Id
     */
    public void setId(String id) {
        this.realmSet$id(id);
    }


    /**
     * @return The date
     */
    public Long getDate() {
        return this.realmGet$date();
    }

    /**
     * @param date The Date
     */
    public void setDate(Long date) {
        this.realmSet$date(date);
    }

    /**
     * @return The image
     */
    public byte[] getImage() {
        return this.realmGet$image();
    }

    /**
     * @param image The Image
     */
    public void setImage(byte[] image) {
        this.realmSet$image(image);
    }

    /**
     * @return The uploaded
     */
    public Integer getUploaded() {
        return this.realmGet$uploaded();
    }

    /**
     * @param uploaded The Uploaded
     */
    public void setUploaded(Integer uploaded) {
        this.realmSet$uploaded(uploaded);
    }

    @Override
    public Long realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public byte[] realmGet$image() {
        return this.image;
    }

    @Override
    public Integer realmGet$uploaded() {
        return this.uploaded;
    }

    @Override
    public void realmSet$date(Long value) {
        this.date = value;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$image(byte[] value) {
        this.image = value;
    }

    @Override
    public void realmSet$uploaded(Integer value) {
        this.uploaded = value;
    }
}
