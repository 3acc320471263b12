/*
 * POSTs the caller's body to whichever path is passed as script and parses the reply as
 * RegisterResponse.
 */
package com.ralsara.billio.ws.account;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class RegisterAccess extends ApiRequest<RegisterResponse> {

    /**
     * REGISTER and UPDATE are the two paths defined here for script; UPDATE is the same path as
     * UpdateAccountAccess.UPDATE.
     */
    public static String REGISTER = "/Account/Register";
    public static String UPDATE = "/Account/Update";

    public RegisterAccess(Response.Listener<RegisterResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers, String script) {
        super(Request.Method.POST, getUrlApiEndpoint(script), RegisterResponse.class, request, listener, errorListener, headers);
        // Logs the resolved URL each time a request is built.
        Log.d("peticio",getUrlApiEndpoint(script));
    }
}
