/*
 * Holds one client record that Gson fills from JSON and Realm stores locally, keyed by its integer
 * id. Each JSON key is bound to a field through @SerializedName, and every field carries @Expose,
 * so a Gson instance built to take only exposed fields still reads and writes all of them. Each
 * public getter and setter goes through a matching realmGet$ or realmSet$ accessor rather than
 * touching the field itself. On a plain instance those accessors just read or assign the field,
 * while a managed Realm copy works through its own overrides of them.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject makes each field a stored column. Every field is a boxed type or a String,
 * so a key missing from the JSON stays null rather than false or zero.
 */
public class Clientinfo extends RealmObject {
    /**
     * The field names and the JSON keys cross over here. This field vencimientoShort takes the
     * JSON key "ultimaFechaDocumentos", and the field ultimaFechaDocumentos below takes
     * "vencimientoShort". A payload {"vencimientoShort":"X"} therefore shows up in
     * getUltimaFechaDocumentos(), not in getVencimientoShort().
     */
    @Expose
    @SerializedName("ultimaFechaDocumentos")
    private String vencimientoShort;
    /**
     * Realm primary key mapped from JSON "Id". Realm looks records up and replaces them by this
     * value, so two clients must never share an id.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * The four tax flags, HasIVA, HasIRP, HasIRPC and HasInversion, are nullable Booleans. Callers
     * that unbox them with if (getHasIVA()) throw NullPointerException when the JSON left the key
     * out.
     */
    @SerializedName("HasIVA")
    @Expose
    private Boolean hasIVA;
    @SerializedName("HasIRP")
    @Expose
    private Boolean hasIRP;
    @SerializedName("HasIRPC")
    @Expose
    private Boolean hasIRPC;
    @SerializedName("HasInversion")
    @Expose
    private Boolean hasInversion;
    @SerializedName("accountantName")
    @Expose
    private String accountantName;
    @SerializedName("accountantLastName")
    @Expose
    private String accountantLastName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("FirstLastName")
    @Expose
    private String firstLastName;
    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("Email")
    @Expose
    private String email;
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;
    /**
     * Stored as a String even though the client id is an Integer, so any comparison between ids
     * must convert the type first.
     */
    @SerializedName("accountantId")
    @Expose
    private String accountantId;
    /**
     * Kept as the raw JSON string. No date parsing happens in this class, so callers must read the
     * format themselves.
     */
    @SerializedName("vencimiento")
    @Expose
    private String vencimiento;
    /**
     * Bound to the JSON key "vencimientoShort", the other half of the swap described above the
     * first field.
     */
    @SerializedName("vencimientoShort")
    @Expose
    private String ultimaFechaDocumentos;
    @SerializedName("chatComercialId")
    @Expose
    private String chatComercialId;

    /**
     * Realm builds its copies through a public no-argument constructor, and Gson can use it too,
     * so it must stay in place even though it does nothing.
     */
    public Clientinfo() {
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        // Reads through the accessor instead of the id field. On a managed object the accessor
        // fetches the stored value, while the field itself may stay at its default.
        return realmGet$id();
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        // On a managed object Realm rejects a change to the primary key, so the id should be set
        // before the object is first saved.
        realmSet$id(id);
    }

    /**
     *
     * @return
     * The hasIVA
     */
    public Boolean getHasIVA() {
        return realmGet$hasIVA();
    }

    /**
     *
     * @param hasIVA
     * The HasIVA
     */
    public void setHasIVA(Boolean hasIVA) {
        realmSet$hasIVA(hasIVA);
    }

    /**
     *
     * @return
     * The hasIRP
     */
    public Boolean getHasIRP() {
        return realmGet$hasIRP();
    }

    /**
     *
     * @param hasIRP
     * The HasIRP
     */
    public void setHasIRP(Boolean hasIRP) {
        realmSet$hasIRP(hasIRP);
    }

    /**
     *
     * @return
     * The hasIRPC
     */
    public Boolean getHasIRPC() {
        return realmGet$hasIRPC();
    }

    /**
     *
     * @param hasIRPC
     * The HasIRPC
     */
    public void setHasIRPC(Boolean hasIRPC) {
        realmSet$hasIRPC(hasIRPC);
    }

    /**
     *
     * @return
     * The hasInversion
     */
    public Boolean getHasInversion() {
        return realmGet$hasInversion();
    }

    /**
     *
     * @param hasInversion
     * The HasInversion
     */
    public void setHasInversion(Boolean hasInversion) {
        realmSet$hasInversion(hasInversion);
    }

    /**
     *
     * @return
     * The accountantName
     */
    public String getAccountantName() {
        return realmGet$accountantName();
    }

    /**
     *
     * @param accountantName
     * The accountantName
     */
    public void setAccountantName(String accountantName) {
        realmSet$accountantName(accountantName);
    }

    /**
     *
     * @return
     * The accountantLastName
     */
    public String getAccountantLastName() {
        return realmGet$accountantLastName();
    }

    /**
     *
     * @param accountantLastName
     * The accountantLastName
     */
    public void setAccountantLastName(String accountantLastName) {
        realmSet$accountantLastName(accountantLastName);
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return realmGet$name();
    }

