/*
 * Serializable bean carrying an Id, a Deleted flag and text fields for a name, two address lines,
 * neighborhood, observations, number and geolocation, each with accessors. Nothing here validates
 * or links the fields. Every String starts as null, Id starts at 0 and Deleted starts as false
 * until they are set.
 */
package com.ralsara.billio.ws.income;

import java.io.Serializable;

public class InconeRequest implements Serializable{
    private int Id;
    private boolean Deleted;
    private String Name;
    private String AddressLine1;
    private String AddressLine2;

    private String Neighborhood;

    private String Observations;
    private String Number;
    /**
     * GeoLocation is kept as a free-form string, and no format is enforced here.
     */
    private String GeoLocation;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * This no-argument overload returns the current Deleted value and is the only reader of that
     * field; the one-argument overload below writes it.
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
