package com.gallaria.evenbus;

/**
 * Event: the student at position was given score and remarks; refresh true asks the list to
 * reload.
 */
public class Refresh {
    private boolean refresh;
    private int position;
    private String score;
    private String remarks;

    public Refresh(boolean refresh, int position, String score, String remarks) {
        this.refresh = refresh;
        this.position = position;
        this.score = score;
        this.remarks = remarks;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
