/*
 * Adds no fields or methods to BaseResponse; it only gives that base its own type.
 */
package com.ralsara.billio.ws.chat;

import com.selnovia.api.BaseResponse;

public class SendChatResponse extends BaseResponse {
}
