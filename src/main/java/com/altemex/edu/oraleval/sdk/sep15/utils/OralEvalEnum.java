package com.altemex.edu.oraleval.sdk.sep15.utils;

/**
 * The evaluation mode, with the language code the engine is told. In OnlineUS the text goes to
 * the engine as given; in the other modes it is sent as a JSON object carrying DisplayText and
 * the mode's language.
 */
public enum OralEvalEnum {
    /** US English, text sent as given. */
    OnlineUS("en_us"),
    /** English, text sent as a JSON object; the default. */
    OnlineEN("en");

    private final String mode;

    OralEvalEnum(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
