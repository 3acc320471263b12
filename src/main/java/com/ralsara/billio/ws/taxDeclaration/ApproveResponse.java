/*
 * Adds to BaseResponse a Chat list read from the JSON key "Items".
 */
package com.ralsara.billio.ws.taxDeclaration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralsara.billio.entity.Chat;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class ApproveResponse extends BaseResponse {
    @Expose
    @SerializedName("Items")
    private List<Chat> items = null;

    public List<Chat> getItems() {
        return items;
    }

    public void setItems(List<Chat> items) {
        this.items = items;
    }
}
