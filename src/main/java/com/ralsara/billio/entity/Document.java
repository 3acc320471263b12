package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Representa un documento en el sistema.
 */
public class Document extends RealmObject {

    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("DocumentTypeId")
    @Expose
    private Integer documentTypeId;

    @SerializedName("DocumentStatusId")
    @Expose
    private Integer documentStatusId;

    @SerializedName("DocumentReceptionId")
    @Expose
    private Integer documentReceptionId;

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("ChartAccountId")
    @Expose
    private Integer chartAccountId;

    /**
     * Dates are kept as the raw strings received, with no parsing or validation here. Comparing or
     * sorting two of them compares text, not time.
     */
    @SerializedName("DocumentDate")
    @Expose
    private String documentDate;

    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber;

    @SerializedName("Timbrado")
    @Expose
    private String timbrado;

    @SerializedName("SupplierId")
    @Expose
    private Integer supplierId;

    /**
     * The key is matched letter for letter as written here. Keep the string unchanged even if the
     * Java name is altered.
     */
    @SerializedName("BussinessName")
    @Expose
    private String bussinessName;

    @SerializedName("Ruc")
    @Expose
    private String ruc;

    /**
     * Amounts are held as Double with no rounding or check here. Total is set on its own and is
     * never derived from the other amount fields in this class.
     */
    @SerializedName("Grav10")
    @Expose
    private Double grav10;

    @SerializedName("Grav5")
    @Expose
    private Double grav5;

    @SerializedName("Iva10")
    @Expose
    private Double iva10;

    @SerializedName("Iva5")
    @Expose
    private Double iva5;

    @SerializedName("Exempt")
    @Expose
    private Double exempt;

    @SerializedName("Total")
    @Expose
    private Double total;

    @SerializedName("ImptBaseAuto")
    @Expose
    private Double imptBaseAuto;

    @SerializedName("OnlyRenta")
    @Expose
    private Boolean onlyRenta;

    @SerializedName("Observations")
    @Expose
    private String observations;

    @SerializedName("CreateDate")
    @Expose
    private String createDate;

    @SerializedName("UpdateDate")
    @Expose
    private String updateDate;

    /**
     * The flag is plain data, and setting it does not remove the object from Realm. Null, false
     * and true are three distinct stored states.
     */
    @SerializedName("Deleted")
    @Expose
    private Boolean deleted;

    @SerializedName("MontoBruto")
    @Expose
    private Double montoBruto;

    @SerializedName("NroEscritura")
    @Expose
    private String nroEscritura;

    @SerializedName("NroOperacion")
    @Expose
    private String nroOperacion;

    @SerializedName("NroSerie")
    @Expose
    private String nroSerie;

    @SerializedName("Vencimiento")
    @Expose
    private String vencimiento;

    @SerializedName("FechaPago")
    @Expose
    private String fechaPago;

    /**
     * The value is stored as received, with no range check.
     */
    @SerializedName("Mes")
    @Expose
    private Integer mes;

    @SerializedName("NroTarjeta")
    @Expose
    private String nroTarjeta;

    @SerializedName("Servicio")
    @Expose
    private String servicio;

    @SerializedName("Comisiones")
    @Expose
    private Double comisiones;

    @SerializedName("NroCtaCteCatastral")
    @Expose
    private String nroCtaCteCatastral;

    @SerializedName("MontoCapital")
    @Expose
    private Double montoCapital;

    @SerializedName("NroRecibo")
    @Expose
    private String nroRecibo;

    @SerializedName("EnElExtranjero")
    @Expose
    private Boolean enElExtranjero;

    @SerializedName("NroPrestamo")
    @Expose
    private String nroPrestamo;

    @SerializedName("CantCuota")
    @Expose
    private Integer cantCuota;

    @SerializedName("MontoAmortizacionCapital")
    @Expose
    private Double montoAmortizacionCapital;

    @SerializedName("InteresesFinancieros")
    @Expose
    private Double interesesFinancieros;

    /**
     * mobileId and id are independent strings. Nothing in this class fills either one or ties them
     * together.
     */
    @SerializedName("MobileId")
    @Expose
    private String mobileId;

    /**
     * This is a plain string, not a Realm link. Realm does not resolve the parent or keep it
     * consistent, so deleting the parent leaves this value in place.
     */
    @SerializedName("DocumentParentId")
    @Expose
    private String documentParentId;

    @SerializedName("TaxDeclaration104Id")
    @Expose
    private Integer taxDeclaration104Id;

    @SerializedName("TaxDeclarationId")
    @Expose
    private Integer taxDeclarationId;

    @SerializedName("AccountTypeName")
    @Expose
    private String accountTypeName;

