package com.gallaria.evenbus;

/**
 * Event: homework was published; success is true when the server accepted it.
 */
public class SetHwSuccess {
    private boolean success;

    public SetHwSuccess(boolean success) {
        this.success = success;
    }
}
