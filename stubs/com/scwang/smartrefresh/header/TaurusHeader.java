/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Header drawn as a band of sky in the primary colour with a white progress circle.
 */
public class TaurusHeader extends InternalAbstract implements RefreshHeader {

    public TaurusHeader(Context context) {
        this(context, null);
    }

    public TaurusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressView.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * Paints the band with the first colour; the circle stays white.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }
}
