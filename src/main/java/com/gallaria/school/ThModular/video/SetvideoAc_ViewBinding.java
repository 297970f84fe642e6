/*
 * Connects SetvideoAc's view fields and its back-button handler to the views under a given root,
 * by default the window's decor view, and clears them again in unbind.
 */
package com.gallaria.school.ThModular.video;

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

public class SetvideoAc_ViewBinding implements Unbinder {
  private SetvideoAc target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view7f0800fe;

  public SetvideoAc_ViewBinding(SetvideoAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or has the wrong view type.
   */
  public SetvideoAc_ViewBinding(final SetvideoAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    // Forwards back-button taps to onViewClicked, dropping taps that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clears the fields and the listener; a second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  public void unbind() {
    SetvideoAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvList = null;
    target.llEmpty = null;
    target.refreshLayout = null;

    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
  }
}
