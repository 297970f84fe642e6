/*
 * Ties Set1SimulationDetail's view fields to the views in its window by layout id, and sends
 * clicks on six of them to its single onViewClicked method. The constructor does the lookups,
 * casts and listener setup. unbind clears the fields and listeners and can run only once per
 * instance.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set1SimulationDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Set1SimulationDetail target;

  /**
   * Views that get a click listener are kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvMistakeView;

  private View ivPlayView;

  private View tvAnswerBtnView;

  private View tvSetView;

  private View ivAnalysisVideoView;

  public Set1SimulationDetail_ViewBinding(Set1SimulationDetail target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public Set1SimulationDetail_ViewBinding(final Set1SimulationDetail target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming this description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing merges rapid repeated taps into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast to their field type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_btn, "field 'tvAnswerBtn' and method 'onViewClicked'");
    target.tvAnswerBtn = Utils.castView(view, R.id.tv_answer_btn, "field 'tvAnswerBtn'", TextView.class);
    tvAnswerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswerTop = Utils.findRequiredViewAsType(source, R.id.tv_answer_top, "field 'tvAnswerTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvanalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvanalysisVideo'", TextView.class);
    // The video icon is bound like the other clickable views; its visibility is managed by the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_analysis_video, "field 'ivanalysisVideo' and method 'onViewClicked'");
    target.ivanalysisVideo = Utils.castView(view, R.id.iv_analysis_video, "field 'ivanalysisVideo'", ImageView.class);
    ivAnalysisVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is bound because the activity anchors the video popup to it.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Set1SimulationDetail target = this.target;
    // A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvExplain = null;
    target.ivPlay = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvTranslate = null;
    target.tvAnswer = null;
    target.tvAnswerBtn = null;
    target.tvAnswerTop = null;
    target.tvSet = null;
    target.pbProgress = null;
    target.tvanalysisVideo = null;
    target.ivanalysisVideo = null;
    target.llParent = null;

    // Removing listeners keeps the views from calling onViewClicked after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvAnswerBtnView.setOnClickListener(null);
    tvAnswerBtnView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    ivAnalysisVideoView.setOnClickListener(null);
    ivAnalysisVideoView = null;
  }
}
