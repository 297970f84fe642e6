/*
 * Binds GuideFg's image field to iv_img under the given root and clears it on unbind. The lookup
 * fails if the id is absent, and unbinding twice throws IllegalStateException.
 */
package com.gallaria.school.getSet;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class GuideFg_ViewBinding implements Unbinder {
    private GuideFg target;

    @UiThread
    public GuideFg_ViewBinding(GuideFg target, View source) {
        this.target = target;

        // source is the fragment's inflated view, passed in by ButterKnife.bind in onCreateView.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideFg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released for the check above.
        this.target = null;

        target.ivImg = null;
    }
}
