/*
 * Serializable type with no fields; the profile GET takes no body.
 */
package com.ralsara.billio.ws.account;

import java.io.Serializable;

public class AccountDetailRequest implements Serializable {
}
