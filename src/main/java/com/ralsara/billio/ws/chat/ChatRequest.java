/*
 * An empty Serializable class; it declares no fields or behaviour of its own.
 */
package com.ralsara.billio.ws.chat;

import java.io.Serializable;

public class ChatRequest implements Serializable {
}
