package com.altemex.edu.oraleval.sdk.sep15;

/**
 * Why a session failed: a category, a numeric code (65527: the text to evaluate is empty or
 * has no display text) and the underlying cause.
 */
public class SDKError {

    /**
     * Where the failure happened.
     */
    public enum Category {
        /** On this device: the input text, the microphone or the audio file. */
        Device
    }

    private final Category category;
    private final int code;
    private final Throwable exception;

    public SDKError(Category category, int code, Throwable exception) {
        this.category = category;
        this.code = code;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        String cause = exception == null || exception.getMessage() == null ? "" : ", " + exception.getMessage();
        return "SDKError(" + category + ", " + code + cause + ")";
    }
}
