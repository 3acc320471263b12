/*
 * Reply of the IRP route: BaseResponse plus a Renta summary and a list of RentaDetail rows, which
 * Gson maps from the JSON keys renta and rentaDetail.
 */
package com.ralsara.billio.ws.irp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralsara.billio.entity.Renta;
import com.ralsara.billio.entity.RentaDetail;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class IrpResponse extends BaseResponse {

    @SerializedName("renta")
    @Expose
    private Renta renta;
    @SerializedName("rentaDetail")
    @Expose
    private List<RentaDetail> rentaDetail = null;

    public Renta getRenta() {
        return renta;
    }

    public void setRenta(Renta renta) {
        this.renta = renta;
    }

    public List<RentaDetail> getRentaDetail() {
        return rentaDetail;
    }

    public void setRentaDetail(List<RentaDetail> rentaDetail) {
        this.rentaDetail = rentaDetail;
    }
}
