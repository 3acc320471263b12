/*
 * Holds one yearly record of pay, income and outcome amounts, keyed by year, that Gson maps from
 * JSON and Realm stores. Getters and setters delegate to realmGet$/realmSet$ methods. Those
 * methods read or write the private fields on an unmanaged instance and can be overridden by a
 * managed proxy.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RentaRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Renta extends RealmObject implements RentaRealmProxyInterface {
    /**
     * year is the primary key, so Realm keeps at most one stored Renta per year value.
     */
    @PrimaryKey
    @Expose
    @SerializedName("Year")
    private Integer year;
    /**
     * Amounts are Double wrappers and may be null. This class does not derive pay from income and
     * outcome, and it checks no relation between them.
     */
    @Expose
    @SerializedName("Pay")
    private Double pay;
    @Expose
    @SerializedName("Income")
    private Double income;
    @Expose
    @SerializedName("Outcome")
    private Double outcome;

    /**
     * Realm requires this public no-argument constructor.
     */
    public Renta() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getYear() {
        return this.realmGet$year();
    }

    public void setYear(Integer year) {
        this.realmSet$year(year);
    }

    public Double getIncome() {
        return this.realmGet$income();
    }

    public void setIncome(Double income) {
        this.realmSet$income(income);
    }

    public Double getOutcome() {
        return this.realmGet$outcome();
    }

    public void setOutcome(Double outcome) {
        this.realmSet$outcome(outcome);
    }

    public Double getPay() {
        return this.realmGet$pay();
    }

    public void setPay(Double pay) {
        this.realmSet$pay(pay);
    }

    @Override
    public Double realmGet$income() {
        return this.income;
    }

    @Override
    public Double realmGet$outcome() {
        return this.outcome;
    }

    @Override
    public Double realmGet$pay() {
        return this.pay;
    }

    @Override
    public Integer realmGet$year() {
        return this.year;
    }

    @Override
    public void realmSet$income(Double value) {
        this.income = value;
    }

    @Override
    public void realmSet$outcome(Double value) {
        this.outcome = value;
    }

    @Override
    public void realmSet$pay(Double value) {
        this.pay = value;
    }

    /**
     * Assigns the key field directly on an unmanaged instance; no duplicate check happens here.
     */
    @Override
    public void realmSet$year(Integer value) {
        this.year = value;
    }
}
