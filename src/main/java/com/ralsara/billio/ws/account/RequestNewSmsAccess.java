/*
 * POSTs the caller's body to /Account/RequestSmsCode and parses the reply as
 * UpdateAccountResponse, the same response type that UpdateAccountAccess uses.
 */
package com.ralsara.billio.ws.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class RequestNewSmsAccess extends ApiRequest<UpdateAccountResponse> {
    public static String REQUESTSMS = "/Account/RequestSmsCode";

    public RequestNewSmsAccess(Response.Listener<UpdateAccountResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers) {
        super(Request.Method.POST, getUrlApiEndpoint(REQUESTSMS), UpdateAccountResponse.class, request, listener, errorListener, headers);
    }
}
