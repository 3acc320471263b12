/*
 * POSTs a String body to /token, resolved through getUrlEndpoint rather than the API endpoint,
 * with the caller's headers, and parses the reply into a LoginResponse.
 */
package com.ralsara.billio.ws.login;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class LoginAccess extends ApiRequest<LoginResponse> {
    public LoginAccess(Response.Listener<LoginResponse> listener, Response.ErrorListener errorListener,String object, Map<String, String> headers) {
        super(Request.Method.POST,getUrlEndpoint("/token"), LoginResponse.class,object,listener,errorListener,headers);
    }

}