    /**
     * Stored as an Integer rather than a Boolean, so any int or null can arrive and is kept
     * unchanged.
     */
    @SerializedName("AccountTypeIsSum")
    @Expose
    private Integer accountTypeIsSum;

    @SerializedName("RejectionReason")
    @Expose
    private String rejectionReason;

    /**
     * @return
     * The id
     */
    public String getId() {
        // For managed objects, Realm's generated proxy overrides these accessors and reads the
        // stored column. The body shown runs only on unmanaged instances, such as ones freshly
        // built by Gson.
        return id;
    }

    /**
     *
     * @param id
     * The Id
     */
    public void setId(String id) {
        // On a managed object, this setter must run inside a Realm write transaction, or Realm
        // throws. On an unmanaged instance it only changes memory until the object is copied into
        // Realm.
        this.id = id;
    }

    /**
     *
     * @return
     * The documentTypeId
     */
    public Integer getDocumentTypeId() {
        // Returns null when the key was absent. Assigning the result to a primitive int unboxes it
        // and throws NullPointerException.
        return documentTypeId;
    }

    /**
     *
     * @param documentTypeId
     * The DocumentTypeId
     */
    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    /**
     *
     * @return
     * The documentStatusId
     */
    public Integer getDocumentStatusId() {
        return documentStatusId;
    }

    /**
     *
     * @param documentStatusId
     * The DocumentStatusId
     */
    public void setDocumentStatusId(Integer documentStatusId) {
        this.documentStatusId = documentStatusId;
    }

    /**
     *
     * @return
     * The documentReceptionId
     */
    public Integer getDocumentReceptionId() {
        return documentReceptionId;
    }

    /**
     *
     * @param documentReceptionId
     * The DocumentReceptionId
     */
    public void setDocumentReceptionId(Integer documentReceptionId) {
        this.documentReceptionId = documentReceptionId;
    }

    /**
     *
     * @return
     * The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     *
     * @param imageUrl
     * The ImageUrl
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     *
     * @return
     * The chartAccountId
     */
    public Integer getChartAccountId() {
        return chartAccountId;
    }

    /**
     *
     * @param chartAccountId
     * The ChartAccountId
     */
    public void setChartAccountId(Integer chartAccountId) {
        this.chartAccountId = chartAccountId;
    }

    /**
     *
     * @return
     * The documentDate
     */
    public String getDocumentDate() {
        return documentDate;
    }

    /**
     *
     * @param documentDate
     * The DocumentDate
     */
    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    /**
     *
     * @return
     * The documentNumber
     */
    public String getDocumentNumber() {
        return documentNumber;
    }

    /**
     *
     * @param documentNumber
     * The DocumentNumber
     */
    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     *
     * @return
     * The timbrado
     */
    public String getTimbrado() {
        return timbrado;
    }

    /**
     *
     * @param timbrado
     * The Timbrado
     */
    public void setTimbrado(String timbrado) {
        this.timbrado = timbrado;
    }

    /**
     *
     * @return
     * The supplierId
     */
    public Integer getSupplierId() {
        return supplierId;
    }

    /**
     *
     * @param supplierId
     * The SupplierId
     */
    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    /**
     *
     * @return
     * The bussinessName
     */
    public String getBussinessName() {
        return bussinessName;
    }

    /**
     *
     * @param bussinessName
     * The BussinessName
     */
    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    /**
     *
     * @return
     * The ruc
     */
    public String getRuc() {
        return ruc;
    }

    /**
     *
     * @param ruc
     * The Ruc
     */
    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    /**
     *
     * @return
     * The grav10
     */
    public Double getGrav10() {
        // May be null. Arithmetic or assignment to a primitive double unboxes it and throws
        // NullPointerException on a missing amount.
        return grav10;
    }

    /**
     *
     * @param grav10
     * The Grav10
     */
    public void setGrav10(Double grav10) {
        this.grav10 = grav10;
    }

    /**
     *
     * @return
     * The grav5
     */
    public Double getGrav5() {
        return grav5;
    }

    /**
     *
     * @param grav5
     * The Grav5
     */
    public void setGrav5(Double grav5) {
        this.grav5 = grav5;
    }

    /**
     *
     * @return
     * The iva10
     */
    public Double getIva10() {
        return iva10;
    }

    /**
     *
     * @param iva10
     * The Iva10
     */
    public void setIva10(Double iva10) {
        this.iva10 = iva10;
    }

    /**
     *
     * @return
     * The iva5
     */
    public Double getIva5() {
        return iva5;
    }

    /**
     *
     * @param iva5
     * The Iva5
     */
    public void setIva5(Double iva5) {
        this.iva5 = iva5;
    }

    /**
     *
     * @return
     * The exempt
     */
    public Double getExempt() {
        return exempt;
    }

