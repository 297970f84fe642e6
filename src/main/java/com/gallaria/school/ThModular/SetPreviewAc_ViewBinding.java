/*
 * Binds SetPreviewAc's annotated fields and click handler. The constructor looks up six views by
 * id in the source view, assigns them to the target's fields, and routes clicks on iv_back,
 * tv_del_all and ll_next to target.onViewClicked through debouncing listeners. unbind() clears
 * those fields and listeners and may run only once per instance.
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

import com.gallaria.school.R;

public class SetPreviewAc_ViewBinding implements Unbinder {
  private SetPreviewAc target;

  private View ivBackView;

  private View tvDelAllView;

  private View llNextView;

  /**
   * Uses the window's decor view as the source, so the activity must have called setContentView
   * first, as onCreate does before ButterKnife.bind.
   */
  public SetPreviewAc_ViewBinding(SetPreviewAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPreviewAc_ViewBinding(final SetPreviewAc target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Required lookup: the description names the field and method for the error raised if the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach this listener later.
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap on
    // ll_next does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_all, "field 'tvDelAll' and method 'onViewClicked'");
    target.tvDelAll = Utils.castView(view, R.id.tv_del_all, "field 'tvDelAll'", TextView.class);
    tvDelAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSumTime = Utils.findRequiredViewAsType(source, R.id.tv_sum_time, "field 'tvSumTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPreviewAc target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.tvDelAll = null;
    target.rcvList = null;
    target.llNext = null;
    target.tvSumTime = null;

    // Detaching the listeners drops their references to the activity along with the stored views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDelAllView.setOnClickListener(null);
    tvDelAllView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
