/*
 * Mutable Serializable holder for an address record: an int Id, a Deleted flag and seven String
 * fields, each reached through accessors that only read or assign it.
 */
package com.ralsara.billio.ws.address;

import java.io.Serializable;

public class AddressRequest implements Serializable {



    /**
     * Id is a primitive, so a new instance reports 0 until setId is called; every String field
     * starts as null and Deleted as false.
     */
    private int Id;
    private boolean Deleted;
    private String Name;
    private String AddressLine1;
    private String AddressLine2;
    private String Neighborhood;
    private String Observations;
    private String GeoLocation;
    /**
     * Number is a String, so values with letters or leading zeros are kept exactly as given.
     */
    private String Number;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * The no-argument setDeleted() returns the current Deleted value and changes nothing; the
     * one-argument overload below is the one that assigns it.
     */
    public boolean setDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getNeighborhood() {
        return Neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        Neighborhood = neighborhood;
    }

    public String getObservations() {
        return Observations;
    }

    public void setObservations(String observations) {
        Observations = observations;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getGeoLocation() {
        return GeoLocation;
    }

    public void setGeoLocation(String geoLocation) {
        GeoLocation = geoLocation;
    }
}
