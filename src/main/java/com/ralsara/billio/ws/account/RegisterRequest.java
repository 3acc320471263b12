/*
 * Holds the fields a new account is created with, as a plain serializable bean of getter and
 * setter pairs that performs no checks.
 */
package com.ralsara.billio.ws.account;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
    private String Name;
    private String FirstLastName;
    private String DocumentNumber;
    private String Email;
    private String Password;
    /**
     * The value is stored in BirthDate but reached through getBirthdayDate and setBirthdayDate;
     * when renaming, search for both spellings.
     */
    private String BirthDate;
    /**
     * ConfirmPassword is stored next to Password, and nothing here compares the two.
     */
    private String ConfirmPassword;
    private String PhoneNumber;
    /**
     * Plataform and Imei are plain strings set by the caller; nothing in this class fills them in.
     */
    private String Plataform;
    private String Imei;
    /**
     * GenderId is the only non-string field; as an Integer it can be left null.
     */
    private Integer GenderId;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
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

    public Integer getGenderId() {
        return GenderId;
    }

    public void setGenderId(Integer genderId) {
        GenderId = genderId;
    }

    public String getBirthdayDate() {
        return BirthDate;
    }

    public void setBirthdayDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getFirstLastName() {
        return FirstLastName;
    }

    public void setFirstLastName(String firstLastName) {
        FirstLastName = firstLastName;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        DocumentNumber = documentNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
