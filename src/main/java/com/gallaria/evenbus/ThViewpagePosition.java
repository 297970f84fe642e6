package com.gallaria.evenbus;

/**
 * Event: the teacher home should show its page at position.
 */
public class ThViewpagePosition {
    private int position;

    public ThViewpagePosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
