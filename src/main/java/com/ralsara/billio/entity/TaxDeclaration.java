/*
 * Carries one tax declaration for a year and month as a Realm object that Gson fills from JSON, so
 * the same instance serves as both the network payload and the stored row. Every field is boxed,
 * so any key absent from the JSON stays null and each getter can return null. The class only
 * stores values: no income, expense, withholding or balance total is checked against or derived
 * from another here. Dates travel as raw strings and are never parsed.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm builds a proxy subclass for this type, so on a stored object reads and writes must go
 * through the getters and setters, and each setter must run inside a Realm write transaction or
 * Realm throws.
 */
public class TaxDeclaration extends RealmObject {

    @SerializedName("Year")
    @Expose
    private Integer year;

    @SerializedName("Month")
    @Expose
    private Integer month;

    /**
     * Boxed Boolean, so a missing Presented key leaves null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("Presented")
    @Expose
    private Boolean presented;

    /**
     * Kept as the exact string the JSON carried; comparing or sorting these dates works on text,
     * not on time.
     */
    @SerializedName("PresentationDate")
    @Expose
    private String presentationDate;

    @SerializedName("SETCode")
    @Expose
    private String sETCode;

    /**
     * Holds only an Integer id and no Realm link to another object, so finding the object it
     * refers to takes a separate query.
     */
    @SerializedName("TaxDeclaration106Id")
    @Expose
    private Integer taxDeclaration106Id;

    @SerializedName("MontoAbonar")
    @Expose
    private Double montoAbonar;

    @SerializedName("SaldoAcumulado")
    @Expose
    private Double saldoAcumulado;

    @SerializedName("DeleteDate")
    @Expose
    private String deleteDate;

    @SerializedName("CreateDate")
    @Expose
    private String createDate;

    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;

    /**
     * A null here is neither true nor false; Boolean.TRUE.equals(getDeleted()) treats null as
     * false, while unboxing it throws.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;

    @SerializedName("ApprovedDate")
    @Expose
    private String approvedDate;

    @SerializedName("UserApproved")
    @Expose
    private Integer userApproved;

    @SerializedName("Retenciones")
    @Expose
    private Double retenciones;

    /**
     * These income figures and the matching expense figures below are stored side by side as
     * received; changing one does not update ingTotal or egrTotal, which are set only by the JSON
     * or their own setters.
     */
    @SerializedName("IngTotalGrav5")
    @Expose
    private Double ingTotalGrav5;

    @SerializedName("IngTotalGrav10")
    @Expose
    private Double ingTotalGrav10;

    @SerializedName("IngTotalIVA5")
    @Expose
    private Double ingTotalIVA5;

    @SerializedName("IngTotalIVA10")
    @Expose
    private Double ingTotalIVA10;

    @SerializedName("IngTotalExempt")
    @Expose
    private Double ingTotalExempt;

    @SerializedName("IngTotal")
    @Expose
    private Double ingTotal;

    @SerializedName("EgrTotalGrav5")
    @Expose
    private Double egrTotalGrav5;

    @SerializedName("EgrTotalGrav10")
    @Expose
    private Double egrTotalGrav10;

    @SerializedName("EgrTotalIVA5")
    @Expose
    private Double egrTotalIVA5;

    @SerializedName("EgrTotalIVA10")
    @Expose
    private Double egrTotalIVA10;

    @SerializedName("EgrTotalExempt")
    @Expose
    private Double egrTotalExempt;

    @SerializedName("EgrTotal")
    @Expose
    private Double egrTotal;

    @SerializedName("SaldoAnterior")
    @Expose
    private Double SaldoAnterior;

    @SerializedName("RetencionesAnteriores")
    @Expose
    private Double retencionesAnteriores;

    /**
     * The retention fields and the subtotal after them are not tied to retenciones by any code
     * here; each holds its own received value.
     */
    @SerializedName("RetencionesDelmes")
    @Expose
    private Double retencionesDelmes;

    @SerializedName("RetencionesResultado")
    @Expose
    private Double retencionesResultado;

    @SerializedName("SubTotalSaldopPagar")
    @Expose
    private Double subTotalSaldopPagar;

    /**
     * Realm's primary key, declared last but mapped by name, so its position matters to neither
     * Gson nor Realm. Insert-or-update writes match rows on it, and Realm rejects changing it on
     * an object already stored.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    /**
     * Call only on an unmanaged object; on a stored one Realm refuses a new primary key value.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    /**
     * Returns null when Presented was absent, so callers that need a plain boolean must handle
     * that case.
     */
    public Boolean getPresented() {
        return presented;
    }

    public void setPresented(Boolean presented) {
        this.presented = presented;
    }

    public String getPresentationDate() {
        return presentationDate;
    }

    public void setPresentationDate(String presentationDate) {
        this.presentationDate = presentationDate;
    }

