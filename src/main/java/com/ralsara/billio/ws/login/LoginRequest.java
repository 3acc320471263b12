/*
 * Holds the three form parameters of a password grant: grant_type fixed to password, plus the
 * given username and password.
 */
package com.ralsara.billio.ws.login;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class LoginRequest implements Serializable {

    /**
     * A TreeMap keeps its keys sorted, so iteration yields grant_type, password, username;
     * getmParams returns this same map, not a copy.
     */
    private Map<String,String> mParams = new TreeMap<>();

    public LoginRequest(String username,String password){
        mParams.put("grant_type","password");
        mParams.put("username",username);
        mParams.put("password",password);
    }

    public Map<String, String> getmParams() {
        return mParams;
    }
}
