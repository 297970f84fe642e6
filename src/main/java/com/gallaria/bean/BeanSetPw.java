/*
 * Carries either of two reply shapes for a password change. A reply fills one pair and leaves the
 * other at its defaults: false for result and null for the strings.
 */
package com.gallaria.bean;

/**
 * The reply to a password change: result and msg, or success ("True") and message.
 */
public class BeanSetPw {
    private boolean result;
    private String msg;
    /**
     * The value is capitalised "True", so "true".equals fails; use "True".equals(getSuccess()) or
     * equalsIgnoreCase.
     */
    private String success;
    private String message;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
}
