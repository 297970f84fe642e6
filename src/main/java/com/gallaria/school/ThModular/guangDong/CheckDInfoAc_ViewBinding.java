/*
 * Wires CheckDInfoAc's layout to its fields. The constructor finds each view by id in the source
 * view, casts it to the field's type and stores it in the activity. For five views it also
 * installs a click listener that forwards to onViewClicked. unbind clears the target reference,
 * nulls every bound field and removes those five listeners. The binding must be made after the
 * layout is set, and unbind may be called only once.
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

public class CheckDInfoAc_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target marks the binding as already released.
   */
  private CheckDInfoAc target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewIvBack;

  private View viewIvPlay;

  private View viewTvHind;

  private View viewTvAnalysisBtn;

  private View viewTvContentQa;

  public CheckDInfoAc_ViewBinding(CheckDInfoAc target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CheckDInfoAc_ViewBinding(final CheckDInfoAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is missing from the
    // layout; the view is then cast to the field type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // calls doClick. doClick passes the view to the shared handler, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_hind, "field 'tvHind' and method 'onViewClicked'");
    target.tvHind = Utils.castView(view, R.id.tv_hind, "field 'tvHind'", TextView.class);
    viewTvHind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcvStudent'", RecyclerView.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    viewTvAnalysisBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_title, "field 'tvAnalysisTitle'", TextView.class);
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    target.tvAnalysisVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_analysis_video_title, "field 'tvAnalysisVideoTitle'", TextView.class);
    target.ivAnalysisVideo = Utils.findRequiredViewAsType(source, R.id.iv_analysis_video, "field 'ivAnalysisVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_qa, "field 'tvContentqa' and method 'onViewClicked'");
    target.tvContentqa = Utils.castView(view, R.id.tv_content_qa, "field 'tvContentqa'", TextView.class);
    viewTvContentQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckDInfoAc target = this.target;
    // A second unbind throws here instead of going on to the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHind = null;
    target.tvText = null;
    target.rcvStudent = null;
    target.rcvAnswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysisTitle = null;
    target.tvAnalysis = null;
    target.tvAnalysisVideoTitle = null;
    target.ivAnalysisVideo = null;
    target.tvContentqa = null;
    target.llAnalysis = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners that capture target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewTvHind.setOnClickListener(null);
    viewTvHind = null;
    viewTvAnalysisBtn.setOnClickListener(null);
    viewTvAnalysisBtn = null;
    viewTvContentQa.setOnClickListener(null);
    viewTvContentQa = null;
  }
}
