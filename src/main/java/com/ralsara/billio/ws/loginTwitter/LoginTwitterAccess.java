/*
 * POSTs a caller-supplied object to /Account/TwitterLogin under the API endpoint, without a
 * headers argument, and parses the reply into a LoginTwitterResponse.
 */
package com.ralsara.billio.ws.loginTwitter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

public class LoginTwitterAccess extends ApiRequest<LoginTwitterResponse> {
    public LoginTwitterAccess(Response.Listener<LoginTwitterResponse> listener, Response.ErrorListener errorListener,Object object){
        super(Request.Method.POST,getUrlApiEndpoint("/Account/TwitterLogin"),LoginTwitterResponse.class,object,listener,errorListener);
    }

}
