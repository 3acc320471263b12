/*
 * Holds one tax declaration record that Gson maps to and from JSON and Realm stores locally. Each
 * field carries @SerializedName, so its JSON key is the capitalized name given there rather than
 * the Java field name. Each field also carries @Expose, which only matters when Gson is built to
 * skip unannotated fields. All fields are boxed types or Strings, so each may be null, for example
 * when a JSON key is absent. Dates stay as raw strings with no parsing or format check, and the
 * class does no calculation of its own beyond plain accessors.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm persists every field of this subclass and keys stored rows by id.
 */
public class TaxDeclaration104 extends RealmObject {

    /**
     * Kept as the string received, so comparing or sorting dates needs parsing first.
     */
    @SerializedName("ApprovedDate")
    @Expose
    private String approvedDate;
    @SerializedName("UserApproved")
    @Expose
    private Integer userApproved;
    /**
     * Only the integer is stored, and no Realm link object ties the two records together.
     */
    @SerializedName("TaxDeclaration106Id")
    @Expose
    private Integer taxDeclaration106Id;
    @SerializedName("Year")
    @Expose
    private Integer year;
    @SerializedName("Month")
    @Expose
    private Integer month;
    @SerializedName("SETCode")
    @Expose
    private String sETCode;
    @SerializedName("PorcentajeCorrespondientePeriodo")
    @Expose
    private Double porcentajeCorrespondientePeriodo;
    @SerializedName("InversionesAnteriores")
    @Expose
    private Double inversionesAnteriores;
    @SerializedName("InversionesGeneradas")
    @Expose
    private Double inversionesGeneradas;
    @SerializedName("SaldoAcumulado")
    @Expose
    private Double saldoAcumulado;
    @SerializedName("InversionesUtilizadas")
    @Expose
    private Double inversionesUtilizadas;
    @SerializedName("InversionesResultado")
    @Expose
    private Double inversionesResultado;
    @SerializedName("MontoAbonar")
    @Expose
    private Double montoAbonar;
    /**
     * Stored independently of saldoAcumulado; nothing in this class derives one value from the
     * other.
     */
    @SerializedName("SaldoAcumuladoSET")
    @Expose
    private Double saldoAcumuladoSET;
    /**
     * Stored independently of montoAbonar, with no derivation between the two here.
     */
    @SerializedName("MontoAbonarSET")
    @Expose
    private Double montoAbonarSET;
    @SerializedName("Ingresos12")
    @Expose
    private Double ingresos12;
    @SerializedName("Egresos15")
    @Expose
    private Double egresos15;
    @SerializedName("Aportes16")
    @Expose
    private Double aportes16;
    @SerializedName("Donaciones17")
    @Expose
    private Double donaciones17;
    @SerializedName("TotalFinalPagar")
    @Expose
    private Double totalFinalPagar;
    @SerializedName("TotalAux")
    @Expose
    private Double totalAux;
    /**
     * Realm requires ids to be unique, so inserting a second object with an existing id fails
     * unless an update-style insert is used; the boxed Integer allows at most one row with a null
     * key.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("PresentationDate")
    @Expose
    private String presentationDate;
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;
    /**
     * Boolean rather than boolean keeps null, true and false distinct, so callers that unbox it
     * must handle null first.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;
    @SerializedName("DeleteDate")
    @Expose
    private String deleteDate;
    @SerializedName("Presented")
    @Expose
    private Boolean presented;

    /**
     * Realm needs a public no-argument constructor to build instances, so removing it breaks
     * loading from the database.
     */
    public TaxDeclaration104() {
    }

    /**
     * On a managed object Realm's generated subclass overrides these accessors to read and write
     * the database, so code should use getters and setters rather than reaching the fields
     * directly.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(String deleteDate) {
        this.deleteDate = deleteDate;
    }

    /**
     * Returns null until an id is set, either by setId or from the JSON Id key.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Double getMontoAbonar() {
        return montoAbonar;
    }

    public void setMontoAbonar(Double montoAbonar) {
        this.montoAbonar = montoAbonar;
    }

    public String getPresentationDate() {
        return presentationDate;
    }

    public void setPresentationDate(String presentationDate) {
        this.presentationDate = presentationDate;
    }

    public Boolean getPresented() {
        return presented;
    }

    public void setPresented(Boolean presented) {
        this.presented = presented;
    }

    public Double getSaldoAcumulado() {
        return saldoAcumulado;
    }

    public void setSaldoAcumulado(Double saldoAcumulado) {
        this.saldoAcumulado = saldoAcumulado;
    }

    /**
     * The accessor name capitalizes the S of sETCode, matching the field's unusual casing.
     */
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

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Double getInversionesAnteriores() {
        return inversionesAnteriores;
    }

    public void setInversionesAnteriores(Double inversionesAnteriores) {
        this.inversionesAnteriores = inversionesAnteriores;
    }

    public Double getInversionesGeneradas() {
        return inversionesGeneradas;
    }

    public void setInversionesGeneradas(Double inversionesGeneradas) {
        this.inversionesGeneradas = inversionesGeneradas;
    }

    public Double getInversionesUtilizadas() {
        return inversionesUtilizadas;
    }

    public void setInversionesUtilizadas(Double inversionesUtilizadas) {
        this.inversionesUtilizadas = inversionesUtilizadas;
    }

    public Double getInversionesResultado() {
        return inversionesResultado;
    }

    public void setInversionesResultado(Double inversionesResultado) {
        this.inversionesResultado = inversionesResultado;
    }

    public Double getIngresos12() {
        return ingresos12;
    }

    public void setIngresos12(Double ingresos12) {
        this.ingresos12 = ingresos12;
    }

    public Double getEgresos15() {
        return egresos15;
    }

    public void setEgresos15(Double egresos15) {
        this.egresos15 = egresos15;
    }

    public Double getAportes16() {
        return aportes16;
    }

    public void setAportes16(Double aportes16) {
        this.aportes16 = aportes16;
    }

    public Double getDonaciones17() {
        return donaciones17;
    }

    public void setDonaciones17(Double donaciones17) {
        this.donaciones17 = donaciones17;
    }

    public Double getTotalAux() {
        return totalAux;
    }

    public void setTotalAux(Double totalAux) {
        this.totalAux = totalAux;
    }

    public Double getTotalFinalPagar() {
        return totalFinalPagar;
    }

    /**
     * Only stores the value given; it is not recomputed from the income, expense or other amounts.
     */
    public void setTotalFinalPagar(Double totalFinalPagar) {
        this.totalFinalPagar = totalFinalPagar;
    }

    public Double getPorcentajeCorrespondientePeriodo() {
        return porcentajeCorrespondientePeriodo;
    }

    public void setPorcentajeCorrespondientePeriodo(Double porcentajeCorrespondientePeriodo) {
        this.porcentajeCorrespondientePeriodo = porcentajeCorrespondientePeriodo;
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

    public Double getMontoAbonarSET() {
        return montoAbonarSET;
    }

    /**
     * Setting this does not change montoAbonar; each amount is written on its own.
     */
    public void setMontoAbonarSET(Double montoAbonarSET) {
        this.montoAbonarSET = montoAbonarSET;
    }

    public Double getSaldoAcumuladoSET() {
        return saldoAcumuladoSET;
    }

    /**
     * Like the other setters, this writes only its own field, so related balances must be updated
     * separately.
     */
    public void setSaldoAcumuladoSET(Double saldoAcumuladoSET) {
        this.saldoAcumuladoSET = saldoAcumuladoSET;
    }
}
