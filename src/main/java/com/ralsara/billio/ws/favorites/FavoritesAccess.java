/*
 * Builds Volley GET requests against the /Account favorites routes, and each one parses its reply
 * into a FavoritesResponse. The constructor chosen picks the route. With no id it lists favorites.
 * With an id it calls SetFavorite, and with an id plus a Boolean it calls RemoveFavorite.
 */
package com.ralsara.billio.ws.favorites;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnovia.api.ApiRequest;

import java.util.Map;

public class FavoritesAccess extends ApiRequest<FavoritesResponse> {

    public static int GET=0;
    public static int REGISTER=1;
    public static int UPDATE=2;
    public static int INDEX;
    private static String EndPoint = "/Account";

    public FavoritesAccess(Response.Listener<FavoritesResponse> listener, Response.ErrorListener errorListener, Map<String, String> headers) {
        super(Request.Method.GET,getUrlApiEndpoint(EndPoint)+"/Favorites", FavoritesResponse.class,null,listener, errorListener, headers);
    }

    /**
     * The id is appended as text, so id 5 gives the path /Account/SetFavorite?id=5 under the API
     * endpoint. The object is handed to ApiRequest together with the GET method.
     */
    public FavoritesAccess(Response.Listener<FavoritesResponse> listener, Response.ErrorListener errorListener,Object object, Map<String, String> headers,int id) {
        super(Request.Method.GET,getUrlApiEndpoint(EndPoint)+"/SetFavorite?id="+id, FavoritesResponse.class,object,listener, errorListener, headers);
    }
    /**
     * The Boolean only selects this overload and its value is never read, so true, false and null
     * all lead to /RemoveFavorite.
     */
    public FavoritesAccess(Response.Listener<FavoritesResponse> listener, Response.ErrorListener errorListener,Object object, Map<String, String> headers,int id,Boolean b) {
        super(Request.Method.GET,getUrlApiEndpoint(EndPoint)+"/RemoveFavorite?id="+id, FavoritesResponse.class,object,listener, errorListener, headers);
    }
}
