package com.altemex.edu.oraleval.sdk.sep15;

import com.google.gson.annotations.SerializedName;

/**
 * The text to evaluate as the JSON object the engine takes: the text shown and scored
 * (DisplayText), its language and, for answers with alternatives, a JSGF grammar with its
 * version and weights. Keys that are not set are left out of the JSON.
 */
public class OralEvalModel {

    @SerializedName("Version")
    private String version;
    @SerializedName("DisplayText")
    private String displayText;
    @SerializedName("GrammarWeight")
    private String grammarWeight;
    @SerializedName("Grammar")
    private String grammar;
    @SerializedName("Language")
    private String language;

    public OralEvalModel() {
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