    /**
     *
     * @param name
     * The Name
     */
    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     *
     * @return
     * The firstLastName
     */
    public String getFirstLastName() {
        return realmGet$firstLastName();
    }

    /**
     *
     * @param firstLastName
     * The FirstLastName
     */
    public void setFirstLastName(String firstLastName) {
        realmSet$firstLastName(firstLastName);
    }

    /**
     *
     * @return
     * The documentNumber
     */
    public String getDocumentNumber() {
        return realmGet$documentNumber();
    }

    /**
     *
     * @param documentNumber
     * The DocumentNumber
     */
    public void setDocumentNumber(String documentNumber) {
        realmSet$documentNumber(documentNumber);
    }

    /**
     *
     * @return
     * The phoneNumber
     */
    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    /**
     *
     * @param phoneNumber
     * The PhoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return realmGet$email();
    }

    /**
     *
     * @param email
     * The Email
     */
    public void setEmail(String email) {
        realmSet$email(email);
    }


    /**
     * Gives back the string from the JSON "vencimiento" key, which is a different value from
     * getVencimientoShort().
     */
    public String getVencimiento() {
        return realmGet$vencimiento();
    }

    public void setVencimiento(String vencimiento) {
        realmSet$vencimiento(vencimiento);
    }

    public String getBirthDate() {
        return realmGet$birthDate();
    }

    public void setBirthDate(String birthDate) {

    }

    public String getAccountantId() {
        return realmGet$accountantId();
    }

    public void setAccountantId(String accountantId) {
        realmSet$accountantId(accountantId);
    }

    /**
     * Reads the field fed by the JSON key "vencimientoShort".
     */
    public String getUltimaFechaDocumentos() {
        return realmGet$ultimaFechaDocumentos();
    }

    public void setUltimaFechaDocumentos(String ultimaFechaDocumentos) {
        realmSet$ultimaFechaDocumentos(ultimaFechaDocumentos);
    }

    /**
     * Reads the field fed by the JSON key "ultimaFechaDocumentos".
     */
    public String getVencimientoShort() {
        return realmGet$vencimientoShort();
    }

    public void setVencimientoShort(String vencimientoShort) {
        realmSet$vencimientoShort(vencimientoShort);
    }

    public String getChatComercialId() {
        return realmGet$chatComercialId();
    }

    public void setChatComercialId(String chatComercialId) {
        realmSet$chatComercialId(chatComercialId);
    }

    /**
     * The realmGet$ accessors from here on each return their field unchanged. A new column needs a
     * field, a getter and setter, and a matching realmGet$ and realmSet$ pair to keep the same
     * path.
     */
    public String realmGet$accountantId() {
        return accountantId;
    }

    public String realmGet$accountantLastName() {
        return accountantLastName;
    }

    public String realmGet$accountantName() {
        return accountantName;
    }

    public String realmGet$birthDate() {
        return birthDate;
    }

    public String realmGet$chatComercialId() {
        return chatComercialId;
    }

    public String realmGet$documentNumber() {
        return documentNumber;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$firstLastName() {
        return firstLastName;
    }

    public Boolean realmGet$hasIRP() {
        return hasIRP;
    }

    public Boolean realmGet$hasIRPC() {
        return hasIRPC;
    }

    public Boolean realmGet$hasIVA() {
        return hasIVA;
    }

    public Boolean realmGet$hasInversion() {
        return hasInversion;
    }

    public Integer realmGet$id() {
        return id;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    public String realmGet$ultimaFechaDocumentos() {
        return ultimaFechaDocumentos;
    }



    public String realmGet$vencimiento() {
        return vencimiento;
    }

    public String realmGet$vencimientoShort() {
        return vencimientoShort;
    }

    /**
     * The realmSet$ accessors from here on each assign their value with no checks, so null is
     * stored as given.
     */
    public void realmSet$accountantId(String value) {
        accountantId = value;
    }

    public void realmSet$accountantLastName(String value) {
        accountantLastName = value;
    }

    public void realmSet$accountantName(String value) {
        accountantName = value;
    }

    public void realmSet$birthDate(String value) {
        birthDate = value;
    }

    public void realmSet$chatComercialId(String value) {
        chatComercialId = value;
    }

    public void realmSet$documentNumber(String value) {
        documentNumber = value;
    }

    public void realmSet$email(String value) {
        email = value;
    }

    public void realmSet$firstLastName(String value) {
        firstLastName = value;
    }

    public void realmSet$hasIRP(Boolean value) {
        hasIRP = value;
    }

    public void realmSet$hasIRPC(Boolean value) {
        hasIRPC = value;
    }

    public void realmSet$hasIVA(Boolean value) {
        hasIVA = value;
    }

    public void realmSet$hasInversion(Boolean value) {
        hasInversion = value;
    }

    public void realmSet$id(Integer value) {
        id = value;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public void realmSet$phoneNumber(String value) {
        phoneNumber = value;
    }

    public void realmSet$ultimaFechaDocumentos(String value) {
        ultimaFechaDocumentos = value;
    }


    public void realmSet$vencimiento(String value) {
        vencimiento = value;
    }

    public void realmSet$vencimientoShort(String value) {
        vencimientoShort = value;
    }
}
