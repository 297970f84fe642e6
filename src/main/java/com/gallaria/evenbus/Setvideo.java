package com.gallaria.evenbus;

import com.gallaria.bean.BeanHomework;
import com.gallaria.bean.Homework;

/**
 * Event: the teacher finished choosing videos. position is the index of the homework entry this
 * one replaces, -1 for a new entry, or -2 when beanHomework carries the whole edited video list.
 */
public class Setvideo {
    private int position = -1;
    private Homework homework;
    private BeanHomework beanHomework;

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

    public BeanHomework getBeanHomework() {
        return beanHomework;
    }

    public void setBeanHomework(BeanHomework beanHomework) {
        this.beanHomework = beanHomework;
    }
}
