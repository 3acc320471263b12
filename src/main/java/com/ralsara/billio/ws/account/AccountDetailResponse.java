/*
 * Holds the profile fields returned by the user-info request, on top of whatever BaseResponse
 * carries.
 */
package com.ralsara.billio.ws.account;

import com.selnovia.api.BaseResponse;

public class AccountDetailResponse extends BaseResponse {

    private String Name;
    private String LastName;
    /**
     * GenderId and IsMayorista are boxed, so they can stay null when no value is set, which is
     * different from 0 or false.
     */
    private Integer GenderId;
    private String LegalId;
    /**
     * The birthday is kept as a string; no date parsing happens here.
     */
    private String BirthdayDate;
    private String PhoneNumber;
    private Boolean IsMayorista;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public Integer getGenderId() {
        return GenderId;
    }

    public void setGenderId(Integer genderId) {
        GenderId = genderId;
    }

    public String getLegalId() {
        return LegalId;
    }

    public void setLegalId(String legalId) {
        LegalId = legalId;
    }

    public String getBirthdayDate() {
        return BirthdayDate;
    }

    public void setBirthdayDate(String birthdayDate) {
        BirthdayDate = birthdayDate;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    /**
     * The accessor names drop the Is prefix: getMayorista and setMayorista read and write
     * IsMayorista.
     */
    public Boolean getMayorista() {
        return IsMayorista;
    }

    public void setMayorista(Boolean mayorista) {
        IsMayorista = mayorista;
    }
}
