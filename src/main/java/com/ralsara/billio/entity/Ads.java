/*
 * Realm model for an ad entry parsed from JSON and keyed by id, so Realm holds at most one row per
 * id; the class only stores values through getters and setters.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Ads extends RealmObject {

    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    /**
     * The JSON key is OrderHeader rather than Order, so the field name can change freely but the
     * annotation value must keep matching the service's key.
     */
    @SerializedName("OrderHeader")
    @Expose
    private Integer order;
    @SerializedName("Seconds")
    @Expose
    private Integer seconds;
    /**
     * UpdateDate is kept as the raw JSON string; nothing here parses it into a date type.
     */
    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;
    /**
     * deleted is a boxed Boolean and stays null when the JSON omits the key, so callers must check
     * it before unboxing.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @param imageUrl
     *     The ImageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 
     * @return
     *     The order
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * 
     * @param order
     *     The Order
     */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * 
     * @return
     *     The seconds
     */
    public Integer getSeconds() {
        return seconds;
    }

    /**
     * 
     * @param seconds
     *     The Seconds
     */
    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

    /**
     * 
     * @return
     *     The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * 
     * @param updateDate
     *     The UpdateDate
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * 
     * @return
     *     The deleted
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * 
     * @param deleted
     *     The Deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

}
