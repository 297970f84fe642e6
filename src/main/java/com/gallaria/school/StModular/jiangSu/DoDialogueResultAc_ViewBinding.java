/*
 * Connects the views of the dialogue result screen to the fields of a DoDialogueResultAc and later
 * releases them. The constructor finds each required view by id under a root view, casts it and
 * stores it in the matching field on the activity. The back, play, hint, analysis and
 * analysis-video views also get a click listener that forwards to the activity's single
 * onViewClicked. unbind reverses this: it nulls the activity's fields and removes those listeners,
 * and it can run only once.
 */
package com.gallaria.school.StModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DoDialogueResultAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so null here means the bindings are
   * already released.
   */
  private DoDialogueResultAc target;

  /**
   * Each of these fields keeps a clickable view so unbind can still remove its listener after the
   * activity's own fields have been nulled.
   */
  private View ivBackBound;
  private View ivPlayBound;
  private View tvHindBtnBound;
  private View tvAnalysisBtnBound;
  private View ivAnalysisVideoBound;

  public DoDialogueResultAc_ViewBinding(DoDialogueResultAc target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DoDialogueResultAc_ViewBinding(final DoDialogueResultAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not under source; the view is kept
    // in a local so it can be cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackBound = view;
    // The debouncing listener ignores rapid repeat taps and passes the rest to onViewClicked,
    // which must tell the five clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hind_btn, "field 'tvHindBtn' and method 'onViewClicked'");
    target.tvHindBtn = Utils.castView(view, R.id.tv_hind_btn, "field 'tvHindBtn'", TextView.class);
    tvHindBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo' and method 'onViewClicked'");
    target.ivAnalysisVideo = Utils.castView(view, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    ivAnalysisVideoBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTexttm = Utils.findRequiredViewAsType(source, R.id.tv_text_tm, "field 'tvTexttm'", TextView.class);
  }

  @Override
  public void unbind() {
    DoDialogueResultAc target = this.target;
    // Because this.target is cleared right after this check, a second unbind throws here instead
    // of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvUnit = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHindBtn = null;
    target.tvText = null;
    target.rcvTm = null;
    target.rcvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;
    target.tvTexttm = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivBackBound.setOnClickListener(null);
    ivBackBound = null;
    ivPlayBound.setOnClickListener(null);
    ivPlayBound = null;
    tvHindBtnBound.setOnClickListener(null);
    tvHindBtnBound = null;
    tvAnalysisBtnBound.setOnClickListener(null);
    tvAnalysisBtnBound = null;
    ivAnalysisVideoBound.setOnClickListener(null);
    ivAnalysisVideoBound = null;
  }
}
