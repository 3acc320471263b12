/*
 * POSTs the code body to /Account/ValidateSms and parses the reply into ValidateSmsResponse, which
 * carries sms_token.
 */
package com.ralsara.billio.ws.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class ValidateSmsAccess extends ApiRequest<ValidateSmsResponse> {

    public static String VALIDATESMS = "/Account/ValidateSms";

    public ValidateSmsAccess(Response.Listener<ValidateSmsResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers) {
        super(Request.Method.POST, getUrlApiEndpoint(VALIDATESMS), ValidateSmsResponse.class, request, listener, errorListener, headers);
    }
}
