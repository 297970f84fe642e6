/*
 * Connects SetunitTestDelAc to its layout with ButterKnife: the constructor looks up each
 * annotated view by id, stores it in the activity's fields, and wires the four clickable views to
 * the activity's onViewClicked, and unbind reverses this. The binding keeps its own references to
 * the clicked views so their listeners can still be removed after the activity's fields are
 * cleared.
 */
package com.gallaria.school.ThModular.unitTest;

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

public class SetunitTestDelAc_ViewBinding implements Unbinder {
  private SetunitTestDelAc target;

  private View ivBackView;

  private View tvLastView;

  private View tvNextView;

  private View tvChooseView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole activity
   * layout.
   */
  public SetunitTestDelAc_ViewBinding(SetunitTestDelAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetunitTestDelAc_ViewBinding(final SetunitTestDelAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these views stops
    // binding at once.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each tap goes through ButterKnife's debouncing listener before reaching onViewClicked, where
    // the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAboutTitle = Utils.findRequiredViewAsType(source, R.id.ll_about_title, "field 'llAboutTitle'", RelativeLayout.class);
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.ns_vpg, "field 'noScrollViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetunitTestDelAc target = this.target;
    // A second unbind call throws here, because target is nulled on the first call before anything
    // else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llAboutTitle = null;
    target.noScrollViewPager = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvChoose = null;
    target.llParent = null;
    target.llLoading = null;

    // Listeners are detached so the views no longer refer back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
  }
}
