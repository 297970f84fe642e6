/*
 * Binds views from a source layout into fields of a CheckUnitlistendelFl target and sends clicks
 * on five of them (tvMistake, ivPlay, tvTmarticleBtn, tvAnalysisBtn, ivAnalysis) to the target's
 * single onViewClicked method. The constructor looks up each view by resource id, casts it to the
 * field's type, and keeps its own reference to every clickable view. unbind can run only once: it
 * nulls each bound field on the target, then uses those saved references to detach the click
 * listeners.
 */
package com.gallaria.school.ThModular.unitTest;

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

public class CheckUnitlistendelFl_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; a null value here marks the binding as already cleared.
   */
  private CheckUnitlistendelFl target;

  /**
   * This and the next four View fields are kept apart from the target's fields so unbind can still
   * reach the clickable views after it has nulled those fields.
   */
  private View tvMistakeView;

  private View ivPlayView;

  private View tvTmarticleBtnView;

  private View tvAnalysisBtnView;

  private View ivAnalysisView;

  public CheckUnitlistendelFl_ViewBinding(final CheckUnitlistendelFl target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is first found as a plain View, then cast into the
    // target field, then given a listener.
    View view;
    target.tvSjname = Utils.findRequiredViewAsType(source, R.id.tv_sjname, "field 'tvSjname'", TextView.class);
    // findRequiredView throws if the id is absent from the source, and the description string
    // names both the field and the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    // Every listener forwards the clicked view itself, so onViewClicked has to tell the five views
    // apart by the argument it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.tvTmsumTmname = Utils.findRequiredViewAsType(source, R.id.tv_tmsum_tmname, "field 'tvTmsumTmname'", TextView.class);
    target.tvStintro = Utils.findRequiredViewAsType(source, R.id.tv_stintro, "field 'tvStintro'", TextView.class);
    target.tvTmcontent = Utils.findRequiredViewAsType(source, R.id.tv_tmcontent, "field 'tvTmcontent'", TextView.class);
    target.rcvOption = Utils.findRequiredViewAsType(source, R.id.rcv_option, "field 'rcvOption'", RecyclerView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn' and method 'onViewClicked'");
    target.tvTmarticleBtn = Utils.castView(view, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn'", TextView.class);
    tvTmarticleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmarticle = Utils.findRequiredViewAsType(source, R.id.tv_tmarticle, "field 'tvTmarticle'", TextView.class);
    target.tvTmanswer = Utils.findRequiredViewAsType(source, R.id.tv_tmanswer, "field 'tvTmanswer'", TextView.class);
    target.rcvTmanswer = Utils.findRequiredViewAsType(source, R.id.rcv_tmanswer, "field 'rcvTmanswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analysis, "field 'ivAnalysis' and method 'onViewClicked'");
    target.ivAnalysis = Utils.castView(view, R.id.iv_analysis, "field 'ivAnalysis'", ImageView.class);
    ivAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.llMp3 = Utils.findRequiredViewAsType(source, R.id.ll_mp3, "field 'llMp3'", LinearLayout.class);
    target.llMistake = Utils.findRequiredViewAsType(source, R.id.ll_mistake, "field 'llMistake'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // call fails at the check instead of running again.
    CheckUnitlistendelFl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the target keeps no references to views after unbind.
    target.tvSjname = null;
    target.tvMistake = null;
    target.tvTmsumTmname = null;
    target.tvStintro = null;
    target.tvTmcontent = null;
    target.rcvOption = null;
    target.ivPlay = null;
    target.pbProgress = null;
    target.tvTime = null;
    target.tvTmarticleBtn = null;
    target.tvTmarticle = null;
    target.tvTmanswer = null;
    target.rcvTmanswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysis = null;
    target.ivAnalysis = null;
    target.llAnalysis = null;
    target.llMp3 = null;
    target.llMistake = null;

    // Listeners are removed through the saved view references because the target's own fields were
    // nulled just above.
    tvMistakeView.setOnClickListener(null);
    tvMistakeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvTmarticleBtnView.setOnClickListener(null);
    tvTmarticleBtnView = null;
    tvAnalysisBtnView.setOnClickListener(null);
    tvAnalysisBtnView = null;
    ivAnalysisView.setOnClickListener(null);
    ivAnalysisView = null;
  }
}
