/*
 * Connects a SetSpecial screen's fields to the views in its layout, and sends taps on the back,
 * empty and area views to its onViewClicked method. The constructor stores eight views in the
 * target, two of them recycler views. It keeps the three clickable ones here so unbind can detach
 * their listeners after clearing the target's fields.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class SetSpecial_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that value marks the bindings as released.
   */
  private SetSpecial target;

  private View ivBackView;

  private View llEmptyView;

  private View llAreaView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public SetSpecial_ViewBinding(SetSpecial target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetSpecial_ViewBinding(final SetSpecial target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the ID is missing; the quoted text only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.rcvTab = Utils.findRequiredViewAsType(source, R.id.rcv_tab, "field 'rcvTab'", RecyclerView.class);
    // The empty-state layout is clickable, so taps on it reach the same handler as the back
    // button.
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    // Debouncing drops further taps until it re-enables, so a quick double tap on the area view
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  public void unbind() {
    SetSpecial target = this.target;
    // A repeat call throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcvList = null;
    target.llParent = null;
    target.rcvTab = null;
    target.llEmpty = null;
    target.tvTitle = null;
    target.llArea = null;
    target.tvArea = null;

    // Removing each listener drops the reference to the target that the listener captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
  }
}
