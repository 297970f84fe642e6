/*
 * Binds CheckJiangsuAc's annotated view fields and wires its click handlers. The constructor looks
 * up each view in the source view, which is the window's decor view by default, and stores it in
 * the activity. Clicks on back, next and rankings are routed to onViewClicked through debouncing
 * listeners. The three clicked views are kept so that unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckJiangsuAc_ViewBinding implements Unbinder {
  private CheckJiangsuAc target;

  /**
   * view, view2 and view3 hold the back, next and rankings views, so unbind can remove their
   * listeners.
   */
  private View view;

  private View view2;

  private View view3;

  public CheckJiangsuAc_ViewBinding(CheckJiangsuAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckJiangsuAc_ViewBinding(final CheckJiangsuAc target, View source) {
    this.target = target;

    // The description string names the field and method, and is used in the error raised when the
    // id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view2, R.id.tv_next, "field 'tvNext'", TextView.class);
    this.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rankings view has no field in the activity, only the click handler, so it is kept just
    // here.
    View view3 = Utils.findRequiredView(source, R.id.ll_rankings, "method 'onViewClicked'");
    this.view3 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckJiangsuAc target = this.target;
    // The target is nulled before its fields are cleared, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvUnit = null;
    target.rcvTm = null;
    target.tvNext = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
