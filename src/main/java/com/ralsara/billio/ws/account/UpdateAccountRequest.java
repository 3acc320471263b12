/*
 * Holds the fields for an account update: the registration set without Password, ConfirmPassword
 * and GenderId.
 */
package com.ralsara.billio.ws.account;

import java.io.Serializable;

public class UpdateAccountRequest implements Serializable {
    /**
     * Every field is a String and may be left null; nothing here checks it.
     */
    private String Email;
    private String PhoneNumber;
    private String Name;
    private String FirstLastName;
    private String Plataform;
    private String Imei;
    private String DocumentNumber;
    /**
     * The accessors here are getBirthDate and setBirthDate, unlike RegisterRequest's
     * getBirthdayDate.
     */
    private String BirthDate;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFirstLastName() {
        return FirstLastName;
    }

    public void setFirstLastName(String firstLastName) {
        FirstLastName = firstLastName;
    }

    public String getPlataform() {
        return Plataform;
    }

    public void setPlataform(String plataform) {
        Plataform = plataform;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
