/*
 * Holds one income entry with an id, a chart string, a value, a sum marker and an income marker,
 * mapped from JSON by Gson and stored by Realm. Each getter and setter delegates to a
 * realmGet$/realmSet$ method. That method reads or writes the private field on an unmanaged
 * instance, and a managed proxy can override it.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.IncomeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Income extends RealmObject implements IncomeRealmProxyInterface {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Chart")
    @Expose
    private String chart;
    /**
     * The value is kept as text; no number is parsed from it in this class.
     */
    @SerializedName("Value")
    @Expose
    private String value;
    /**
     * An int rather than a boolean, defaulting to 0 when "IsSum" is absent. It is read with
     * isSum() and written with setSum.
     */
    @SerializedName("IsSum")
    @Expose
    private int isSum;
    /**
     * A String, not a boolean, read with getIsIncome and written with setIsIncome.
     */
    @SerializedName("IsIncome")
    @Expose
    private String isIncome;

    /**
     * Realm requires this public no-argument constructor, and Gson can call it too, so fields
     * start at null or 0.
     */
    public Income() {
        // Managed proxies need their Realm context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return this.realmGet$id();
    }

    public void setId(Integer id) {
        this.realmSet$id(id);
    }

    public String getChart() {
        return this.realmGet$chart();
    }

    public void setChart(String chart) {
        this.realmSet$chart(chart);
    }

    public String getValue() {
        return this.realmGet$value();
    }

    public void setValue(String value) {
        this.realmSet$value(value);
    }

    /**
     * Returns an int, so callers compare it to a number rather than testing it as a condition.
     */
    public int isSum() {
        return this.realmGet$isSum();
    }

    public void setSum(int sum) {
        this.realmSet$isSum(sum);
    }

    public String getIsIncome() {
        return this.realmGet$isIncome();
    }

    public void setIsIncome(String value) {
        this.realmSet$isIncome(value);
    }

    @Override
    public String realmGet$chart() {
        return this.chart;
    }

    @Override
    public Integer realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$isIncome() {
        return this.isIncome;
    }

    @Override
    public int realmGet$isSum() {
        return this.isSum;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$chart(String value) {
        this.chart = value;
    }

    @Override
    public void realmSet$id(Integer value) {
        this.id = value;
    }

    @Override
    public void realmSet$isIncome(String value) {
        this.isIncome = value;
    }

    @Override
    public void realmSet$isSum(int value) {
        this.isSum = value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
