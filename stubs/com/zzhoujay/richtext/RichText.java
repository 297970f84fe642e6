/*
 * Stand-in for the RichText library, which no package registry here serves: only the members this
 * app calls.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Renders HTML into a TextView with android.text.Html. Each &lt;img&gt; first takes no room, is
 * loaded with Glide and then sized by the settings of its {@link RichTextConfig}. Rendering into
 * a TextView again (as list rows do when they are reused) cancels the images still loading for
 * the earlier text.
 */
public class RichText {

    /**
     * The latest rendering shown by each TextView.
     */
    private static final Map<TextView, RichText> SHOWN = new WeakHashMap<>();

    private final RichTextConfig config;
    private final TextView textView;
    private final List<CustomTarget<Drawable>> loads = new ArrayList<>();

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /**
     * Starts a rendering of the given HTML.
     */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /**
     * Prepares the image cache. Images go through Glide's own cache, so nothing has to be set up.
     */
    public static void initCacheDir(Context context) {
    }

    /**
     * Cancels the image loads of every rendering shown in the given activity or context.
     */
    public static void clear(Object tag) {
        Iterator<Map.Entry<TextView, RichText>> entries = SHOWN.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<TextView, RichText> entry = entries.next();
            if (entry.getKey().getContext() == tag) {
                entry.getValue().cancel();
                entries.remove();
            }
        }
    }

    @SuppressWarnings("deprecation")
    void render() {
        RichText previous = SHOWN.put(textView, this);
        if (previous != null) {
            previous.cancel();
        }
        Html.ImageGetter imageGetter = this::loadImage;
        Spanned text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            text = Html.fromHtml(config.source, imageGetter, null);
        }
        if (config.clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    private Drawable loadImage(String source) {
        final ImageDrawable holder = new ImageDrawable();
        if (source == null || source.isEmpty()) {
            return holder;
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int[] size = imageSize(resource);
                holder.setImage(resource, size[0], size[1]);
                // Setting the same text again lays it out anew with the image's size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        loads.add(target);
        Glide.with(textView.getContext().getApplicationContext()).load(source).into(target);
        return holder;
    }

    private void cancel() {
        Context appContext = textView.getContext().getApplicationContext();
        for (CustomTarget<Drawable> target : loads) {
            Glide.with(appContext).clear(target);
        }
        loads.clear();
    }

    /**
     * Width of the TextView's content area, or of the screen before the TextView is laid out.
     */
    private int availableWidth() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        return width > 0 ? width : textView.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The width and height to show a loaded image at.
     */
    private int[] imageSize(Drawable image) {
        int ownWidth = Math.max(1, image.getIntrinsicWidth());
        int ownHeight = Math.max(1, image.getIntrinsicHeight());
        int available = availableWidth();
        int width;
        int height;
        if (config.resetSize) {
            width = ownWidth;
            height = ownHeight;
        } else {
            width = config.width == ImageHolder.MATCH_PARENT ? available
                    : config.width == ImageHolder.WRAP_CONTENT ? ownWidth : config.width;
            if (config.height == ImageHolder.WRAP_CONTENT) {
                height = config.width == ImageHolder.WRAP_CONTENT ? ownHeight
                        : Math.round((float) ownHeight * width / ownWidth);
            } else {
                height = config.height == ImageHolder.MATCH_PARENT ? textView.getHeight() : config.height;
            }
        }
        if (config.scaleType == ImageHolder.ScaleType.fit_center || width > available) {
            height = Math.round((float) height * available / width);
            width = available;
        }
        return new int[]{width, height};
    }

    /**
     * Stands in the text for an image until it has loaded, then draws it at its size.
     */
    private static class ImageDrawable extends ColorDrawable {
        private Drawable image;

        ImageDrawable() {
            super(0);
            setBounds(0, 0, 0, 0);
        }

        void setImage(Drawable image, int width, int height) {
            this.image = image;
            image.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