    /**
     *
     * @param exempt
     * The Exempt
     */
    public void setExempt(Double exempt) {
        this.exempt = exempt;
    }

    /**
     *
     * @return
     * The total
     */
    public Double getTotal() {
        return total;
    }

    /**
     *
     * @param total
     * The Total
     */
    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     *
     * @return
     * The imptBaseAuto
     */
    public Double getImptBaseAuto() {
        return imptBaseAuto;
    }

    /**
     *
     * @param imptBaseAuto
     * The ImptBaseAuto
     */
    public void setImptBaseAuto(Double imptBaseAuto) {
        this.imptBaseAuto = imptBaseAuto;
    }

    /**
     *
     * @return
     * The onlyRenta
     */
    public Boolean getOnlyRenta() {
        // May be null. Using the result directly as an if condition unboxes it and throws
        // NullPointerException.
        return onlyRenta;
    }

    /**
     *
     * @param onlyRenta
     * The OnlyRenta
     */
    public void setOnlyRenta(Boolean onlyRenta) {
        this.onlyRenta = onlyRenta;
    }

    /**
     *
     * @return
     * The observations
     */
    public String getObservations() {
        return observations;
    }

    /**
     *
     * @param observations
     * The Observations
     */
    public void setObservations(String observations) {
        this.observations = observations;
    }

    /**
     *
     * @return
     * The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     *
     * @param createDate
     * The CreateDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     *
     * @return
     * The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     *
     * @param updateDate
     * The UpdateDate
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     *
     * @return
     * The deleted
     */
    public Boolean getDeleted() {
        // May be null for records whose JSON carried no Deleted key. A test like
        // Boolean.TRUE.equals(...) treats null as not deleted without throwing.
        return deleted;
    }

    /**
     *
     * @param deleted
     * The Deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     *
     * @return
     * The montoBruto
     */
    public Double getMontoBruto() {
        return montoBruto;
    }

    /**
     *
     * @param montoBruto
     * The MontoBruto
     */
    public void setMontoBruto(Double montoBruto) {
        this.montoBruto = montoBruto;
    }

    /**
     *
     * @return
     * The nroEscritura
     */
    public String getNroEscritura() {
        return nroEscritura;
    }

    /**
     *
     * @param nroEscritura
     * The NroEscritura
     */
    public void setNroEscritura(String nroEscritura) {
        this.nroEscritura = nroEscritura;
    }

    /**
     *
     * @return
     * The nroOperacion
     */
    public String getNroOperacion() {
        return nroOperacion;
    }

