package com.gallaria.evenbus;

/**
 * Event: the eye-care screen tint was switched; close true means the tint is off.
 */
public class EyesSwitchbus {
    private boolean close;

    public EyesSwitchbus(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
