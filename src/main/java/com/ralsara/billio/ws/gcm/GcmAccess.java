/*
 * Sends a GcmRequest by POST to /CloudMsg/Add/ under the API endpoint, with headers the caller
 * supplies, and parses the reply as a plain BaseResponse.
 */
package com.ralsara.billio.ws.gcm;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;
import com.selnovia.api.BaseResponse;

import java.util.Map;

public class GcmAccess extends ApiRequest<BaseResponse> {
    public GcmAccess(GcmRequest request, Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(Request.Method.POST,getUrlApiEndpoint("/CloudMsg/Add/"), BaseResponse.class,request,listener, errorListener, headers);
    }
}
