/*
 * Looks up each view of the DoUnitListenResultDelAc layout by ID and assigns it to the activity's
 * matching field. It also attaches a debounced click listener to the back icon that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and detaching that listener, and it
 * can run only once.
 */
package com.gallaria.school.StModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.NoScrollViewPager;

public class DoUnitListenResultDelAc_ViewBinding implements Unbinder {
  private DoUnitListenResultDelAc target;

  /**
   * Holds the back icon separately, so unbind can still detach its listener after target.ivBack
   * has been nulled.
   */
  private View ivBackView;

  public DoUnitListenResultDelAc_ViewBinding(DoUnitListenResultDelAc target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView, or the
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public DoUnitListenResultDelAc_ViewBinding(final DoUnitListenResultDelAc target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the ID is missing from the layout or the
    // view has a different type, so the layout and these fields must stay in step.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAboutTitle = Utils.findRequiredViewAsType(source, R.id.ll_about_title, "field 'llAboutTitle'", RelativeLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.ns_vpg, "field 'noScrollViewPager'", NoScrollViewPager.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoUnitListenResultDelAc target = this.target;
    // target is cleared before the fields, so a second call is detected and throws instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.llAboutTitle = null;
    target.noScrollViewPager = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvChoose = null;
    target.tvTitle = null;
    target.llBottom = null;
    target.llLoading = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which in turn
    // holds the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
