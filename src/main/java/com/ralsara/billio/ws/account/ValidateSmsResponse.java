/*
 * Adds an sms_token string to BaseResponse; its accessors keep the underscore in their names.
 */
package com.ralsara.billio.ws.account;

import com.selnovia.api.BaseResponse;

public class ValidateSmsResponse extends BaseResponse {

    private String sms_token;

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }
}
