package com.gallaria.evenbus;

/**
 * Event: the paper's wrong-question list changed; wrongIds is the comma-separated question ids.
 */
public class wrongids {
    private String wrongIds;

    public wrongids(String wrongIds) {
        this.wrongIds = wrongIds;
    }

    public String getWrongIds() {
        return wrongIds;
    }
}
