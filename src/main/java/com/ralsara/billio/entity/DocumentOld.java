/*
 * Holds one document record that Gson fills from JSON and Realm stores: each field's
 * @SerializedName gives its JSON key, and the class extends RealmObject. Every public getter and
 * setter delegates to a realmGet$ or realmSet$ method instead of touching a field. On a plain
 * unmanaged instance those methods just read or write the backing field. A Realm-managed proxy
 * subclass can override the realmGet$/realmSet$ pair, so the same getter works for both kinds of
 * instance. The constructor does extra work only when the object is such a proxy.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DocumentOldRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class DocumentOld extends RealmObject implements DocumentOldRealmProxyInterface {
    /**
     * Unlike the other fields, id is private, so outside code reaches it only through getId and
     * setId; Gson still fills it from the "Id" key by reflection.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Every field except id is public, but only the getters and setters below go through the
     * realmGet$/realmSet$ methods that a managed proxy can override.
     */
    @SerializedName("MobileId")
    @Expose
    public String mobileId;
    /**
     * Amounts are Float wrappers, so a key that is missing or null in the JSON leaves them null
     * rather than 0. For example, parsing {"Total": 1500} sets total to 1500.0 and leaves exempt
     * null, and unboxing getExempt() into a float then throws NullPointerException.
     */
    @SerializedName("Exempt")
    @Expose
    public Float exempt;
    @SerializedName("Iva5")
    @Expose
    public Float iva5;
    @SerializedName("Grav5")
    @Expose
    public Float grav5;
    @SerializedName("Grav10")
    @Expose
    public Float grav10;
    @SerializedName("Iva10")
    @Expose
    public Float iva10;
    @SerializedName("Total")
    @Expose
    public Float total;
    @SerializedName("DocumentNumber")
    @Expose
    public String documentNumber;
    /**
     * Dates are kept as the received strings; nothing in this class parses them or checks their
     * format.
     */
    @SerializedName("DocumentDate")
    @Expose
    public String documentDate;
    /**
     * Primitive int, so a missing "DocumentTypeId" key leaves 0. The id and documentTypeName are
     * set separately, and nothing ties one to the other.
     */
    @SerializedName("DocumentTypeId")
    @Expose
    public int documentTypeId;
    @SerializedName("DocumentTypeName")
    @Expose
    public String documentTypeName;
    /**
     * Same pattern as the type pair: an int status id that defaults to 0, plus a free-text name
     * that is not derived from it.
     */
    @SerializedName("DocumentStatusId")
    @Expose
    public int documentStatusId;
    @SerializedName("DocumentStatusName")
    @Expose
    public String documentStatusName;
    /**
     * Stored as received text, with no length or digit check.
     */
    @SerializedName("Timbrado")
    @Expose
    public String timbrado;
    @SerializedName("BussinessName")
    @Expose
    public String bussinessName;
    @SerializedName("Ruc")
    @Expose
    public String ruc;
    @SerializedName("Observations")
    @Expose
    public String observations;
    /**
     * Float like the other amounts, so it may be null when the JSON omits it.
     */
    @SerializedName("ImptBaseAuto")
    @Expose
    public Float imptBaseAuto;
    /**
     * Both image links are plain strings; this class neither fetches nor validates them, and
     * neither is derived from the other.
     */
    @SerializedName("ImageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("ImageThumbUrl")
    @Expose
    public String imageThumbUrl;
    /**
     * Primitive boolean: false unless the JSON carries "OnlyRenta": true.
     */
    @SerializedName("OnlyRenta")
    @Expose
    public boolean onlyRenta;
    @SerializedName("DocumentReceptionId")
    @Expose
    public String documentReceptionId;
    /**
     * Stored as given and independent of documentDate; no ordering between the two is checked
     * here.
     */
    @SerializedName("CreateDate")
    @Expose
    public String createDate;
    /**
     * The parent link and hasChildren below are stored independently. Setting one does not update
     * the other, so callers must keep them consistent.
     */
    @SerializedName("DocumentParentId")
    @Expose
    public String documentParentId;
    @SerializedName("HasChildren")
    @Expose
    public boolean hasChildren;
    @SerializedName("SupplierId")
    @Expose
    public String supplierId;

    /**
     * These three keys are lowercase, unlike the rest. Gson matches names exactly, so a payload
     * sending "Rescan" would leave rescan false.
     */
    @SerializedName("rescan")
    @Expose
    public boolean rescan;
    @SerializedName("reject")
    @Expose
    public boolean reject;
    /**
     * The reject, rescan and finalize flags are independent; nothing here stops more than one of
     * them being true.
     */
    @SerializedName("finalize")
    @Expose
    public boolean finalize;
    /**
     * Both counters default to 0 when absent, and no check keeps current within totalDocuments.
     */
    @SerializedName("TotalDocuments")
    @Expose
    public int totalDocuments;
    @SerializedName("Current")
    @Expose
    public int current;
    /**
     * Exposed through isIncome() and setIncome, whose names differ from the
     * realmGet$isIncome/realmSet$isIncome pair they call.
     */
    @SerializedName("IsIncome")
    @Expose
    public boolean isIncome;
    @SerializedName("Deleted")
    @Expose
    public boolean deleted;
    /**
     * Accessed as isInTaxDeclaration() and setInTaxDeclaration, while the JSON key keeps the "Is"
     * prefix.
     */
    @SerializedName("IsInTaxDeclaration")
    @Expose
    public boolean isInTaxDeclaration;

    /**
     * Realm needs this public no-argument constructor. Gson also uses a no-argument constructor
     * when one exists, so fields start at null, 0 or false before JSON values are copied in.
     */
    public DocumentOld() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$id rather than the field so that a proxy override can supply the
     * stored value; each getter and setter below follows this pattern.
     */
    public String getId() {
        return this.realmGet$id();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public int getDocumentTypeId() {
        return realmGet$documentTypeId();
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.realmSet$documentTypeId(documentTypeId);
    }

    public String getDocumentTypeName() {
        return realmGet$documentTypeName();
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.realmSet$documentTypeName(documentTypeName);
    }

    public int getDocumentStatusId() {
        return realmGet$documentStatusId();
    }

    public void setDocumentStatusId(int documentStatusId) {
        this.realmSet$documentStatusId(documentStatusId);
    }

    public String getDocumentStatusName() {
        return realmGet$documentStatusName();
    }

    public void setDocumentStatusName(String documentStatusName) {
        this.realmSet$documentStatusName(documentStatusName);
    }

    public String getDocumentReceptionId() {
        return realmGet$documentReceptionId();
    }

    public void setDocumentReceptionId(String documentReceptionId) {
        this.realmSet$documentReceptionId(documentReceptionId);
    }

    public String getSupplierId() {
        return realmGet$supplierId();
    }

    public void setSupplierId(String supplierId) {
        this.realmSet$supplierId(supplierId);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.realmSet$imageUrl(imageUrl);
    }

    public String getImageThumbUrl() {
        return realmGet$imageThumbUrl();
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.realmSet$imageThumbUrl(imageThumbUrl);
    }

    public String getDocumentDate() {
        return realmGet$documentDate();
    }

    public void setDocumentDate(String documentDate) {
        this.realmSet$documentDate(documentDate);
    }

    public String getDocumentNumber() {
        return realmGet$documentNumber();
    }

    public void setDocumentNumber(String documentNumber) {
        this.realmSet$documentNumber(documentNumber);
    }

    public String getTimbrado() {
        return realmGet$timbrado();
    }

    public void setTimbrado(String timbrado) {
        this.realmSet$timbrado(timbrado);
    }

    public String getBussinessName() {
        return realmGet$bussinessName();
    }

    public void setBussinessName(String bussinessName) {
        this.realmSet$bussinessName(bussinessName);
    }

    public String getRuc() {
        return realmGet$ruc();
    }

    public void setRuc(String ruc) {
        this.realmSet$ruc(ruc);
    }

    /**
     * Returns the Float as stored, possibly null; the same holds for the other amount getters down
     * to getImptBaseAuto.
     */
    public Float getGrav10() {
        return realmGet$grav10();
    }

    public void setGrav10(Float grav10) {
        this.realmSet$grav10(grav10);
    }

    public Float getGrav5() {
        return realmGet$grav5();
    }

    public void setGrav5(Float grav5) {
        this.realmSet$grav5(grav5);
    }

    public Float getIva10() {
        return realmGet$iva10();
    }

    public void setIva10(Float iva10) {
        this.realmSet$iva10(iva10);
    }

    public Float getIva5() {
        return realmGet$iva5();
    }

    public void setIva5(Float iva5) {
        this.realmSet$iva5(iva5);
    }

    public Float getExempt() {
        return realmGet$exempt();
    }

    public void setExempt(Float exempt) {
        this.realmSet$exempt(exempt);
    }

    public Float getTotal() {
        return realmGet$total();
    }

    public void setTotal(Float total) {
        this.realmSet$total(total);
    }

    public Float getImptBaseAuto() {
        return realmGet$imptBaseAuto();
    }

    public void setImptBaseAuto(Float imptBaseAuto) {
        this.realmSet$imptBaseAuto(imptBaseAuto);
    }

    /**
     * Boolean getters use the is prefix and return false when the value was never set.
     */
    public boolean isFinalize() {
        return realmGet$finalize();
    }

    public void setFinalize(boolean finalize) {
        this.realmSet$finalize(finalize);
    }

    public boolean isReject() {
        return realmGet$reject();
    }

    public void setReject(boolean reject) {
        this.realmSet$reject(reject);
    }

    public boolean isRescan() {
        return realmGet$rescan();
    }

    public void setRescan(boolean rescan) {
        this.realmSet$rescan(rescan);
    }

    public boolean isOnlyRenta() {
        return realmGet$onlyRenta();
    }

    public void setOnlyRenta(boolean onlyRenta) {
        this.realmSet$onlyRenta(onlyRenta);
    }

    public String getObservations() {
        return realmGet$observations();
    }

    public void setObservations(String observations) {
        this.realmSet$observations(observations);
    }

    public int getTotalDocuments() {
        return realmGet$totalDocuments();
    }

    public void setTotalDocuments(int totalDocuments) {
        this.realmSet$totalDocuments(totalDocuments);
    }

    public int getCurrent() {
        return realmGet$current();
    }

    public void setCurrent(int current) {
        this.realmSet$current(current);
    }

    /**
     * Returns the isIncome field through realmGet$isIncome; the matching setter is named
     * setIncome, not setIsIncome.
     */
    public boolean isIncome() {
        return realmGet$isIncome();
    }

    public void setIncome(boolean income) {
        this.realmSet$isIncome(income);
    }

    public boolean isDeleted() {
        return realmGet$deleted();
    }

    public void setDeleted(boolean deleted) {
        this.realmSet$deleted(deleted);
    }

    public String getCreateDate() {
        return realmGet$createDate();
    }

    public void setCreateDate(String createDate) {
        this.realmSet$createDate(createDate);
    }

    public boolean isInTaxDeclaration() {
        return realmGet$isInTaxDeclaration();
    }

    /**
     * Writes isInTaxDeclaration through realmSet$isInTaxDeclaration despite the shorter method
     * name.
     */
    public void setInTaxDeclaration(boolean inTaxDeclaration) {
        this.realmSet$isInTaxDeclaration(inTaxDeclaration);
    }

    public String getDocumentParentId() {
        return realmGet$documentParentId();
    }

    public void setDocumentParentId(String documentParentId) {
        this.realmSet$documentParentId(documentParentId);
    }

    /**
     * Named isHasChildren and backed by hasChildren; it is not computed from the documentParentId
     * values of other records.
     */
    public boolean isHasChildren() {
        return realmGet$hasChildren();
    }

    public void setHasChildren(boolean hasChildren) {
        this.realmSet$hasChildren(hasChildren);
    }

    /**
     * mobileId stays null until the "MobileId" key or this setter supplies a value.
     */
    public String getMobileId() {
        return realmGet$mobileId();
    }

    public void setMobileId(String mobileId) {
        this.realmSet$mobileId(mobileId);
    }

    /**
     * On an unmanaged instance each realmGet$ method here simply returns its field. They implement
     * DocumentOldRealmProxyInterface, so a managed proxy can replace them.
     */
    @Override
    public String realmGet$bussinessName() {
        return this.bussinessName;
    }

    @Override
    public String realmGet$createDate() {
        return this.createDate;
    }

    @Override
    public int realmGet$current() {
        return this.current;
    }

    @Override
    public boolean realmGet$deleted() {
        return this.deleted;
    }

    @Override
    public String realmGet$documentDate() {
        return this.documentDate;
    }

    @Override
    public String realmGet$documentNumber() {
        return this.documentNumber;
    }

    @Override
    public String realmGet$documentParentId() {
        return this.documentParentId;
    }

    @Override
    public String realmGet$documentReceptionId() {
        return this.documentReceptionId;
    }

    /**
     * Returns 0 for a record whose JSON lacked the status id, which cannot be told apart from a
     * real 0.
     */
    @Override
    public int realmGet$documentStatusId() {
        return this.documentStatusId;
    }

    @Override
    public String realmGet$documentStatusName() {
        return this.documentStatusName;
    }

    @Override
    public int realmGet$documentTypeId() {
        return this.documentTypeId;
    }

    @Override
    public String realmGet$documentTypeName() {
        return this.documentTypeName;
    }

    @Override
    public Float realmGet$exempt() {
        return this.exempt;
    }

    @Override
    public boolean realmGet$finalize() {
        return this.finalize;
    }

    @Override
    public Float realmGet$grav10() {
        return this.grav10;
    }

    @Override
    public Float realmGet$grav5() {
        return this.grav5;
    }

    @Override
    public boolean realmGet$hasChildren() {
        return this.hasChildren;
    }

    /**
     * The only method that reads the private id field; getId goes through it.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$imageThumbUrl() {
        return this.imageThumbUrl;
    }

    @Override
    public String realmGet$imageUrl() {
        return this.imageUrl;
    }

    @Override
    public Float realmGet$imptBaseAuto() {
        return this.imptBaseAuto;
    }

    @Override
    public boolean realmGet$isInTaxDeclaration() {
        return this.isInTaxDeclaration;
    }

    @Override
    public boolean realmGet$isIncome() {
        return this.isIncome;
    }

    @Override
    public Float realmGet$iva10() {
        return this.iva10;
    }

    @Override
    public Float realmGet$iva5() {
        return this.iva5;
    }

    @Override
    public String realmGet$mobileId() {
        return this.mobileId;
    }

    @Override
    public String realmGet$observations() {
        return this.observations;
    }

    @Override
    public boolean realmGet$onlyRenta() {
        return this.onlyRenta;
    }

    @Override
    public boolean realmGet$reject() {
        return this.reject;
    }

    @Override
    public boolean realmGet$rescan() {
        return this.rescan;
    }

    @Override
    public String realmGet$ruc() {
        return this.ruc;
    }

    @Override
    public String realmGet$supplierId() {
        return this.supplierId;
    }

    @Override
    public String realmGet$timbrado() {
        return this.timbrado;
    }

    @Override
    public Float realmGet$total() {
        return this.total;
    }

    @Override
    public int realmGet$totalDocuments() {
        return this.totalDocuments;
    }

    /**
     * Each realmSet$ method assigns its value with no validation: null is accepted for String and
     * Float fields, and any int or boolean is stored as is.
     */
    @Override
    public void realmSet$bussinessName(String value) {
        this.bussinessName = value;
    }

    @Override
    public void realmSet$createDate(String value) {
        this.createDate = value;
    }

    @Override
    public void realmSet$current(int value) {
        this.current = value;
    }

    @Override
    public void realmSet$deleted(boolean value) {
        this.deleted = value;
    }

    @Override
    public void realmSet$documentDate(String value) {
        this.documentDate = value;
    }

    @Override
    public void realmSet$documentNumber(String value) {
        this.documentNumber = value;
    }

    @Override
    public void realmSet$documentParentId(String value) {
        this.documentParentId = value;
    }

    @Override
    public void realmSet$documentReceptionId(String value) {
        this.documentReceptionId = value;
    }

    @Override
    public void realmSet$documentStatusId(int value) {
        this.documentStatusId = value;
    }

    @Override
    public void realmSet$documentStatusName(String value) {
        this.documentStatusName = value;
    }

    @Override
    public void realmSet$documentTypeId(int value) {
        this.documentTypeId = value;
    }

    @Override
    public void realmSet$documentTypeName(String value) {
        this.documentTypeName = value;
    }

    /**
     * Accepts null, which getExempt then returns unchanged.
     */
    @Override
    public void realmSet$exempt(Float value) {
        this.exempt = value;
    }

    @Override
    public void realmSet$finalize(boolean value) {
        this.finalize = value;
    }

    @Override
    public void realmSet$grav10(Float value) {
        this.grav10 = value;
    }

    @Override
    public void realmSet$grav5(Float value) {
        this.grav5 = value;
    }

    @Override
    public void realmSet$hasChildren(boolean value) {
        this.hasChildren = value;
    }

    /**
     * No uniqueness check is made on id here.
     */
    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$imageThumbUrl(String value) {
        this.imageThumbUrl = value;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        this.imageUrl = value;
    }

    @Override
    public void realmSet$imptBaseAuto(Float value) {
        this.imptBaseAuto = value;
    }

    @Override
    public void realmSet$isInTaxDeclaration(boolean value) {
        this.isInTaxDeclaration = value;
    }

    @Override
    public void realmSet$isIncome(boolean value) {
        this.isIncome = value;
    }

    @Override
    public void realmSet$iva10(Float value) {
        this.iva10 = value;
    }

    @Override
    public void realmSet$iva5(Float value) {
        this.iva5 = value;
    }

    @Override
    public void realmSet$mobileId(String value) {
        this.mobileId = value;
    }

    @Override
    public void realmSet$observations(String value) {
        this.observations = value;
    }

    @Override
    public void realmSet$onlyRenta(boolean value) {
        this.onlyRenta = value;
    }

    @Override
    public void realmSet$reject(boolean value) {
        this.reject = value;
    }

    @Override
    public void realmSet$rescan(boolean value) {
        this.rescan = value;
    }

    @Override
    public void realmSet$ruc(String value) {
        this.ruc = value;
    }

    @Override
    public void realmSet$supplierId(String value) {
        this.supplierId = value;
    }

    @Override
    public void realmSet$timbrado(String value) {
        this.timbrado = value;
    }

    @Override
    public void realmSet$total(Float value) {
        this.total = value;
    }

    /**
     * Stores any int, including negatives, without comparing it to current.
     */
    @Override
    public void realmSet$totalDocuments(int value) {
        this.totalDocuments = value;
    }
}
