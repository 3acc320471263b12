package com.ralsara.billio.ws.loginTwitter;

import com.ralsara.billio.ws.login.LoginResponse;

/**
 * Reply of /Account/TwitterLogin: a login, so it has the LoginResponse shape.
 */
public class LoginTwitterResponse extends LoginResponse {
}
