/*
 * Declares the GET request for the user's profile at /Account/GetUserInfo, with the reply parsed
 * into AccountDetailResponse.
 */
package com.ralsara.billio.ws.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class AccountDetailAccess extends ApiRequest<AccountDetailResponse> {

    public AccountDetailAccess(Response.Listener<AccountDetailResponse> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        // GET sends an empty body string; the caller supplies the headers.
        super(Request.Method.GET, getUrlApiEndpoint("/Account/GetUserInfo"), AccountDetailResponse.class, "", listener, errorListener, headers);
    }
}
