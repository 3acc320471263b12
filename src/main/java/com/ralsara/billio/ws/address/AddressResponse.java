/*
 * The address reply type: the BaseResponse base plus a list of Address entities, readable through
 * the public Items field or its accessors.
 */
package com.ralsara.billio.ws.address;

import com.ralsara.billio.entity.Address;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class AddressResponse extends BaseResponse {

    public List<Address> Items;

    public AddressResponse() {

    }

    public List<Address> getItems() {
        return Items;
    }

    public void setItems(List<Address> items) {
        Items = items;
    }
}
