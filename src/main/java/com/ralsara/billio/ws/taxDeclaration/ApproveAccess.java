/*
 * GETs /Sincro/Approve120/ under the API base with año as the id query value and an empty body;
 * params becomes the request headers, and the reply parses into ApproveResponse.
 */
package com.ralsara.billio.ws.taxDeclaration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class ApproveAccess extends ApiRequest<ApproveResponse> {

    public ApproveAccess(Response.Listener<ApproveResponse> listener, Response.ErrorListener errorListener, String año, Map<String, String> params) {
        super(Request.Method.GET, getUrlApiEndpoint("/Sincro/Approve120/?id="+año), ApproveResponse.class, "", listener, errorListener, params);
    }
}
