/*
 * Wraps the /Documents API in Volley requests decoded as DocumentResponse: one constructor sends a
 * body object with a caller-chosen method, the other issues a GET with a string appended to the
 * endpoint.
 */
package com.ralsara.billio.ws.document;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class DocumentAccess extends ApiRequest<DocumentResponse> {


    private static String EndPoint = "/Documents";
    public static int INDEX = Request.Method.GET;
    public static int REGISTER = Request.Method.POST;
    public static int UPDATE = Request.Method.PUT;
    public static int GET = Request.Method.GET;


    public DocumentAccess(Response.Listener<DocumentResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers, int method) {
        super(method, getUrlApiEndpoint(EndPoint), DocumentResponse.class, request, listener, errorListener, headers);
    }

    public DocumentAccess(Response.Listener<DocumentResponse> listener, Response.ErrorListener errorListener,String request, Map<String, String> headers) {
        // Unlike AddressAccess, no "/" is inserted here, so the caller supplies it; e.g. "/7"
        // yields the endpoint URL plus "/7". No body is sent.
        super(Request.Method.GET, getUrlApiEndpoint(EndPoint) + request, DocumentResponse.class, null, listener, errorListener, headers);
    }

}
