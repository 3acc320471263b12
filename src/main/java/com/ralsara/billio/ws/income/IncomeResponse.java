/*
 * Extends BaseResponse with Items, the list of Income entities parsed from the GetByIncomeType
 * reply.
 */
package com.ralsara.billio.ws.income;

import com.ralsara.billio.entity.Income;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class IncomeResponse extends BaseResponse {
    public List<Income> Items;

    public List<Income> getItems() {
        return Items;
    }

    public void setItems(List<Income> items) {
        Items = items;
    }
}
