/*
 * Stand-in for the AnimatedPieView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.razerdp.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.List;

/**
 * Draws the slices of its {@link AnimatedPieViewConfig} as a ring, clockwise from the start
 * angle, each slice taking value / sum of all values of the full circle. start() draws the ring
 * growing round over the configured duration.
 */
public class AnimatedPieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private AnimatedPieViewConfig config;
    private ValueAnimator animator;
    /**
     * How much of the full circle is drawn, from 0 to 1.
     */
    private float progress;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes the slices and settings to draw; nothing shows until start().
     */
    public void applyConfig(AnimatedPieViewConfig config) {
        stopAnimator();
        this.config = config;
        progress = 0;
        invalidate();
    }

    /**
     * Draws the ring, growing it round over the configured duration.
     */
    public void start() {
        stopAnimator();
        if (config == null) {
            return;
        }
        if (config.getDuration() <= 0) {
            progress = 1;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.getDuration());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (config != null && !config.isCanTouch()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || progress <= 0) {
            return;
        }
        List<SimplePieInfo> datas = config.getDatas();
        double total = 0;
        int slices = 0;
        for (SimplePieInfo info : datas) {
            if (info.getValue() > 0) {
                total += info.getValue();
                slices++;
            }
        }
        if (total <= 0) {
            return;
        }
        float stroke = config.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = (Math.min(width, height) - stroke) / 2f;
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        ringBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStrokeWidth(stroke);

        float split = slices > 1 ? config.getSplitAngle() : 0;
        float drawnLimit = 360f * progress;
        float angle = 0;
        for (SimplePieInfo info : datas) {
            if (info.getValue() <= 0) {
                continue;
            }
            float sweep = (float) (info.getValue() / total * 360f);
            float visible = Math.min(sweep - split, drawnLimit - angle);
            if (visible > 0) {
                paint.setColor(info.getColor());
                canvas.drawArc(ringBounds, config.getStartAngle() + angle, visible, false, paint);
            }
            angle += sweep;
            if (angle >= drawnLimit) {
                break;
            }
        }
    }
}
