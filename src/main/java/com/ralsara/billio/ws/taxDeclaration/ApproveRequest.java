/*
 * Declares no fields, so an instance carries no request data.
 */
package com.ralsara.billio.ws.taxDeclaration;

import java.io.Serializable;

public class ApproveRequest implements Serializable {
}
