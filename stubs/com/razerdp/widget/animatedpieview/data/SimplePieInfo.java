/*
 * Stand-in for the AnimatedPieView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.razerdp.widget.animatedpieview.data;

/**
 * One slice of the pie: its value (the slice's share is value / sum of all values), its colour
 * and a description.
 */
public class SimplePieInfo {

    private final double value;
    private final int color;
    private final String desc;

    public SimplePieInfo(double value, int color, String desc) {
        this.value = value;
        this.color = color;
        this.desc = desc;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getDesc() {
        return desc;
    }
}
