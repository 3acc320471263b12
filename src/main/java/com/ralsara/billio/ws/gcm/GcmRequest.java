/*
 * Serializable payload pairing a Token string with an integer Platform code; GcmAccess hands it to
 * ApiRequest for its POST.
 */
package com.ralsara.billio.ws.gcm;

import java.io.Serializable;

public class GcmRequest implements Serializable {

    private String Token;
    private int Platform;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }
}
