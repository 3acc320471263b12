/*
 * Builds Volley requests against /Documents/GetByIncomeType and parses each reply into an
 * IncomeResponse. One constructor sends a fixed GET with the isGraph flag in the query. The other
 * lets the caller pick the HTTP method through op, sends an object and adds no query string.
 */
package com.ralsara.billio.ws.income;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class IncomeAccess extends ApiRequest<IncomeResponse> {

    public static int GET=0;
    public static int REGISTER=1;
    public static int UPDATE=2;
    public static int INDEX;
    private static String EndPoint = "/Documents/GetByIncomeType";

    /**
     * The boolean is concatenated as its literal text, giving ...GetByIncomeType?isGraph=true or
     * ?isGraph=false.
     */
    public IncomeAccess(Response.Listener<IncomeResponse> listener, Response.ErrorListener errorListener, boolean isGraph, Map<String, String> headers) {
        super(Request.Method.GET,getUrlApiEndpoint(EndPoint)+"?isGraph="+isGraph, IncomeResponse.class,null,listener, errorListener, headers);
    }

    /**
     * op goes straight through as the Volley method code, where 0 is GET, 1 is POST and 2 is PUT.
     * So this class's GET, REGISTER and UPDATE constants select those three methods when passed
     * here.
     */
    public IncomeAccess(Response.Listener<IncomeResponse> listener, Response.ErrorListener errorListener,Object object, Map<String, String> headers, int op) {
        super(op,getUrlApiEndpoint(EndPoint), IncomeResponse.class,object,listener, errorListener, headers);
    }

}
