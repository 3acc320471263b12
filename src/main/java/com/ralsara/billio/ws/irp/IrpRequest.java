/*
 * Empty Serializable class with no fields or methods.
 */
package com.ralsara.billio.ws.irp;

import java.io.Serializable;

public class IrpRequest implements Serializable{
}
