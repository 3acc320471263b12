/*
 * Declares no fields, so Gson would serialize an instance as an empty JSON object.
 */
package com.ralsara.billio.ws.sincro;

import java.io.Serializable;

public class SincroRequest  implements Serializable {
}
