/*
 * Connects Set6ReadingDetail to its layout: the constructor finds each view by id under a root
 * view, casts it to the field's type and stores it on the activity, and for the seven clickable
 * ids installs a debouncing listener that forwards the tapped view to onViewClicked. unbind
 * reverses this by nulling the activity's view fields and detaching those listeners. The binding
 * has to be created after the activity has set its content view, and unbind may be called only
 * once.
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

public class Set6ReadingDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private Set6ReadingDetail target;

  /**
   * Each click view is kept only so unbind can remove its listener later; the tv_last and tv_next
   * views have no matching field on the activity.
   */
  private View ivBackClickView;

  private View tvSetClickView;

  private View tvMistakeClickView;

  private View ivPlayClickView;

  private View tvAnswerBtnClickView;

  private View tvLastClickView;

  private View tvNextClickView;

  /**
   * Uses the activity window's decor view as the search root, so every id must already be in the
   * content view when this runs.
   */
  public Set6ReadingDetail_ViewBinding(Set6ReadingDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set6ReadingDetail_ViewBinding(final Set6ReadingDetail target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with a message naming the field and method when the id is absent
    // from the layout, instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener hands the tapped view to doClick, and onViewClicked then switches on
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast to their type in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_btn, "field 'tvAnswerBtn' and method 'onViewClicked'");
    target.tvAnswerBtn = Utils.castView(view, R.id.tv_answer_btn, "field 'tvAnswerBtn'", TextView.class);
    tvAnswerBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswerTop = Utils.findRequiredViewAsType(source, R.id.tv_answer_top, "field 'tvAnswerTop'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvStuanswer = Utils.findRequiredViewAsType(source, R.id.tv_stu_answer, "field 'tvStuanswer'", TextView.class);
    target.rcvStuanswer = Utils.findRequiredViewAsType(source, R.id.rcv_stu_answer, "field 'rcvStuanswer'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_last and tv_next are looked up only to receive clicks; the activity handles them in the
    // same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'onViewClicked'");
    tvLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Set6ReadingDetail target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later use of them in
    // the activity would meet null.
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvExplain = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvTranslate = null;
    target.tvAnswerBtn = null;
    target.tvAnswerTop = null;
    target.tvAnswer = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;
    target.llParent = null;
    target.tvStuanswer = null;
    target.rcvStuanswer = null;
    target.llBottom = null;

    // Each listener captures the activity, so detaching it from its stored view stops the view
    // from holding the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSetClickView.setOnClickListener(null);
    tvSetClickView = null;
    tvMistakeClickView.setOnClickListener(null);
    tvMistakeClickView = null;
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
    tvAnswerBtnClickView.setOnClickListener(null);
    tvAnswerBtnClickView = null;
    tvLastClickView.setOnClickListener(null);
    tvLastClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
  }
}
