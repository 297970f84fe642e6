/*
 * Stand-in for the RotateLoading library, which no package registry here serves: only the members
 * this app calls.
 */
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading sign of two opposite white arcs that turn round while started. Stopped, it draws
 * nothing.
 */
public class RotateLoading extends View {

    private static final float DEGREES_PER_FRAME = 10f;
    private static final float ARC_SWEEP = 90f;

    /**
     * Time between two frames, in milliseconds (about 60 a second).
     */
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float rotation;
    private boolean started;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!started || !isAttachedToWindow()) {
                return;
            }
            rotation = (rotation + DEGREES_PER_FRAME) % 360f;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub ignores the attribute set, so the colour and stroke width are always white and
     * three dp; the library reads its loading colour and width from the view's XML attributes.
     */
    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the arcs and starts turning them.
     */
    public void start() {
        started = true;
        removeCallbacks(frame);
        if (isAttachedToWindow()) {
            postDelayed(frame, FRAME_DELAY);
        }
        invalidate();
    }

    /**
     * Stops turning and hides the arcs.
     */
    public void stop() {
        started = false;
        removeCallbacks(frame);
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(frame);
            postDelayed(frame, FRAME_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float half = paint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (arcBounds.width() <= 0 || arcBounds.height() <= 0) {
            return;
        }
        canvas.drawArc(arcBounds, rotation, ARC_SWEEP, false, paint);
        canvas.drawArc(arcBounds, rotation + 180f, ARC_SWEEP, false, paint);
    }
}
