/*
 * ButterKnife view binding for SetPreviewVideoAc. The constructor assigns the six required views
 * to the activity's fields and routes clicks on the back arrow and the next row to onViewClicked
 * through debouncing listeners. unbind clears the fields, detaches both listeners, and fails if it
 * is called a second time.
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

import com.gallaria.school.R;

/**
 * Holds the target and the two clickable views, so unbind can clear the fields and remove the
 * listeners.
 */
public class SetPreviewVideoAc_ViewBinding implements Unbinder {
  private SetPreviewVideoAc target;

  private View ivBackView;

  private View llNextView;

  public SetPreviewVideoAc_ViewBinding(SetPreviewVideoAc target) {
    // Looks up views from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetPreviewVideoAc_ViewBinding(final SetPreviewVideoAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.tvSumTime = Utils.findRequiredViewAsType(source, R.id.tv_sum_time, "field 'tvSumTime'", TextView.class);
    // The next row is bound like the back arrow, so a rapid repeat tap is dropped before
    // onViewClicked disables the row.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPreviewVideoAc target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSum = null;
    target.rcvList = null;
    target.tvSumTime = null;
    target.llNext = null;

    // Removing the listeners drops the views' references to the activity through the click
    // forwarders.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
