/*
 * Declares no fields or methods; it is only a named Serializable type.
 */
package com.ralsara.billio.ws.data;

import java.io.Serializable;

public class DataSincroRequest implements Serializable {
}
