/*
 * Binds the views of a ThFg1 layout to fragment fields. Taps on the left and right containers and
 * on tv_creat_hw are routed to one onViewClicked(View) handler. The constructor wires everything,
 * and unbind() undoes it once, failing on a repeat call.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallaria.school.R;

/**
 * Three private View references let unbind() reach the clickable views after the fragment fields
 * are already nulled.
 */
public class ThFg1_ViewBinding implements Unbinder {
  private ThFg1 target;

  private View llLeftView;

  private View llRightView;

  private View tvCreatHwView;

  /**
   * Each required lookup throws if its id is missing or of the wrong type. The constructor either
   * binds everything or leaves the fragment half-bound with an exception.
   */
  public ThFg1_ViewBinding(final ThFg1 target, View source) {
    this.target = target;

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // ll_left and ll_right each serve as a typed field and a click source, so the view is fetched
    // once and then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvHwork = Utils.findRequiredViewAsType(source, R.id.rcv_hwork, "field 'rcvHwork'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // tv_creat_hw has no fragment field. The handler only knows it through v.getId().
    view = Utils.findRequiredView(source, R.id.tv_creat_hw, "method 'onViewClicked'");
    tvCreatHwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the ten fragment fields,
   * then detaches and drops the three listener views.
   */
  @Override
  public void unbind() {
    ThFg1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.ivLeft = null;
    target.llLeft = null;
    target.tvRight = null;
    target.ivRight = null;
    target.llRight = null;
    target.rcvHwork = null;
    target.refreshLayout = null;
    target.llEmpty = null;
    target.llParent = null;

    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvCreatHwView.setOnClickListener(null);
    tvCreatHwView = null;
  }
}
