/*
 * Reply type adding nothing to BaseResponse's Result, Message, MessageCode and Error fields.
 */
package com.ralsara.billio.ws.password;

import com.selnovia.api.BaseResponse;

public class PasswordResponse extends BaseResponse {
}
