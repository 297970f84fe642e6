/*
 * Sizes the view so its picture is not stretched: with exactly one side given by an EXACTLY spec,
 * the other side follows the drawable's intrinsic width-to-height ratio, capped by an AT_MOST
 * limit.
 */
package com.gallaria.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that keeps the aspect ratio of its picture: when one side is fixed by the layout
 * and the other is not, the other side is worked out from the picture's width-to-height ratio.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        boolean widthFixed = widthMode == MeasureSpec.EXACTLY;
        boolean heightFixed = heightMode == MeasureSpec.EXACTLY;
        // Falls back to ImageView's measuring when there is no picture, the drawable reports no
        // intrinsic size, or both or neither side is fixed, since then no single side can drive
        // the other.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || widthFixed == heightFixed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        int width;
        int height;
        if (widthFixed) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            // For a 400 by 300 picture the ratio is about 1.33, so a fixed width of 800 gives a
            // height of 600; an AT_MOST limit of 500 then cuts it to 500 and the ratio is no
            // longer kept.
            height = Math.round(width / ratio);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = Math.round(height * ratio);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }
}
