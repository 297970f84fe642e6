/*
 * Finds the simulated-exam check screen's views in a given root view and stores them in the
 * activity's fields. Taps on the back icon, the play icon and the analysis button all go to the
 * activity's single onViewClicked(View). The constructor does all of the binding in one pass.
 * unbind() later reverses it by nulling every field and detaching the three listeners.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Connects CheckDSimulateAc fields and click handlers to the views in ac_check_simulate.
 */
public class CheckDSimulateAc_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is held until unbind() takes it.
   */
  private CheckDSimulateAc target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewIvPlay;

  private View viewTvAnalysisBtn;

  public CheckDSimulateAc_ViewBinding(CheckDSimulateAc target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CheckDSimulateAc_ViewBinding(final CheckDSimulateAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView, so a layout that gives iv_back
    // another class fails here rather than at first use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All three listeners forward the tapped view itself, so onViewClicked must tell them apart by
    // view id. The debouncing listener drops a tap that arrives before the previous tap's
    // re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display content are found and cast in one call and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    viewTvAnalysisBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcvStudent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckDSimulateAc target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are detached. The three click views reached below are
    // never null here, because a missing id would already have thrown in the constructor.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvText = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysis = null;
    target.llAnalysis = null;
    target.rcvStudent = null;

    // Removing the listener lets the view drop the anonymous listener, which holds a reference to
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewTvAnalysisBtn.setOnClickListener(null);
    viewTvAnalysisBtn = null;
  }
}
