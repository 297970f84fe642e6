package com.gallaria.bean;

/**
 * The reply to an SMS code request: success is "True" or "False", code is the code sent.
 */
public class BeanMsg {
    private String success;
    private String message;
    private String code;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
