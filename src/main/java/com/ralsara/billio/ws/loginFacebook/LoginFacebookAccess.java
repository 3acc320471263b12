/*
 * Sends a GET to /Account/FacebookLogin with the Facebook token placed unencoded in the query, no
 * body and no headers argument, and parses the reply into a LoginFacebookResponse.
 */
package com.ralsara.billio.ws.loginFacebook;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

public class LoginFacebookAccess extends ApiRequest<LoginFacebookResponse> {
    public LoginFacebookAccess(Response.Listener<LoginFacebookResponse> listener, Response.ErrorListener errorListener, String facebookToken) {
        super(Request.Method.GET,getUrlApiEndpoint("/Account/FacebookLogin?facebookToken="+facebookToken), LoginFacebookResponse.class,null,listener, errorListener);
    }
}
