/*
 * Stand-in for the WaveLineView library, which no package registry here serves: only the members
 * this app calls.
 */
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a few sine lines across its width, strongest in the middle and flat at both ends. While
 * started they move on every frame; stopped, one flat line is drawn. onPause/onResume follow the
 * activity so no frames run while it is in the background.
 */
public class WaveLineView extends View {

    /**
     * Phase shift per frame and relative height of each line; the first is the main line.
     */
    private static final float[] LINE_SPEEDS = {0.18f, 0.13f, 0.09f};
    private static final float[] LINE_HEIGHTS = {1f, 0.6f, 0.35f};
    private static final int[] LINE_ALPHAS = {255, 140, 80};
    private static final float WAVES_ACROSS = 1.5f;

    /**
     * Time between two frames, in milliseconds (about 60 a second).
     */
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float[] phases = new float[LINE_SPEEDS.length];
    private boolean started;
    private boolean paused;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            for (int i = 0; i < phases.length; i++) {
                phases[i] += LINE_SPEEDS[i];
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#42C642"));
    }

    /**
     * Starts moving the lines.
     */
    public void startAnim() {
        started = true;
        schedule();
    }

    /**
     * Stops the lines and draws them flat.
     */
    public void stopAnim() {
        started = false;
        removeCallbacks(frame);
        invalidate();
    }

    /**
     * The activity is back in front: lines that were moving move again.
     */
    public void onResume() {
        paused = false;
        schedule();
    }

    /**
     * The activity went to the background: no frames until onResume.
     */
    public void onPause() {
        paused = true;
        removeCallbacks(frame);
    }

    /**
     * The view will not be used again: stops all frames.
     */
    public void release() {
        stopAnim();
    }

    private boolean isRunning() {
        return started && !paused && isAttachedToWindow();
    }

    private void schedule() {
        removeCallbacks(frame);
        if (isRunning()) {
            postDelayed(frame, FRAME_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        if (width <= 0) {
            return;
        }
        if (!started) {
            paint.setAlpha(255);
            canvas.drawLine(0, centerY, width, centerY, paint);
            return;
        }
        float amplitude = getHeight() / 2f - paint.getStrokeWidth();
        for (int line = 0; line < phases.length; line++) {
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // 0 at both ends, 1 in the middle.
                float envelope = 16 * t * t * (1 - t) * (1 - t);
                double angle = 2 * Math.PI * WAVES_ACROSS * t + phases[line];
                float y = centerY + (float) (amplitude * LINE_HEIGHTS[line] * envelope * Math.sin(angle));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setAlpha(LINE_ALPHAS[line]);
            canvas.drawPath(path, paint);
        }
    }
}
