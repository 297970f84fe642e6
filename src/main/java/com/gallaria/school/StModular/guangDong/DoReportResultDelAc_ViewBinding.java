/*
 * Binds a DoReportResultDelAc screen to its layout. The constructor looks up every required view
 * under a source view and writes each one into a field of the target. Nine of those views also get
 * a click listener that forwards to the target's onViewClicked, passing the clicked view. The
 * binder keeps the target and those nine views because unbind later needs them to null the
 * target's fields and remove each listener. Binding happens once, in the constructor, and
 * unbinding is allowed once; a second unbind throws.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class DoReportResultDelAc_ViewBinding implements Unbinder {
  /**
   * Target whose view fields are filled in here. It is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private DoReportResultDelAc target;

  /**
   * Each of these holds one view that was given a click listener. They are kept so unbind can
   * still detach the listener after the target's own field for that view has already been nulled.
   */
  private View view7f0901ad;

  private View view7f0901d0;

  private View view7f090271;

  private View view7f0904ea;

  private View view7f090447;

  private View view7f090202;

  private View view7f0904c9;

  private View view7f090272;

  private View view7f090273;

  /**
   * Uses the target's window decor view as the root to search. The target's layout must already be
   * on its window before this runs, otherwise the required lookups below find nothing and throw.
   */
  public DoReportResultDelAc_ViewBinding(DoReportResultDelAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so an absent id or a view of another type throws partway through.
   * Fields assigned before that point stay set on the target.
   */
  public DoReportResultDelAc_ViewBinding(final DoReportResultDelAc target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // For a view that also has a click handler, the plain view is fetched first and then cast for
    // the field. The same instance is saved in a holder field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0901ad = view;
    // The debouncing listener ignores a click that arrives before the main thread has run its
    // pending work, so a fast double tap reaches the handler once. Every listener here passes the
    // view on, so onViewClicked has to tell the nine views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a handler are fetched and cast in one step. They are not kept in this binder,
    // since unbind only needs to null the target's field for them.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'tvScore0'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hind_btn, "field 'tvHindBtn' and method 'onViewClicked'");
    target.tvHindBtn = Utils.castView(view, R.id.tv_hind_btn, "field 'tvHindBtn'", TextView.class);
    view7f090447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The list is only looked up and stored; no adapter or layout manager is set here.
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo' and method 'onViewClicked'");
    target.ivAnalysisVideo = Utils.castView(view, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_play, "field 'llMyPlay' and method 'onViewClicked'");
    target.llMyPlay = Utils.castView(view, R.id.ll_my_play, "field 'llMyPlay'", LinearLayout.class);
    view7f0904c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'tvUnit0'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis_pic1, "field 'ivAnalysisPic1' and method 'onViewClicked'");
    target.ivAnalysisPic1 = Utils.castView(view, R.id.iv_analysis_pic1, "field 'ivAnalysisPic1'", ImageView.class);
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analysis_pic2, "field 'ivAnalysisPic2' and method 'onViewClicked'");
    target.ivAnalysisPic2 = Utils.castView(view, R.id.iv_analysis_pic2, "field 'ivAnalysisPic2'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisPic1 = Utils.findRequiredViewAsType(source, R.id.tv_analysis_pic1, "field 'tvAnalysisPic1'", TextView.class);
    target.tvAnalysisPic2 = Utils.findRequiredViewAsType(source, R.id.tv_analysis_pic2, "field 'tvAnalysisPic2'", TextView.class);
  }

  /**
   * Takes the target, marks the binder as cleared, nulls every view field the constructor set,
   * then removes the nine click listeners.
   */
  @Override
  public void unbind() {
    DoReportResultDelAc target = this.target;
    // A null target means unbind already ran, so calling it twice throws IllegalStateException
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call hits the check above.
    this.target = null;

    // After this the target holds no references to the bound views.
    target.llParent = null;
    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvScore0 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.ivPic = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHindBtn = null;
    target.tvText = null;
    target.rcvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisText = null;
    target.ivAnalysisVideo = null;
    target.tvAnalysisVideo = null;
    target.llAnalysis = null;
    target.llMyPlay = null;
    target.tvUnit = null;
    target.tvUnit0 = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvInfo = null;
    target.ivAnalysisPic1 = null;
    target.ivAnalysisPic2 = null;
    target.tvAnalysisPic1 = null;
    target.tvAnalysisPic2 = null;

    // Each listener captured the target, so detaching it stops the view from referring back to the
    // target. Each holder is then nulled as well.
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f090447.setOnClickListener(null);
    view7f090447 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0904c9.setOnClickListener(null);
    view7f0904c9 = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
  }
}
