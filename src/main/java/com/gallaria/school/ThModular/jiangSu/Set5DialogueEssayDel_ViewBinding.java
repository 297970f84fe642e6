/*
 * Binds the views of a Set5DialogueEssayDel screen to that object's fields and directs taps on
 * eight of them to its onViewClicked method. The constructor walks the ids under a root view in a
 * fixed order, type-checks each one, and assigns it to the target. Each clickable view is also
 * saved in a private field and given a debouncing listener. unbind clears all the target fields
 * first, then detaches the listeners through the saved references. It is meant to be called
 * exactly once; a second call throws IllegalStateException.
 */
package com.gallaria.school.ThModular.jiangSu;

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

public class Set5DialogueEssayDel_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind nulls it. That null is what the double-unbind check reads.
   */
  private Set5DialogueEssayDel target;

  /**
   * This and the seven similar fields let unbind reach the clickable views after the target's own
   * fields are cleared.
   */
  private View ivBackView;

  private View tvSetView;

  private View tvMistakeView;

  private View ivPlayView;

  private View tvHindBtnView;

  private View tvAnalysisBtnView;

  private View tvLastView;

  private View tvNextView;

  public Set5DialogueEssayDel_ViewBinding(Set5DialogueEssayDel target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  public Set5DialogueEssayDel_ViewBinding(final Set5DialogueEssayDel target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException, naming the quoted field and
    // method. A view of another class makes castView throw. Fields assigned before the failure
    // stay set.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's re-enable has
    // been posted, so rapid repeats across the clickable views run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners forward to one handler with the tapped view, which tells them apart
        // by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    // The question list view is only bound here. Filling it with an adapter is left to the target.
    target.rcvQuestion = Utils.findRequiredViewAsType(source, R.id.rcv_question, "field 'rcvQuestion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The tv_hind_btn id is bound like the other clickable views: saved for unbind and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_hind_btn, "field 'tvHindBtn' and method 'onViewClicked'");
    target.tvHindBtn = Utils.castView(view, R.id.tv_hind_btn, "field 'tvHindBtn'", TextView.class);
    tvHindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // rcvAnswer and rcvStuanswer come from different ids, so the layout must contain both
    // RecyclerViews.
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rcvStuanswer = Utils.findRequiredViewAsType(source, R.id.rcv_stu_answer, "field 'rcvStuanswer'", RecyclerView.class);
    // This is the last required lookup. A layout lacking tv_stu_answer fails here after every
    // earlier field is already set.
    target.tvStuanswer = Utils.findRequiredViewAsType(source, R.id.tv_stu_answer, "field 'tvStuanswer'", TextView.class);
  }

  @Override
  public void unbind() {
    Set5DialogueEssayDel target = this.target;
    // A second unbind throws here rather than failing on the listener references that the first
    // call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled before listeners are detached. That order is why the
    // private copies exist.
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvTitle1 = null;
    target.tvExplain = null;
    target.rcvQuestion = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHindBtn = null;
    target.tvText = null;
    target.rcvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisTitle = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;
    target.tvLast = null;
    target.tvNext = null;
    target.llParent = null;
    target.llBottom = null;
    target.rcvStuanswer = null;
    target.tvStuanswer = null;

    // Removes each listener through the saved reference, then drops the reference so the binding
    // no longer holds the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvHindBtnView.setOnClickListener(null);
    tvHindBtnView = null;
    tvAnalysisBtnView.setOnClickListener(null);
    tvAnalysisBtnView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
