/*
 * Connects a Set8TalkingDetail screen's views to its fields and sends clicks from six views to its
 * one onViewClicked handler, then undoes all of it in unbind. The constructor looks up each view
 * by id in the source tree, casting it when the target keeps a field for it. It also stores every
 * clickable view in this object so the listeners can be removed later. unbind only works after a
 * successful bind and throws if called a second time.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set8TalkingDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a repeated unbind is detected.
   */
  private Set8TalkingDetail target;

  /**
   * These views are kept only so unbind can clear their click listeners. For tv_last and tv_next
   * they are the only references, because the target has no fields for those views.
   */
  private View ivBackView;
  private View tvSetView;
  private View tvMistakeView;
  private View tvAnalysisBtnView;
  private View tvLastView;
  private View tvNextView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. Content
   * must already be set, or the required lookups fail.
   */
  public Set8TalkingDetail_ViewBinding(Set8TalkingDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set8TalkingDetail_ViewBinding(final Set8TalkingDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method, so the error says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each clickable view gets its own debouncing listener. All of them forward to the same
    // onViewClicked, which must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Views with no click handling are looked up and cast to their type in one call.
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
    target.tvTmName = Utils.findRequiredViewAsType(source, R.id.tv_tm_name, "field 'tvTmName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.tvAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video, "field 'tvAnalysisVideo'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    target.tvStuanswer = Utils.findRequiredViewAsType(source, R.id.tv_stu_answer, "field 'tvStuanswer'", TextView.class);
    target.rcvStuanswer = Utils.findRequiredViewAsType(source, R.id.rcv_stu_answer, "field 'rcvStuanswer'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // tv_last and tv_next act only as click sources; the description mentions just the method
    // because the target keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'onViewClicked'");
    tvLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Set8TalkingDetail target = this.target;
    // Clearing this.target before anything else makes unbind single-use: any later call hits this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's view fields read as null, so code on the screen must not touch them
    // once unbind has run.
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvTmName = null;
    target.tvExplain = null;
    target.tvContent = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisText = null;
    target.tvAnalysisVideo = null;
    target.ivAnalysisVideo = null;
    target.llParent = null;
    target.rcvAnswer = null;
    target.tvStuanswer = null;
    target.rcvStuanswer = null;
    target.llBottom = null;

    // Each anonymous listener captures target, so the listeners are removed too; otherwise the
    // views would keep the screen reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    tvAnalysisBtnView.setOnClickListener(null);
    tvAnalysisBtnView = null;
    tvLastView.setOnClickListener(null);
    tvLastView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
