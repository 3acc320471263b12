/*
 * Realm model for a ChartAccount entry parsed from JSON and keyed by id; it only stores values,
 * leaving level, imputable, balance and accountTypeId for other code to interpret.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ChartAccount extends RealmObject {

    /**
     * id is the Realm primary key, so at most one stored ChartAccount exists per id.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * Account and Description are separate JSON keys; both are kept verbatim and neither is
     * derived from the other.
     */
    @SerializedName("Account")
    @Expose
    private String account;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("TaxDocument")
    @Expose
    private String taxDocument;
    @SerializedName("Level")
    @Expose
    private Integer level;
    /**
     * imputable and balance are boxed types, so a missing JSON key leaves them null rather than
     * false or zero.
     */
    @SerializedName("Imputable")
    @Expose
    private Boolean imputable;
    @SerializedName("Balance")
    @Expose
    private Integer balance;
    /**
     * accountTypeId is held as a plain Integer rather than a Realm relation to another model.
     */
    @SerializedName("AccountTypeId")
    @Expose
    private Integer accountTypeId;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaxDocument() {
        return taxDocument;
    }

    public void setTaxDocument(String taxDocument) {
        this.taxDocument = taxDocument;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getImputable() {
        return imputable;
    }

    public void setImputable(Boolean imputable) {
        this.imputable = imputable;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }


    public Integer getAccountTypeId() {
        return accountTypeId;
    }

    public void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

}
