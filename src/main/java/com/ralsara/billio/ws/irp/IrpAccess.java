/*
 * Sends a GET to /sincro/GetIRP with the year in the query and parses the reply into an
 * IrpResponse.
 */
package com.ralsara.billio.ws.irp;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class IrpAccess extends ApiRequest<IrpResponse> {

    /**
     * year is appended to the path before getUrlApiEndpoint resolves it, with no encoding. An
     * empty string is passed in ApiRequest's object slot.
     */
    public IrpAccess(Response.Listener<IrpResponse> listener, Response.ErrorListener errorListener, String year, Map<String, String> headers) {
        super(Request.Method.GET,getUrlApiEndpoint("/sincro/GetIRP?year="+year), IrpResponse.class,"",listener, errorListener, headers);
    }
}
