package com.ralsara.billio.ws.account;

import com.selnovia.api.BaseResponse;

/**
 * Reply of /Account/Update and /Account/RequestSmsCode; only the shared BaseResponse fields.
 */
public class UpdateAccountResponse extends BaseResponse {
}
