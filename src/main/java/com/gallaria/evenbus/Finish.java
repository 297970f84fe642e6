package com.gallaria.evenbus;

/**
 * Event: a homework screen was left. position is the homework's row in the list; finish true
 * means every item of the homework is done, done true that at least one item is done.
 */
public class Finish {
    private int position;
    private boolean finish;
    private boolean done;

    public Finish(int position, boolean finish, boolean done) {
        this.position = position;
        this.finish = finish;
        this.done = done;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isdone() {
        return done;
    }
}
