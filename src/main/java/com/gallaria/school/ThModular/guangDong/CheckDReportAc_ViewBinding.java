/*
 * Looks up each view field of CheckDReportAc by id in a root view, checks its type and stores it
 * on the activity. It also attaches click listeners to the back, picture, play, text-toggle and
 * analysis-toggle views, and each of these forwards to onViewClicked. Those five views are kept
 * here as well, so unbind can remove their listeners after clearing the activity's fields.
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

public class CheckDReportAc_ViewBinding implements Unbinder {
  private CheckDReportAc target;

  private View ivBackView;
  private View ivPicView;
  private View ivPlayView;
  private View tvHindView;
  private View tvAnalysisHindView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set. The activity
   * binds after setContentView.
   */
  public CheckDReportAc_ViewBinding(CheckDReportAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckDReportAc_ViewBinding(final CheckDReportAc target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The message names
    // the field, and the method too where a click is bound.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a repeat click until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hind, "field 'tvHind' and method 'onViewClicked'");
    target.tvHind = Utils.castView(view, R.id.tv_hind, "field 'tvHind'", TextView.class);
    tvHindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_hind, "field 'tvAnalysisHind' and method 'onViewClicked'");
    target.tvAnalysisHind = Utils.castView(view, R.id.tv_analysis_hind, "field 'tvAnalysisHind'", TextView.class);
    tvAnalysisHindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysisText = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysisText'", TextView.class);
    target.ivAnalysis = Utils.findRequiredViewAsType(source, R.id.iv_analysis, "field 'ivAnalysis'", ImageView.class);
    target.llAnalysisText = Utils.findRequiredViewAsType(source, R.id.ll_analysis_text, "field 'llAnalysisText'", LinearLayout.class);
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.rcvStudent = Utils.findRequiredViewAsType(source, R.id.rcv_student, "field 'rcvStudent'", RecyclerView.class);
  }

  /**
   * Clears the activity's view fields and detaches the five click listeners. A second call throws.
   */
  @Override
  public void unbind() {
    CheckDReportAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first, so a repeated call is detected by the null check above.
    this.target = null;

    target.llParent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivPic = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvHind = null;
    target.tvText = null;
    target.llText = null;
    target.rcvAnswer = null;
    target.tvAnalysisHind = null;
    target.tvAnalysisText = null;
    target.ivAnalysis = null;
    target.llAnalysisText = null;
    target.llAnalysis = null;
    target.rcvStudent = null;

    // The kept views still hold listeners that reference the activity. Removing the listeners lets
    // the views stop referring to it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvHindView.setOnClickListener(null);
    tvHindView = null;
    tvAnalysisHindView.setOnClickListener(null);
    tvAnalysisHindView = null;
  }
}
