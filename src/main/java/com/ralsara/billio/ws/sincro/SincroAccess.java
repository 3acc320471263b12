/*
 * Builds GET requests to the API path /sincro/get with an empty body and empty default headers,
 * parsed into SincroResponse.
 */
package com.ralsara.billio.ws.sincro;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

public class SincroAccess extends ApiRequest<SincroResponse> {

    public SincroAccess(Response.Listener<SincroResponse> pListener, Response.ErrorListener pErrorListener) {
        super(Request.Method.GET, getUrlApiEndpoint("/sincro/get"), SincroResponse.class, "", pListener, pErrorListener);
    }

    public SincroAccess(Response.Listener<SincroResponse> pListener, Response.ErrorListener pErrorListener, String lastUpdate) {
        // lastUpdate is appended to the query string unchanged; for example "abc" yields
        // /sincro/get?lastUpdate=abc under the API base.
        super(Request.Method.GET, getUrlApiEndpoint("/sincro/get?lastUpdate=" + lastUpdate), SincroResponse.class, "", pListener, pErrorListener);
    }
}
