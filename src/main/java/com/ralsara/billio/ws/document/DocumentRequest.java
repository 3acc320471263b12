/*
 * Mutable Serializable bean for one document record: string fields such as dates, names and ids,
 * amounts held as Float, status and type ids with their names, counters and a set of boolean
 * flags. All fields but id are public, and each accessor only reads or assigns its field, so
 * direct field access and the accessors are interchangeable. Nothing here validates or links the
 * fields; for instance total is not computed from the other amounts.
 */
package com.ralsara.billio.ws.document;

import java.io.Serializable;

/**
 * Every field type here is String, Float, int or boolean, all serializable, so an instance can be
 * written whole by Java serialization.
 */
public class DocumentRequest implements Serializable {



    /**
     * id is the only private field and is a String, unlike the int Id of AddressRequest.
     */
    private String id;
    public String documentDate;
    public String documentNumber;
    public String bussinessName;
    public String ruc;
    public String timbrado;
    /**
     * The amounts from total through exempt are boxed Float and start null, so unboxing one that
     * was never set, as in float t = req.getTotal(), throws NullPointerException.
     */
    public Float total;
    public Float grav10;
    public Float iva10;
    public Float grav5;
    public Float iva5;
    public Float exempt;
    public String imageUrl;
    public String imageThumbUrl;
    /**
     * documentStatusId is a primitive int, so an unset status reads as 0 and cannot be told apart
     * from a real 0; documentStatusName is held separately and is not derived from it.
     */
    public int documentStatusId;
    public String documentStatusName;
    public String documentReceptionId;
    public String supplierId;
    /**
     * totalDocuments and current are plain ints with no relation between them enforced here.
     */
    public int totalDocuments;
    public int current;
    /**
     * The boolean flags all default to false on a new instance.
     */
    public boolean isMobile;
    public boolean hasChildren;
    public boolean deleted;
    public boolean isIncome;
    public String createDate;
    public String mobileId;
    public boolean isInTaxDeclaration;
    public String documentParentId;
    public String observations;
    /**
     * year defaults to 0 and, like documentTypeId, accepts any int.
     */
    public int year;
    public int documentTypeId;
    public String documentTypeName;
    public boolean finalize;
    public boolean rescan;
    public boolean reject;
    public boolean onlyRenta;
    /**
     * imptBaseAuto is the seventh Float and, like the others, starts null.
     */
    public Float imptBaseAuto;




    /**
     * Leaves every field at its default: Strings and Floats null, ints 0, booleans false.
     */
    public DocumentRequest() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Boolean accessors vary in naming: this pair is getIsMobile/setIsMobile, while finalize,
     * reject and rescan use isX, so match each pair exactly when calling them.
     */
    public boolean getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(boolean mobile) {
        isMobile = mobile;
    }

    public int getDocumentStatusId() {
        return documentStatusId;
    }

    public void setDocumentStatusId(int documentStatusId) {
        this.documentStatusId = documentStatusId;
    }

    public String getDocumentStatusName() {
        return documentStatusName;
    }

    public void setDocumentStatusName(String documentStatusName) {
        this.documentStatusName = documentStatusName;
    }

    public String getDocumentReceptionId() {
        return documentReceptionId;
    }

    public void setDocumentReceptionId(String documentReceptionId) {
        this.documentReceptionId = documentReceptionId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(String documentDate) {
        this.documentDate = documentDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getTimbrado() {
        return timbrado;
    }

    public void setTimbrado(String timbrado) {
        this.timbrado = timbrado;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public Float getGrav10() {
        return grav10;
    }

    public void setGrav10(Float grav10) {
        this.grav10 = grav10;
    }

    public Float getGrav5() {
        return grav5;
    }

    public void setGrav5(Float grav5) {
        this.grav5 = grav5;
    }

    public Float getIva10() {
        return iva10;
    }

    public void setIva10(Float iva10) {
        this.iva10 = iva10;
    }

    public Float getIva5() {
        return iva5;
    }

    public void setIva5(Float iva5) {
        this.iva5 = iva5;
    }

    public Float getExempt() {
        return exempt;
    }

    public void setExempt(Float exempt) {
        this.exempt = exempt;
    }

    public Float getTotal() {
        return total;
    }

    public void setTotal(Float total) {
        this.total = total;
    }

    /**
     * Returns the boxed value, so null comes back when imptBaseAuto was never set.
     */
    public Float getImptBaseAuto() {
        return imptBaseAuto;
    }

    public void setImptBaseAuto(Float imptBaseAuto) {
        this.imptBaseAuto = imptBaseAuto;
    }

    public boolean isFinalize() {
        return finalize;
    }

    public void setFinalize(boolean finalize) {
        this.finalize = finalize;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public boolean isRescan() {
        return rescan;
    }

    public void setRescan(boolean rescan) {
        this.rescan = rescan;
    }

    public boolean isOnlyRenta() {
        return onlyRenta;
    }

    public void setOnlyRenta(boolean onlyRenta) {
        this.onlyRenta = onlyRenta;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public int getTotalDocuments() {
        return totalDocuments;
    }

    public void setTotalDocuments(int totalDocuments) {
        this.totalDocuments = totalDocuments;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * isIncome() and setIncome(boolean) drop the "is" of the field isIncome, but read and write
     * that same field.
     */
    public boolean isIncome() {
        return isIncome;
    }

    public void setIncome(boolean income) {
        isIncome = income;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Same pattern as isIncome: isInTaxDeclaration() and setInTaxDeclaration(boolean) act on the
     * field isInTaxDeclaration.
     */
    public boolean isInTaxDeclaration() {
        return isInTaxDeclaration;
    }

    public void setInTaxDeclaration(boolean inTaxDeclaration) {
        isInTaxDeclaration = inTaxDeclaration;
    }

    public String getDocumentParentId() {
        return documentParentId;
    }

    public void setDocumentParentId(String documentParentId) {
        this.documentParentId = documentParentId;
    }

    /**
     * The getter for hasChildren is named isHasChildren, adding "is" before the field name.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * mobileId is a String kept alongside the String id; nothing here relates the two.
     */
    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }
}
