/*
 * GETs /Sincro/Approve104/?id=<id> under the API base with an empty body; the params map is sent
 * as the request headers, and the reply parses into ApproveResponse.
 */
package com.ralsara.billio.ws.taxDeclaration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class Approve104Access extends ApiRequest<ApproveResponse> {

    public Approve104Access(Response.Listener<ApproveResponse> listener, Response.ErrorListener errorListener, String id, Map<String, String> params) {
        super(Request.Method.GET, getUrlApiEndpoint("/Sincro/Approve104/?id="+id), ApproveResponse.class, "", listener, errorListener, params);
    }
}
