/*
 * Empty Serializable class with no fields or methods.
 */
package com.ralsara.billio.ws.loginFacebook;

import java.io.Serializable;

public class LoginFacebookRequest implements Serializable {
}
