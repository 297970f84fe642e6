/*
 * ButterKnife binding for DoTestResultAc: the constructor finds each required view by id, casts it
 * and assigns it to the activity's fields, and routes back-icon taps through a debouncing listener
 * to onViewClicked. unbind clears those fields and detaches the click listener, and it may be
 * called only once.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DoTestResultAc_ViewBinding implements Unbinder {
  private DoTestResultAc target;

  private View ivBackView;

  public DoTestResultAc_ViewBinding(DoTestResultAc target) {
    // Uses the window's decor view as the root, so it works only after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public DoTestResultAc_ViewBinding(final DoTestResultAc target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so every bound id must exist in the
    // activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the click listener.
    ivBackView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llRankings = Utils.findRequiredViewAsType(source, R.id.ll_rankings, "field 'llRankings'", LinearLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvScoreunit = Utils.findRequiredViewAsType(source, R.id.tv_score_unit, "field 'tvScoreunit'", TextView.class);
  }

  @Override
  public void unbind() {
    DoTestResultAc target = this.target;
    // A second unbind fails loudly instead of silently clearing an already detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvScore = null;
    target.llRankings = null;
    target.rcvList = null;
    target.tvUnit = null;
    target.tvScoreunit = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
