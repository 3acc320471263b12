/*
 * Common reply envelope; Gson maps each field from the JSON key spelled exactly like the field,
 * such as "Error" or "MessageCode".
 */
package com.selnovia.api;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    private String Result;
    private String Message;
    /**
     * Integer rather than int, so it stays null when the reply omits the key.
     */
    private Integer MessageCode;
    private String Error;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Integer getMessageCode() {
        return MessageCode;
    }

    public void setMessageCode(Integer messageCode) {
        MessageCode = messageCode;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }
}
