/*
 * Looks up the views of a CheckStRecordAc screen inside a given root view, stores them in the
 * activity's fields, and sends clicks on the back icon and the rankings row to the activity's
 * onViewClicked. The constructor does all the binding at once. unbind later reverses it by nulling
 * the fields and detaching both listeners, and it may run only once.
 */
package com.gallaria.school.StModular.wordText;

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

public class CheckStRecordAc_ViewBinding implements Unbinder {
  private CheckStRecordAc target;

  /**
   * Keeps the back-icon view so unbind can remove its click listener; without it the listener
   * would stay attached after the fields are cleared.
   */
  private View view2131230974;

  private View view2131231121;

  /**
   * Uses the window's decor view as the root, so it works only after the activity has set its
   * content view; a missing id makes the lookup throw.
   */
  public CheckStRecordAc_ViewBinding(CheckStRecordAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckStRecordAc_ViewBinding(final CheckStRecordAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rankings, "field 'llRankings' and method 'onViewClicked'");
    target.llRankings = Utils.castView(view, R.id.ll_rankings, "field 'llRankings'", LinearLayout.class);
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tv_score_unit, "field 'tvScoreUnit'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckStRecordAc target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.llRankings = null;
    target.rcvList = null;
    target.tvTitle = null;
    target.tvScoreUnit = null;
    target.tvUnit = null;

    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231121.setOnClickListener(null);
    view2131231121 = null;
  }
}
