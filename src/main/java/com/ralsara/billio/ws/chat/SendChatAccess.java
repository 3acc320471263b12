package com.ralsara.billio.ws.chat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class SendChatAccess extends ApiRequest<SendChatResponse> {

    /**
     * Constructor enviando los parametros :
     * listener Response.listener
     * errorListener Response.errorListener
     * object Object objeto request o contenido del body del request
     * headers Map cabeceras del request
     */
    public SendChatAccess(Response.Listener<SendChatResponse> listener, Response.ErrorListener errorListener, Object object,Map<String, String> headers) {
        // Always POSTs to /Chats with no id in the path. Any chat or document reference must
        // therefore travel inside object.
        super(Request.Method.POST,  getUrlApiEndpoint("/Chats"), SendChatResponse.class, object, listener, errorListener, headers);
    }

}
