/*
 * Builds a GET request for the path "/Chats/" followed by the given documentId, decoded as
 * ChatResponse and sent with an empty string as the body.
 */
package com.ralsara.billio.ws.chat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class ChatAccess extends ApiRequest<ChatResponse> {


    public ChatAccess(Response.Listener<ChatResponse> listener, Response.ErrorListener errorListener,String documentId, Map<String, String> headers) {
        super(Request.Method.GET, getUrlApiEndpoint("/Chats/"+documentId), ChatResponse.class, "", listener, errorListener, headers);
    }


}
