/*
 * Decoded body of the /sincro/getData call made by DataSincroAccess: beside the BaseResponse base
 * it carries a Renta, a Clientinfo, the lastDataUpdate string and five entity lists, each bound to
 * a camelCase JSON key by @SerializedName and reached through getters and setters that only read
 * or assign. The class does no merging or checking of its own; it only holds what was decoded.
 */
package com.ralsara.billio.ws.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralsara.billio.entity.ChartAccount;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.entity.Document;
import com.ralsara.billio.entity.Renta;
import com.ralsara.billio.entity.RentaDetail;
import com.ralsara.billio.entity.TaxDeclaration;
import com.ralsara.billio.entity.TaxDeclaration104;
import com.selnovia.api.BaseResponse;

import java.util.List;

public class DataSincroResponse extends BaseResponse {

    /**
     * Every field here starts as null, so any getter can return null for a part the reply did not
     * fill.
     */
    @SerializedName("renta")
    @Expose
    private Renta renta;

    @SerializedName("chartAccounts")
    @Expose
    private List<ChartAccount> chartAccounts = null;

    @SerializedName("documents")
    @Expose
    private List<Document> documents = null;

    /**
     * Kept as a String, the same type DataSincroAccess appends after "?lastDataUpdate=" in its
     * second constructor.
     */
    @SerializedName("lastDataUpdate")
    @Expose
    private String lastDataUpdate;

    @SerializedName("clientinfo")
    @Expose
    private Clientinfo clientinfo;

    @SerializedName("taxDeclaration")
    @Expose
    private List<TaxDeclaration> taxDeclaration = null;

    /**
     * taxDeclaration104 has its own key and entity type, separate from the taxDeclaration list
     * above.
     */
    @SerializedName("taxDeclaration104")
    @Expose
    private List<TaxDeclaration104> taxDeclaration104 = null;

    /**
     * rentaDetail is a list while renta is a single object; the two come from separate keys.
     */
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

    public List<ChartAccount> getChartAccounts() {
        return chartAccounts;
    }

    /**
     * Each setter stores the given reference as is, so later changes to the caller's list show
     * through the getter.
     */
    public void setChartAccounts(List<ChartAccount> chartAccounts) {
        this.chartAccounts = chartAccounts;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public String getLastDataUpdate() {
        return lastDataUpdate;
    }

    public void setLastDataUpdate(String lastDataUpdate) {
        this.lastDataUpdate = lastDataUpdate;
    }

    public Clientinfo getClientinfo() {
        return clientinfo;
    }

    public void setClientinfo(Clientinfo clientinfo) {
        this.clientinfo = clientinfo;
    }

    public List<TaxDeclaration> getTaxDeclaration() {
        return taxDeclaration;
    }

    public void setTaxDeclaration(List<TaxDeclaration> taxDeclaration) {
        this.taxDeclaration = taxDeclaration;
    }

    public List<TaxDeclaration104> getTaxDeclaration104() {
        return taxDeclaration104;
    }

    public void setTaxDeclaration104(List<TaxDeclaration104> taxDeclaration104) {
        this.taxDeclaration104 = taxDeclaration104;
    }
}
