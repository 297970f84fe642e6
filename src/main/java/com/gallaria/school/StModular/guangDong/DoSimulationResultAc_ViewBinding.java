/*
 * Connects DoSimulationResultAc's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the activity. Six clickable views also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and those six views are kept here so unbind can detach their listeners. unbind
 * nulls every field the constructor set and may run only once.
 */
package com.gallaria.school.StModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.flowlayout.NestedRecyclerView;
import com.gallaria.school.R;

public class DoSimulationResultAc_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private DoSimulationResultAc target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other five View
   * fields below.
   */
  private View ivBackView;

  private View ivPlayView;

  private View tvAnalysisHindView;

  private View ivMyvideoView;

  private View tvNextView;

  private View ivAnalysisVideoView;

  @UiThread
  public DoSimulationResultAc_ViewBinding(DoSimulationResultAc target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoSimulationResultAc_ViewBinding(final DoSimulationResultAc target, View source) {
    // findRequiredView and findRequiredViewAsType throw an IllegalStateException that names the
    // field when an id is missing or has the wrong type. A layout that drops one of these ids
    // therefore fails here, not later with a null view.
    this.target = target;

    View view;
    // Clickable views are found as plain Views first, so the same reference can be stored, given a
    // listener and cleared later; castView then gives the typed field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener forwards one click and ignores further clicks until the main
    // thread has handled it, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler need only the typed lookup.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score0, "field 'tvScore0'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rcvText = Utils.findRequiredViewAsType(source, R.id.rcv_text, "field 'rcvText'", NestedRecyclerView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_hind, "field 'tvAnalysisHind' and method 'onViewClicked'");
    target.tvAnalysisHind = Utils.castView(view, R.id.tv_analysis_hind, "field 'tvAnalysisHind'", TextView.class);
    tvAnalysisHindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_myvideo, "field 'ivMyvideo' and method 'onViewClicked'");
    target.ivMyvideo = Utils.castView(view, R.id.iv_myvideo, "field 'ivMyvideo'", ImageView.class);
    ivMyvideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvUnit0 = Utils.findRequiredViewAsType(source, R.id.tv_unit0, "field 'tvUnit0'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tvUnit3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo' and method 'onViewClicked'");
    target.ivAnalysisVideo = Utils.castView(view, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    ivAnalysisVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    // llParent is the anchor the video popup is shown over.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoSimulationResultAc target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.ivBack = null;
    target.rlTop = null;
    target.tvScore = null;
    target.tvScore0 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.rcvText = null;
    target.tvTranslate = null;
    target.tvAnalysisHind = null;
    target.tvAnalysisTitle = null;
    target.tvAnalysisText = null;
    target.ivMyvideo = null;
    target.tvNext = null;
    target.tvUnit = null;
    target.tvUnit0 = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvUnit3 = null;
    target.ivAnalysisVideo = null;
    target.tvAnalysisVideo = null;
    target.llParent = null;

    // Removing the listeners means the views no longer hold listeners that reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvAnalysisHindView.setOnClickListener(null);
    tvAnalysisHindView = null;
    ivMyvideoView.setOnClickListener(null);
    ivMyvideoView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivAnalysisVideoView.setOnClickListener(null);
    ivAnalysisVideoView = null;
  }
}