    public String getSETCode() {
        return sETCode;
    }

    public void setSETCode(String sETCode) {
        this.sETCode = sETCode;
    }

    public Integer getTaxDeclaration106Id() {
        return taxDeclaration106Id;
    }

    public void setTaxDeclaration106Id(Integer taxDeclaration106Id) {
        this.taxDeclaration106Id = taxDeclaration106Id;
    }


    /**
     * Like every Double getter here, this may return null; arithmetic on it auto-unboxes and
     * throws NullPointerException when the value is null.
     */
    public Double getMontoAbonar() {
        return montoAbonar;
    }

    public void setMontoAbonar(Double montoAbonar) {
        this.montoAbonar = montoAbonar;
    }

    public Double getSaldoAcumulado() {
        return saldoAcumulado;
    }

    public void setSaldoAcumulado(Double saldoAcumulado) {
        this.saldoAcumulado = saldoAcumulado;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public Integer getUserApproved() {
        return userApproved;
    }

    public void setUserApproved(Integer userApproved) {
        this.userApproved = userApproved;
    }

    public Double getRetenciones() {
        return retenciones;
    }

    public void setRetenciones(Double retenciones) {
        this.retenciones = retenciones;
    }

    public Double getIngTotalGrav5() {
        return ingTotalGrav5;
    }

    public void setIngTotalGrav5(Double ingTotalGrav5) {
        this.ingTotalGrav5 = ingTotalGrav5;
    }

    public Double getIngTotalGrav10() {
        return ingTotalGrav10;
    }

    public void setIngTotalGrav10(Double ingTotalGrav10) {
        this.ingTotalGrav10 = ingTotalGrav10;
    }

    public Double getIngTotalIVA5() {
        return ingTotalIVA5;
    }

    public void setIngTotalIVA5(Double ingTotalIVA5) {
        this.ingTotalIVA5 = ingTotalIVA5;
    }

    public Double getIngTotalIVA10() {
        return ingTotalIVA10;
    }

    public void setIngTotalIVA10(Double ingTotalIVA10) {
        this.ingTotalIVA10 = ingTotalIVA10;
    }

    public Double getIngTotalExempt() {
        return ingTotalExempt;
    }

    public void setIngTotalExempt(Double ingTotalExempt) {
        this.ingTotalExempt = ingTotalExempt;
    }

    public Double getIngTotal() {
        return ingTotal;
    }

    public void setIngTotal(Double ingTotal) {
        this.ingTotal = ingTotal;
    }

    public Double getEgrTotalGrav5() {
        return egrTotalGrav5;
    }

    public void setEgrTotalGrav5(Double egrTotalGrav5) {
        this.egrTotalGrav5 = egrTotalGrav5;
    }

    public Double getEgrTotalGrav10() {
        return egrTotalGrav10;
    }

    public void setEgrTotalGrav10(Double egrTotalGrav10) {
        this.egrTotalGrav10 = egrTotalGrav10;
    }

    public Double getEgrTotalIVA5() {
        return egrTotalIVA5;
    }

    public void setEgrTotalIVA5(Double egrTotalIVA5) {
        this.egrTotalIVA5 = egrTotalIVA5;
    }

    public Double getEgrTotalIVA10() {
        return egrTotalIVA10;
    }

    public void setEgrTotalIVA10(Double egrTotalIVA10) {
        this.egrTotalIVA10 = egrTotalIVA10;
    }

    public Double getEgrTotalExempt() {
        return egrTotalExempt;
    }

    public void setEgrTotalExempt(Double egrTotalExempt) {
        this.egrTotalExempt = egrTotalExempt;
    }

    public Double getEgrTotal() {
        return egrTotal;
    }

    public void setEgrTotal(Double egrTotal) {
        this.egrTotal = egrTotal;
    }

    public Double getSaldoAnterior() {
        return SaldoAnterior;
    }

    public void setSaldoAnterior(Double SaldoAnterior) {
        this.SaldoAnterior = SaldoAnterior;
    }

    public Double getRetencionesAnteriores() {
        return retencionesAnteriores;
    }

    public void setRetencionesAnteriores(Double retencionesAnteriores) {
        this.retencionesAnteriores = retencionesAnteriores;
    }

    public Double getRetencionesDelmes() {
        return retencionesDelmes;
    }

    public void setRetencionesDelmes(Double retencionesDelmes) {
        this.retencionesDelmes = retencionesDelmes;
    }

    public Double getRetencionesResultado() {
        return retencionesResultado;
    }

    public void setRetencionesResultado(Double retencionesResultado) {
        this.retencionesResultado = retencionesResultado;
    }

    public Double getSubTotalSaldopPagar() {
        return subTotalSaldopPagar;
    }

    public void setSubTotalSaldopPagar(Double subTotalSaldopPagar) {
        this.subTotalSaldopPagar = subTotalSaldopPagar;
    }


}
