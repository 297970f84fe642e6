/*
 * Binds questionFg's title, picture, the two lists, the done button and the choose label from the
 * given root view. Each id must be present and of the expected type, or binding fails. A tap on
 * the done view calls questionFg.onViewClicked with no arguments. The done view is kept separately
 * so unbind can detach its listener after clearing all six fields; unbind works once, and a second
 * call throws IllegalStateException.
 */
package com.gallaria.school.StModular.supermarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class questionFg_ViewBinding implements Unbinder {
  private questionFg target;

  /**
   * Kept apart from target.tvDone so the listener can still be removed after that field is nulled.
   */
  private View tvDoneView;

  public questionFg_ViewBinding(final questionFg target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.rcvOption = Utils.findRequiredViewAsType(source, R.id.rcv_option, "field 'rcvOption'", RecyclerView.class);
    // The description text only appears in the error raised if R.id.tv_done is not found.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
  }

  @Override
  public void unbind() {
    questionFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPic = null;
    target.rcvList = null;
    target.rcvOption = null;
    target.tvDone = null;
    target.tvChoose = null;

    // Detached through the stored view because target.tvDone has already been set to null above.
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
