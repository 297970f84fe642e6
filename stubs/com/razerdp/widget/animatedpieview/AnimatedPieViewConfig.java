/*
 * Stand-in for the AnimatedPieView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What an {@link AnimatedPieView} draws: the slices, where the first one starts, the ring width,
 * the gap between slices and how long the drawing animation lasts.
 */
public class AnimatedPieViewConfig {

    private final List<SimplePieInfo> datas = new ArrayList<>();
    private float startAngle = -90;
    private int strokeWidth = 80;
    private boolean canTouch = true;
    private float splitAngle = 0;
    private long duration = 3000;

    /**
     * Where the first slice starts, in degrees; 0 is three o'clock and -90 is twelve o'clock.
     */
    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    /**
     * Adds a slice after the ones already added, going clockwise.
     */
    public AnimatedPieViewConfig addData(SimplePieInfo info) {
        datas.add(info);
        return this;
    }

    /**
     * Width of the ring in pixels.
     */
    public AnimatedPieViewConfig strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * Whether the pie reacts to touches. Touching a slice selects nothing in this stand-in; with
     * false the view also leaves touches to its parent.
     */
    public AnimatedPieViewConfig canTouch(boolean canTouch) {
        this.canTouch = canTouch;
        return this;
    }

    /**
     * Gap left between two neighbouring slices, in degrees.
     */
    public AnimatedPieViewConfig splitAngle(float splitAngle) {
        this.splitAngle = splitAngle;
        return this;
    }

    /**
     * How long the slices take to be drawn, in milliseconds; 0 draws them at once.
     */
    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    public List<SimplePieInfo> getDatas() {
        return datas;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public float getSplitAngle() {
        return splitAngle;
    }

    public long getDuration() {
        return duration;
    }
}
