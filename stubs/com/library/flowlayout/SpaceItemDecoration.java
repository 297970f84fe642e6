/*
 * Stand-in for the FlowLayoutManager library, which no package registry here serves: only the
 * members this app calls.
 */
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same space, in dp, on every side of each item, so neighbouring items sit twice that
 * far apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pixels = Math.round(space * view.getResources().getDisplayMetrics().density / 2f);
        outRect.set(pixels, pixels, pixels, pixels);
    }
}
