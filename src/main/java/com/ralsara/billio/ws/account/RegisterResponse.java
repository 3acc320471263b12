package com.ralsara.billio.ws.account;

import com.ralsara.billio.ws.login.LoginResponse;

/**
 * Reply of /Account/Register. It is kept as the session under CURRENT_USER, so it has the
 * LoginResponse shape.
 */
public class RegisterResponse extends LoginResponse {
}
