/*
 * Stand-in for the RichText library, which no package registry here serves: only the members this
 * app calls.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

/**
 * The settings of one rendering: the HTML source and how its images are sized.
 */
public class RichTextConfig {

    final String source;
    int width = ImageHolder.WRAP_CONTENT;
    int height = ImageHolder.WRAP_CONTENT;
    ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
    boolean resetSize;
    boolean clickable;

    RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    /**
     * Built by {@link RichText#from(String)}; into(TextView) renders the text.
     */
    public static class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        /**
         * Size of every image, in pixels or {@link ImageHolder#MATCH_PARENT} /
         * {@link ImageHolder#WRAP_CONTENT}.
         */
        public RichTextConfigBuild size(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        /**
         * When true, images take the size they have once loaded and size() is not used.
         */
        public RichTextConfigBuild resetSize(boolean resetSize) {
            config.resetSize = resetSize;
            return this;
        }

        /**
         * When true, links in the text can be tapped.
         */
        public RichTextConfigBuild clickable(boolean clickable) {
            config.clickable = clickable;
            return this;
        }

        /**
         * Shows the rendered text in the TextView; images appear as they finish loading.
         */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.render();
            return richText;
        }
    }
}
