/*
 * Wires DohwDetail's views. The constructor finds each required view in source, casts it and
 * stores it in the target's field. It then gives the back, share and help views debounced click
 * listeners that all call target.onViewClicked. The clicked views are kept in this object so that
 * unbind can detach their listeners later. unbind clears both the target's fields and the
 * listeners, and can run only once.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Binds the 5 annotated view fields of DohwDetail and routes its 3 click ids to onViewClicked.
 */
public class DohwDetail_ViewBinding implements Unbinder {
  private DohwDetail target;

  private View ivBackView;

  private View tvShareView;

  private View tvHelpView;

  public DohwDetail_ViewBinding(DohwDetail target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set. Every lookup here is required and fails if its id is absent from the layout.
    this(target, target.getWindow().getDecorView());
  }

  public DohwDetail_ViewBinding(final DohwDetail target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click from these
    // listeners is still being dispatched. This keeps a double tap from running onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    // tv_help has no field on the target; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DohwDetail target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvTabTitle = null;
    target.tvShare = null;
    target.rcvList = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}
