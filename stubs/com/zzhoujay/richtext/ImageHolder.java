/*
 * Stand-in for the RichText library, which no package registry here serves: only the members this
 * app calls.
 */
package com.zzhoujay.richtext;

/**
 * The size and scale values an image in the rich text can be given.
 */
public class ImageHolder {

    /**
     * As wide (or high) as the TextView's content area.
     */
    public static final int MATCH_PARENT = Integer.MAX_VALUE;

    /**
     * The image's own size; with the other side fixed, the side that keeps the image's aspect.
     */
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    /**
     * How an image is fitted into the TextView.
     */
    public enum ScaleType {
        /**
         * Sized by size() alone; an image wider than the TextView is still shrunk to fit.
         */
        none,
        /**
         * Scaled up or down, keeping its aspect, to the width of the TextView.
         */
        fit_center
    }

    private ImageHolder() {
    }
}
