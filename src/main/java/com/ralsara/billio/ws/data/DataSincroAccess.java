/*
 * Builds GET requests to /sincro/getData decoded as DataSincroResponse, either with no query or
 * with lastDataUpdate added as a query parameter.
 */
package com.ralsara.billio.ws.data;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class DataSincroAccess extends ApiRequest<DataSincroResponse> {

    public DataSincroAccess(Response.Listener<DataSincroResponse> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(Request.Method.GET, getUrlApiEndpoint("/sincro/getData"), DataSincroResponse.class,"", listener, errorListener, headers);
        // Set after super because the constructor call must come first; 10000 replaces the
        // inherited SOCKET_TIMEOUT_MS for this request.
        SOCKET_TIMEOUT_MS = 10000;
    }

    public DataSincroAccess(Response.Listener<DataSincroResponse> listener, Response.ErrorListener errorListener,String lastDataUpdate, Map<String, String> headers) {
        // lastDataUpdate is concatenated into the path string as given, before getUrlApiEndpoint
        // receives it.
        super(Request.Method.GET,  getUrlApiEndpoint("/sincro/getData?lastDataUpdate="+lastDataUpdate), DataSincroResponse.class,"", listener, errorListener, headers);
        SOCKET_TIMEOUT_MS = 10000;
    }

}
