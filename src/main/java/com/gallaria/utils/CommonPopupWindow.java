package com.gallaria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built through {@link Builder}. While it is shown the window of the activity it
 * was built for is dimmed to the background level; dismissing it restores the earlier alpha.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Window window;
    private final float backGroundLevel;
    private boolean dimmed;
    private float savedAlpha;

    private CommonPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height);
        this.window = findWindow(builder.context);
        this.backGroundLevel = builder.backGroundLevel;
        // A background is needed for touches outside the popup to reach it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // A popup that ignores outside touches is not focusable either, so Back leaves it open.
        setFocusable(builder.outsideTouchable);
        if (builder.animationStyle != -1) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        dimBackground();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        dimBackground();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dimmed) {
            dimmed = false;
            setWindowAlpha(savedAlpha);
        }
    }

    private void dimBackground() {
        if (window == null || dimmed || backGroundLevel == 1.0f) {
            return;
        }
        savedAlpha = window.getAttributes().alpha;
        dimmed = true;
        setWindowAlpha(backGroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private static Window findWindow(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Collects the popup's settings. Unset values: size WRAP_CONTENT, background level 1 (no
     * dimming), the platform animation, and outside touches dismissing the popup.
     */
    public static class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1.0f;
        private int animationStyle = -1;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The popup's content. */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Size in pixels, or a ViewGroup.LayoutParams MATCH_PARENT/WRAP_CONTENT constant. */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the activity window while the popup shows, from 0 to 1 (1: no dimming). */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        /** Style resource of the show and hide animations. */
        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Whether a touch outside the popup, or Back, dismisses it. With false the popup also
         * takes no focus.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
