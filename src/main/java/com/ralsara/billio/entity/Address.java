/*
 * Realm model for an address whose fields Gson maps to capitalised JSON keys, so one object can be
 * parsed from a service response and also stored locally; it holds plain getters and setters with
 * no logic.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Address extends RealmObject
{

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("AddressLine1")
    @Expose
    private String addressLine1;
    @SerializedName("AddressLine2")
    @Expose
    private String addressLine2;
    @SerializedName("Neighborhood")
    @Expose
    private String neighborhood;
    @SerializedName("Observations")
    @Expose
    private String observations;
    /**
     * Number is kept as a String, so no numeric parsing or validation is applied and values with
     * letters or leading zeros stay as given.
     */
    @SerializedName("Number")
    @Expose
    private String number;
    /**
     * GeoLocation is stored as a single String; nothing in this class splits or parses it into
     * separate parts.
     */
    @SerializedName("GeoLocation")
    @Expose
    private String geoLocation;

    /**
     *
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     *     The Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     *     The addressLine1
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     *
     * @param addressLine1
     *     The AddressLine1
     */
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    /**
     *
     * @return
     *     The addressLine2
     */
    public String getAddressLine2() {
        return addressLine2;
    }

    /**
     *
     * @param addressLine2
     *     The AddressLine2
     */
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     *
     * @return
     *     The neighborhood
     */
    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     *
     * @param neighborhood
     *     The Neighborhood
     */
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     *
     * @return
     *     The observations
     */
    public String getObservations() {
        return observations;
    }

    /**
     *
     * @param observations
     *     The Observations
     */
    public void setObservations(String observations) {
        this.observations = observations;
    }

    /**
     *
     * @return
     *     The number
     */
    public String getNumber() {
        return number;
    }

    /**
     *
     * @param number
     *     The Number
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     *
     * @return
     *     The geoLocation
     */
    public String getGeoLocation() {
        return geoLocation;
    }

    /**
     *
     * @param geoLocation
     *     The GeoLocation
     */
    public void setGeoLocation(String geoLocation) {
        this.geoLocation = geoLocation;
    }

}
