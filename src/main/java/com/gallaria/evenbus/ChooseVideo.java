package com.gallaria.evenbus;

/**
 * Event: the video at position of the video list was chosen or un-chosen on its detail screen.
 */
public class ChooseVideo {
    private int position;
    private boolean choose;

    public ChooseVideo(int position, boolean choose) {
        this.position = position;
        this.choose = choose;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChoose() {
        return choose;
    }
}
