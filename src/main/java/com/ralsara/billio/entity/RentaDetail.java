/*
 * Holds one year-and-month row of income, outcome, pay and cumulative figures that Gson fills from
 * the JSON keys named in @SerializedName and that Realm stores keyed by id; nothing is computed
 * here, so every value is whatever the JSON or a setter put in.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RentaDetail extends RealmObject {

    /**
     * Realm keys rows on this id, so an insert-or-update write of an object whose id already
     * exists replaces that row instead of adding a second one.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;

    @SerializedName("Year")
    @Expose
    private Integer year;

    @SerializedName("Month")
    @Expose
    private Integer month;

    @SerializedName("Income")
    @Expose
    private Double income;

    @SerializedName("Outcome")
    @Expose
    private Double outcome;

    @SerializedName("Pay")
    @Expose
    private Double pay;

    @SerializedName("Cumulative")
    @Expose
    private Double cumulative;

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

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public Double getOutcome() {
        return outcome;
    }

    public void setOutcome(Double outcome) {
        this.outcome = outcome;
    }

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public Double getCumulative() {
        return cumulative;
    }

    public void setCumulative(Double cumulative) {
        this.cumulative = cumulative;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
