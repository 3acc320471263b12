/*
 * Plain holder of an id, an image link, a web link and a sub-message type, with getters and
 * setters; unlike the entities around it, it is not a RealmObject and carries no Gson annotations.
 */
package com.ralsara.billio.entity;

public class ExtraData {

/**
 * Wrapper types, so each value is null until set.
 */
private Integer Id;
    private String ImageUrl;
private String WebUrl;
private Integer SubMessageType;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public Integer getSubMessageType() {
        return SubMessageType;
    }

    public void setSubMessageType(Integer subMessageType) {
        SubMessageType = subMessageType;
    }
}
