/*
 * Builds a POST to the API path /Account/ResetPassword; the object body is serialized to JSON, the
 * given headers are sent, and the reply parses into PasswordResponse.
 */
package com.ralsara.billio.ws.password;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class PasswordAccess extends ApiRequest<PasswordResponse> {

    public PasswordAccess(Response.Listener<PasswordResponse> pListener, Response.ErrorListener pErrorListener, Object body, Map<String, String> headers) {
        super(Request.Method.POST, getUrlApiEndpoint("/Account/ResetPassword"), PasswordResponse.class, body, pListener, pErrorListener, headers);
    }
}
