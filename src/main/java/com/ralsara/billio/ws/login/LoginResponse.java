package com.ralsara.billio.ws.login;

import com.selnovia.api.BaseResponse;

/**
 * Reply of POST /token, an OAuth token reply. It is kept as the session under CURRENT_USER.
 */
public class LoginResponse extends BaseResponse {

    private String access_token;
    private String token_type;

    /**
     * The Authorization header value: the token type and the token, e.g. "bearer abc".
     */
    public String getTokenRequest() {
        return token_type + " " + access_token;
    }
}
