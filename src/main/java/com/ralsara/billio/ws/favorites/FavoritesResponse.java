/*
 * Extends BaseResponse with Items, the list of integers the favorites routes return; the field is
 * public as well as having accessors.
 */
package com.ralsara.billio.ws.favorites;

import com.selnovia.api.BaseResponse;

import java.util.List;

public class FavoritesResponse extends BaseResponse {
    public List<Integer> Items;

    public List<Integer> getItems() {
        return Items;
    }

    public void setItems(List<Integer> items) {
        Items = items;
    }
}
