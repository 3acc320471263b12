/*
 * Wraps a single Code value; because it is a string, leading zeros are kept.
 */
package com.ralsara.billio.ws.account;

import java.io.Serializable;

public class ValidateSmsRequest implements Serializable {
    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

}
