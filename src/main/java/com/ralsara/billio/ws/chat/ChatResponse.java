/*
 * The chat reply type: the BaseResponse base plus a list of Chat entities.
 */
package com.ralsara.billio.ws.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralsara.billio.entity.Chat;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class ChatResponse extends BaseResponse {


    @SerializedName("Items")
    @Expose
    private List<Chat> items = null;

    public List<Chat> getItems() {
        return items;
    }

    public void setItems(List<Chat> items) {
        this.items = items;
    }

}
