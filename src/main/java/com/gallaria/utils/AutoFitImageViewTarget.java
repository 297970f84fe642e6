package com.gallaria.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A Glide target that shows a bitmap in an ImageView of fixed width and sets the view's height
 * from the bitmap's aspect ratio, so the whole picture shows undistorted.
 */
public class AutoFitImageViewTarget extends ImageViewTarget<Bitmap> {

    private final int width;

    /** width: the view width in pixels that the height is worked out for. */
    public AutoFitImageViewTarget(ImageView view, int width) {
        super(view);
        this.width = width;
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        if (resource != null && resource.getWidth() > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = (int) ((long) width * resource.getHeight() / resource.getWidth());
            view.setLayoutParams(params);
        }
        view.setImageBitmap(resource);
    }
}
