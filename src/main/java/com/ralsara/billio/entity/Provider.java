/*
 * Holds one provider record (id, name, deleted flag, image link and update date) that Gson maps
 * from JSON and Realm stores. Getters and setters delegate to realmGet$/realmSet$ methods, which
 * read or write the private fields on an unmanaged instance and can be overridden by a managed
 * proxy. Several accessor names differ from the field they reach.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ProviderRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Provider extends RealmObject implements ProviderRealmProxyInterface {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * A Boolean wrapper, so deleted has three states: true, false, or null when the JSON omits it.
     * Unboxing a null into a boolean throws NullPointerException.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;
    /**
     * The JSON key is "ImageURL" with an uppercase URL, and Gson matches it exactly.
     */
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    /**
     * Kept as the received string; it is not parsed or compared here.
     */
    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;

    /**
     * Realm requires this public no-argument constructor.
     */
    public Provider() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     *
     * @return
     *     The id
     */
    public Integer getIdProveedor() {
        // getIdProveedor reads the id field; this class has no getId.
        return realmGet$id();
    }

    /**
     *
     * @param id
     *     The Id
     */
    public void setIdProveedor(Integer id) {
        realmSet$id(id);
    }

    /**
     *
     * @return
     *     The Proveedor
     */
    public String getProveedor() {
        // getProveedor and setProveedor reach the name field through realmGet$name and
        // realmSet$name.
        return realmGet$name();
    }

    /**
     *
     * @param name
     *     The Proveedor
     */
    public void setProveedor(String name) {
        realmSet$name(name);
    }

    /**
     *
     * @return
     *     The ImageURL
     */
    public String getImageURL() {
        return realmGet$imageURL();
    }

    /**
     *
     * @param imageURL
     *     The ImageURL
     */
    public void setImageURL(String imageURL) {
        realmSet$imageURL(imageURL);
    }

    /**
     *
     * @return
     *     The UpdateDate
     */
    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    /**
     *
     * @param updateDate
     *     The UpdateDate
     */
    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    /**
     *
     * @return
     *     The Deleted
     */
    public Boolean getDeleted() {
        return realmGet$deleted();
    }

    /**
     *
     * @param deleted
     *     The Deleted
     */
    public void setDeleted(Boolean deleted) {
        // Accepts null, which getDeleted then returns.
        realmSet$deleted(deleted);
    }

    @Override
    public Boolean realmGet$deleted() {
        return this.deleted;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageURL() {
        return this.imageURL;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$updateDate() {
        return this.updateDate;
    }

    @Override
    public void realmSet$deleted(Boolean value) {
        this.deleted = value;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$imageURL(String value) {
        this.imageURL = value;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public void realmSet$updateDate(String value) {
        this.updateDate = value;
    }
}