    /**
     *
     * @param nroOperacion
     * The NroOperacion
     */
    public void setNroOperacion(String nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    /**
     *
     * @return
     * The nroSerie
     */
    public String getNroSerie() {
        return nroSerie;
    }

    /**
     *
     * @param nroSerie
     * The NroSerie
     */
    public void setNroSerie(String nroSerie) {
        this.nroSerie = nroSerie;
    }

    /**
     *
     * @return
     * The vencimiento
     */
    public String getVencimiento() {
        return vencimiento;
    }

    /**
     *
     * @param vencimiento
     * The Vencimiento
     */
    public void setVencimiento(String vencimiento) {
        this.vencimiento = vencimiento;
    }

    /**
     *
     * @return
     * The fechaPago
     */
    public String getFechaPago() {
        return fechaPago;
    }

    /**
     *
     * @param fechaPago
     * The FechaPago
     */
    public void setFechaPago(String fechaPago) {
        this.fechaPago = fechaPago;
    }

    /**
     *
     * @return
     * The mes
     */
    public Integer getMes() {
        return mes;
    }

    /**
     *
     * @param mes
     * The Mes
     */
    public void setMes(Integer mes) {
        this.mes = mes;
    }

    /**
     *
     * @return
     * The nroTarjeta
     */
    public String getNroTarjeta() {
        return nroTarjeta;
    }

    /**
     *
     * @param nroTarjeta
     * The NroTarjeta
     */
    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    /**
     *
     * @return
     * The servicio
     */
    public String getServicio() {
        return servicio;
    }

    /**
     *
     * @param servicio
     * The Servicio
     */
    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    /**
     *
     * @return
     * The comisiones
     */
    public Double getComisiones() {
        return comisiones;
    }

    /**
     *
     * @param comisiones
     * The Comisiones
     */
    public void setComisiones(Double comisiones) {
        this.comisiones = comisiones;
    }

    /**
     *
     * @return
     * The nroCtaCteCatastral
     */
    public String getNroCtaCteCatastral() {
        return nroCtaCteCatastral;
    }

    /**
     *
     * @param nroCtaCteCatastral
     * The NroCtaCteCatastral
     */
    public void setNroCtaCteCatastral(String nroCtaCteCatastral) {
        this.nroCtaCteCatastral = nroCtaCteCatastral;
    }

    /**
     *
     * @return
     * The montoCapital
     */
    public Double getMontoCapital() {
        return montoCapital;
    }

    /**
     *
     * @param montoCapital
     * The MontoCapital
     */
    public void setMontoCapital(Double montoCapital) {
        this.montoCapital = montoCapital;
    }

    /**
     *
     * @return
     * The nroRecibo
     */
    public String getNroRecibo() {
        return nroRecibo;
    }

    /**
     *
     * @param nroRecibo
     * The NroRecibo
     */
    public void setNroRecibo(String nroRecibo) {
        this.nroRecibo = nroRecibo;
    }

    /**
     *
     * @return
     * The enElExtranjero
     */
    public Boolean getEnElExtranjero() {
        return enElExtranjero;
    }

    /**
     *
     * @param enElExtranjero
     * The EnElExtranjero
     */
    public void setEnElExtranjero(Boolean enElExtranjero) {
        this.enElExtranjero = enElExtranjero;
    }

    /**
     *
     * @return
     * The nroPrestamo
     */
    public String getNroPrestamo() {
        return nroPrestamo;
    }

    /**
     *
     * @param nroPrestamo
     * The NroPrestamo
     */
    public void setNroPrestamo(String nroPrestamo) {
        this.nroPrestamo = nroPrestamo;
    }

    /**
     *
     * @return
     * The cantCuota
     */
    public Integer getCantCuota() {
        return cantCuota;
    }

    /**
     *
     * @param cantCuota
     * The CantCuota
     */
    public void setCantCuota(Integer cantCuota) {
        this.cantCuota = cantCuota;
    }

    /**
     *
     * @return
     * The montoAmortizacionCapital
     */
    public Double getMontoAmortizacionCapital() {
        return montoAmortizacionCapital;
    }

    /**
     *
     * @param montoAmortizacionCapital
     * The MontoAmortizacionCapital
     */
    public void setMontoAmortizacionCapital(Double montoAmortizacionCapital) {
        this.montoAmortizacionCapital = montoAmortizacionCapital;
    }

    /**
     *
     * @return
     * The interesesFinancieros
     */
    public Double getInteresesFinancieros() {
        return interesesFinancieros;
    }

    /**
     *
     * @param interesesFinancieros
     * The InteresesFinancieros
     */
    public void setInteresesFinancieros(Double interesesFinancieros) {
        this.interesesFinancieros = interesesFinancieros;
    }

    /**
     *
     * @return
     * The mobileId
     */
    public String getMobileId() {
        return mobileId;
    }

    /**
     *
     * @param mobileId
     * The MobileId
     */
    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    /**
     *
     * @return
     * The documentParentId
     */
    public String getDocumentParentId() {
        return documentParentId;
    }

    /**
     *
     * @param documentParentId
     * The DocumentParentId
     */
    public void setDocumentParentId(String documentParentId) {
        this.documentParentId = documentParentId;
    }

    /**
     *
     * @return
     * The taxDeclaration104Id
     */
    public Integer getTaxDeclaration104Id() {
        // Two separate declaration ids are kept side by side. Setting one never changes or clears
        // the other.
        return taxDeclaration104Id;
    }

    /**
     *
     * @param taxDeclaration104Id
     * The TaxDeclaration104Id
     */
    public void setTaxDeclaration104Id(Integer taxDeclaration104Id) {
        this.taxDeclaration104Id = taxDeclaration104Id;
    }

    /**
     *
     * @return
     * The taxDeclarationId
     */
    public Integer getTaxDeclarationId() {
        return taxDeclarationId;
    }

    /**
     *
     * @param taxDeclarationId
     * The TaxDeclarationId
     */
    public void setTaxDeclarationId(Integer taxDeclarationId) {
        this.taxDeclarationId = taxDeclarationId;
    }

    /**
     * @return the accountTypeName
     */
    public String getAccountTypeName() {
        return accountTypeName;
    }

    /**
     * @param accountTypeName the accountTypeName to set
     */
    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    /**
     * @return the accountTypeIsSum
     */
    public Integer getAccountTypeIsSum() {
        return accountTypeIsSum;
    }

    /**
     * @param accountTypeIsSum the accountTypeIsSum to set
     */
    public void setAccountTypeIsSum(Integer accountTypeIsSum) {
        this.accountTypeIsSum = accountTypeIsSum;
    }

    /**
     * @return the rejectionReason
     */
    public String getRejectionReason() {
        // Stored as received. Nothing here ties it to documentStatusId, so it can be set or null
        // whatever the status holds.
        return rejectionReason;
    }

    /**
     * @param rejectionReason the rejectionReason to set
     */
    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

}
