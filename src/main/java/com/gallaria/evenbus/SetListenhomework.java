package com.gallaria.evenbus;

import com.gallaria.bean.Homework;

/**
 * Event: the teacher finished choosing listening items. position is the index of the homework
 * entry this one replaces, or -1 for a new entry.
 */
public class SetListenhomework {
    private int position = -1;
    private Homework homework;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Homework getHomework() {
        return homework;
    }

    public void setHomework(Homework homework) {
        this.homework = homework;
    }
}
