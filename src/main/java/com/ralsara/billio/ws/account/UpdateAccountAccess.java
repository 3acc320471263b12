/*
 * POSTs a profile-update body to /Account/Update, the same path as RegisterAccess.UPDATE, and
 * parses the reply as UpdateAccountResponse.
 */
package com.ralsara.billio.ws.account;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class UpdateAccountAccess extends ApiRequest<UpdateAccountResponse> {

    public static String UPDATE = "/Account/Update";

    public UpdateAccountAccess(Response.Listener<UpdateAccountResponse> listener, Response.ErrorListener errorListener, Object request, Map<String, String> headers) {
        // The caller supplies the headers along with the body.
        super(Request.Method.POST, getUrlApiEndpoint(UPDATE), UpdateAccountResponse.class, request, listener, errorListener, headers);
    }
}
