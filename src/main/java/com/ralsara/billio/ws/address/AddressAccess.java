/*
 * Wraps the /Address API in Volley requests decoded as AddressResponse: one constructor fetches by
 * numeric id with GET, the other sends a body object using whichever method the caller passes.
 */
package com.ralsara.billio.ws.address;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class AddressAccess extends ApiRequest<AddressResponse> {


    private static String EndPoint = "/Address";
    public static int INDEX = Request.Method.GET;
    public static int REGISTER = Request.Method.POST;
    public static int UPDATE = Request.Method.PUT;
    public static int GET = Request.Method.GET;



    public AddressAccess(Response.Listener<AddressResponse> listener, Response.ErrorListener errorListener, int request, Map<String, String> headers) {
        // The id is appended after the endpoint URL with a "/" between, so request 42 yields that
        // URL plus "/42"; no body is sent.
        super(Request.Method.GET, getUrlApiEndpoint(EndPoint) + "/" + request, AddressResponse.class, null, listener, errorListener, headers);
    }

    public AddressAccess(Response.Listener<AddressResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers, int method) {
        super(method, getUrlApiEndpoint(EndPoint), AddressResponse.class, request, listener, errorListener, headers);
    }

}
