/*
 * Binds the DomistakeAc layout's views to the activity's fields by ID. It attaches debounced click
 * listeners to the back icon and the load label, and both forward to the same onViewClicked
 * method. unbind clears the fields and detaches both listeners, and a second call throws.
 */
package com.gallaria.school.StModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DomistakeAc_ViewBinding implements Unbinder {
  private DomistakeAc target;

  private View ivBackView;

  /**
   * Kept apart from target.tvLoad so its listener can be removed after the field is nulled.
   */
  private View tvLoadView;

  public DomistakeAc_ViewBinding(DomistakeAc target) {
    // The decor view is the lookup root, so this constructor must be used after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DomistakeAc_ViewBinding(final DomistakeAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // This view shares onViewClicked with the back icon, so the activity has to tell the two
    // clicks apart by view ID.
    view = Utils.findRequiredView(source, R.id.tv_load, "field 'tvLoad' and method 'onViewClicked'");
    target.tvLoad = Utils.castView(view, R.id.tv_load, "field 'tvLoad'", TextView.class);
    tvLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DomistakeAc target = this.target;
    // A binding can be released once; a repeat call throws rather than writing to a cleared
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSum = null;
    target.rcvList = null;
    target.tvLoad = null;
    target.llParent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Removing both listeners drops the views' references back to the activity.
    tvLoadView.setOnClickListener(null);
    tvLoadView = null;
  }
}
