/*
 * Generic Volley JSON request that sends a string body, serializing it with Gson when an object is
 * given, and parses the reply into the class passed at construction. Every public constructor
 * funnels into the private one, which stores the class and headers and sets the retry policy.
 * deliverError rewrites failures into messages from app resources or from the server's
 * BaseResponse Error or Message. queueCall hands the request to RequestQueueManager, which must be
 * initialized first.
 */
package com.selnovia.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.selnovia.util.CurrencyUtils;

import io.realm.RealmObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiRequest<T> extends JsonRequest<T> {

    public static final String STRING_CODE_ERROR = "ERROR";
    public static final int CODE_ERROR = 400;
    /**
     * Both bases are mutable statics; URL_APIENDPOINT is computed once from URL_ENDPOINT when the
     * class loads, so reassigning URL_ENDPOINT later leaves it unchanged.
     */
    public static String URL_ENDPOINT = "https://www.invoicing.example";
    public static String URL_APIENDPOINT = URL_ENDPOINT + "/api";
    /**
     * 15 000 ms, read by configureRequest during construction, so a change affects only requests
     * built afterwards.
     */
    public static int SOCKET_TIMEOUT_MS = 15 * 1000;

    public String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", "utf-8");
    public String CONTENT_TYPE_FORM = String.format("application/x-www-form-urlencoded; charset=%s", "utf-8");
    /**
     * Returned by getBodyContentType; it defaults to the JSON type and, as a public instance
     * field, can be changed on a single request.
     */
    public String PROTOCOL_CONTENT_TYPE = CONTENT_TYPE_JSON;
    /**
     * Used only for parsing replies; it skips fields declared by RealmObject itself and reads
     * dates in the yyyy-MM-dd'T'HH:mm:ss pattern.
     */
    Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getDeclaringClass().equals(RealmObject.class));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    /**
     * Set only by the constructors taking a muteRequest flag, after delegation returns; that is
     * early enough because only parseNetworkResponse reads it.
     */
    private boolean muteRequest = false;

    public static String getUrlEndpoint(String methodEndpoint) {
        return URL_ENDPOINT + methodEndpoint;
    }

    /**
     * getUrlApiEndpoint("/sincro/get") yields URL_ENDPOINT + "/api/sincro/get"; no slash is
     * inserted, so paths begin with one.
     */
    public static String getUrlApiEndpoint(String methodEndpoint) {
        return URL_APIENDPOINT + methodEndpoint;
    }

    private final Class<T> clazz;
    private final Map<String, String> headers;

    /**
     * Every public constructor ends here, so each request gets the same retry policy and keeps the
     * headers map as given.
     */
    private ApiRequest(int method, Class<T> clazz, String url, String requestBody,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(method, url, requestBody, listener, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        configureRequest();
    }

    @Override
    protected Response<T> parseNetworkResponse(
            NetworkResponse response) {

        //Permite no parsear la respuesta en caso de querer ignorarla
        if(muteRequest) {
            // A muted request skips parsing: a 2xx status delivers a null result with cache
            // headers, and any other status returns null.
            if (response.statusCode >= 200 && response.statusCode <= 299) {
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
            else{
                return null;
            }
        }

        try {
            // Decodes with the charset named in Content-Type, or Volley's default when none is
            // named.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Malformed JSON becomes a ParseError delivered as a Response instead of an exception
            // escaping.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Constructors without a headers argument pass an empty map, so null arises only when a
        // caller passes null explicitly.
        if (headers != null)
            return headers;
        return super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }


    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // Connection failures and timeouts both replace the original error with the same
        // friendly_network_error string.
        if (error instanceof NetworkError || error instanceof NoConnectionError) {
            super.deliverError(new VolleyError(AppContext.getInstance().getResources().getString(R.string.friendly_network_error)));
        } else if (error instanceof TimeoutError) {
            super.deliverError(new VolleyError(AppContext.getInstance().getResources().getString(R.string.friendly_network_error)));
        } else if (response != null && response.statusCode >= CODE_ERROR) {
            try {
                String json = new String(response.data);
                Gson gson = new Gson();
                BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
                // Error is checked before Message, so a body carrying both delivers Error; when
                // neither is non-blank, friendly_error is used.
                if (!CurrencyUtils.isBlank(baseResponse.getError()))
                    super.deliverError(new VolleyError(baseResponse.getError()));
                else if (!CurrencyUtils.isBlank(baseResponse.getMessage()))
                    super.deliverError(new VolleyError(baseResponse.getMessage()));
                else
                    super.deliverError(new VolleyError(AppContext.getInstance().getResources().getString(R.string.friendly_error)));
            } catch (Exception ex) {
                // A body that is not a BaseResponse, such as an HTML page or nothing, gets the
                // friendly error.
                super.deliverError(new VolleyError(AppContext.getInstance().getResources().getString(R.string.friendly_error)));
            }
        } else {
            // Anything else, such as an error without a response or with a status below 400,
            // passes through unchanged.
            super.deliverError(error);
        }
    }

    private void configureRequest() {
        // The timeout applies per attempt; the backoff multiplier enlarges it before each retry.
        setRetryPolicy(new DefaultRetryPolicy(
                SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, // 0 means no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public ApiRequest(int method, String url, Class<T> clazz, Object requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        // Object bodies go through a plain Gson, so a String typed as Object is JSON-quoted and a
        // null body becomes the text null.
        this(method, clazz, url, new Gson().toJson(requestBody), listener, errorListener, headers);
    }

    public ApiRequest(int method, String url, Class<T> clazz, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        this(method, clazz, url, requestBody, listener, errorListener, headers);
    }

    public ApiRequest(int method, String url, Class<T> clazz, Object requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, clazz, url, new Gson().toJson(requestBody), listener, errorListener, new HashMap<String, String>());
    }

    public ApiRequest(int method, String url, Class<T> clazz, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(method, clazz, url, requestBody, listener, errorListener, new HashMap<String, String>());
    }

    public ApiRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, "", listener, errorListener);
    }

    public ApiRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        this(Method.GET, clazz, url, "", listener, errorListener, headers);
    }

    public ApiRequest(int method, String url, Class<T> clazz, Object requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, String> headers, boolean muteRequest) {
        this(method, clazz, url, new Gson().toJson(requestBody), listener, errorListener, headers);
        this.muteRequest = muteRequest;
    }

    public ApiRequest(int method, String url, Class<T> clazz, Object requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean muteRequest) {
        this(method, clazz, url, new Gson().toJson(requestBody), listener, errorListener, new HashMap<String, String>());
        this.muteRequest = muteRequest;
    }

    public ApiRequest(int method, String url, Class<T> clazz, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean muteRequest) {
        this(method, clazz, url, requestBody, listener, errorListener, new HashMap<String, String>());
        this.muteRequest = muteRequest;
    }

    @Override
    protected String getParamsEncoding() {
        return "utf-8";
    }


    /**
     * A null tag is replaced by a random UUID string; the tag actually set on the request is
     * returned.
     */
    public Object queueCall(Object objTag) {
        Object tag;
        if (objTag == null) {
            UUID lUUIDTag = UUID.randomUUID();
            tag = lUUIDTag.toString();
        }
        else {
            tag = objTag;
        }
        // Throws IllegalStateException if RequestQueueManager.initialize has not been called.
        RequestQueueManager.addToQueue(this, tag);
        return tag;
    }

}
