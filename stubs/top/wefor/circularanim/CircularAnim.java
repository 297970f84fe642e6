/*
 * Stand-in for the CircularAnim library, which no package registry here serves: only the members
 * this app calls.
 */
package top.wefor.circularanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * fullActivity(...).go(listener) grows a circle filled with the given colour or image from the
 * centre of the trigger view until it covers the whole window, runs the listener (which usually
 * starts the next activity) and takes the circle away a moment later. show(view) and hide(view)
 * make the view visible or invisible at once and then run their listener, if any.
 */
public class CircularAnim {

    /**
     * How long the circle takes to cover the window, in milliseconds.
     */
    public static final long FULL_ACTIVITY_DURATION = 400;

    /**
     * How long the full cover stays after the listener ran, so the next screen can open under it.
     */
    private static final long COVER_REMOVE_DELAY = 1000;

    /**
     * Told when the animation has finished.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Starts making the view visible.
     */
    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    /**
     * Starts making the view invisible; it keeps its place in the layout.
     */
    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    /**
     * Starts covering the activity with a circle that grows from the trigger view.
     */
    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    /**
     * Shows or hides one view.
     */
    public static class VisibleBuilder {
        private final View view;
        private final boolean isShow;

        VisibleBuilder(View view, boolean isShow) {
            this.view = view;
            this.isShow = isShow;
        }

        public void go() {
            go(null);
        }

        public void go(OnAnimationEndListener listener) {
            view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    /**
     * Covers the activity's window with a growing circle.
     */
    public static class FullActivityBuilder {
        private final Activity activity;
        private final View triggerView;
        private int colorOrImageRes = android.R.color.white;

        FullActivityBuilder(Activity activity, View triggerView) {
            this.activity = activity;
            this.triggerView = triggerView;
        }

        /**
         * The colour or drawable resource that fills the circle; white when not set.
         */
        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            this.colorOrImageRes = colorOrImageRes;
            return this;
        }

        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int[] triggerLocation = new int[2];
            int[] decorLocation = new int[2];
            triggerView.getLocationInWindow(triggerLocation);
            decorView.getLocationInWindow(decorLocation);
            float centerX = triggerLocation[0] - decorLocation[0] + triggerView.getWidth() / 2f;
            float centerY = triggerLocation[1] - decorLocation[1] + triggerView.getHeight() / 2f;

            int width = decorView.getWidth();
            int height = decorView.getHeight();
            float maxRadius = (float) Math.hypot(Math.max(centerX, width - centerX),
                    Math.max(centerY, height - centerY));

            Drawable fill = ContextCompat.getDrawable(activity, colorOrImageRes);
            final CoverView cover = new CoverView(activity, fill, centerX, centerY);
            decorView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius);
            animator.setDuration(FULL_ACTIVITY_DURATION);
            animator.addUpdateListener(animation -> cover.setRadius((float) animation.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cover.setRadius(Float.MAX_VALUE);
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    decorView.postDelayed(() -> decorView.removeView(cover), COVER_REMOVE_DELAY);
                }
            });
            animator.start();
        }
    }

    /**
     * Draws the fill clipped to a circle and swallows touches while it is on screen.
     */
    private static class CoverView extends View {
        private final Drawable fill;
        private final float centerX;
        private final float centerY;
        private final Path clip = new Path();
        private float radius;

        CoverView(Context context, Drawable fill, float centerX, float centerY) {
            super(context);
            this.fill = fill;
            this.centerX = centerX;
            this.centerY = centerY;
            setClickable(true);
        }

        void setRadius(float radius) {
            this.radius = radius;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (fill == null || radius <= 0) {
                return;
            }
            canvas.save();
            if (radius < Float.MAX_VALUE) {
                clip.reset();
                clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
                canvas.clipPath(clip);
            }
            fill.setBounds(0, 0, getWidth(), getHeight());
            fill.draw(canvas);
            canvas.restore();
        }
    }
}
