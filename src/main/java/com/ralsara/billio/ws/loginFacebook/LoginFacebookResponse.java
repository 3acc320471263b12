package com.ralsara.billio.ws.loginFacebook;

import com.ralsara.billio.ws.login.LoginResponse;

/**
 * Reply of /Account/FacebookLogin: a login, so it has the LoginResponse shape.
 */
public class LoginFacebookResponse extends LoginResponse {
}
