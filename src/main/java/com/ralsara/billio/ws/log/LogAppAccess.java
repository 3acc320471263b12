/*
 * POSTs any object to /api/applog and parses the reply as a BaseResponse. The URL is resolved
 * through getUrlEndpoint rather than getUrlApiEndpoint, and no headers argument is passed.
 */
package com.ralsara.billio.ws.log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;
import com.selnovia.api.BaseResponse;

public class LogAppAccess extends ApiRequest<BaseResponse> {
    public LogAppAccess(Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener,Object object) {
        super(Request.Method.POST,getUrlEndpoint("/api/applog"), BaseResponse.class,object,listener,errorListener);
    }
}
