/*
 * Binds the question page fragment SetunitTestDelFg to its inflated view with ButterKnife. The
 * constructor assigns twenty view fields in the fragment from the given root, and routes taps on
 * five of them (tvMistake, ivPlay, tvTmarticleBtn, tvAnalysisBtn, ivAnalysis) to the fragment's
 * onViewClicked, which tells them apart by id. unbind clears all twenty fields and the five
 * listeners, and may be called only once.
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

public class SetunitTestDelFg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private SetunitTestDelFg target;

  /**
   * References to the five clickable views, kept so unbind can remove their listeners.
   */
  private View tvMistakeView;

  private View ivPlayView;

  private View tvTmarticleBtnView;

  private View tvAnalysisBtnView;

  private View ivAnalysisView;

  /**
   * Takes the fragment's root view; every id must exist under source or findRequiredView throws.
   */
  public SetunitTestDelFg_ViewBinding(final SetunitTestDelFg target, View source) {
    this.target = target;

    View view;
    target.tvSjname = Utils.findRequiredViewAsType(source, R.id.tv_sjname, "field 'tvSjname'", TextView.class);
    // Clickable views are fetched with findRequiredView and cast separately, because the same View
    // object is needed both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    // Debounced listener forwarding to onViewClicked; the same pattern repeats for all five
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTmsumTmname = Utils.findRequiredViewAsType(source, R.id.tv_tmsum_tmname, "field 'tvTmsumTmname'", TextView.class);
    target.tvStintro = Utils.findRequiredViewAsType(source, R.id.tv_stintro, "field 'tvStintro'", TextView.class);
    target.tvTmcontent = Utils.findRequiredViewAsType(source, R.id.tv_tmcontent, "field 'tvTmcontent'", TextView.class);
    // Plain views are found and type-checked in one step; a view of the wrong class fails with an
    // exception naming the field.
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
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvAnalysistext = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysistext'", TextView.class);
  }

  @Override
  public void unbind() {
    SetunitTestDelFg target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.llParent = null;
    target.tvAnalysistext = null;

    // Listeners are removed through the stored views, since the fragment's own fields are already
    // null at this point.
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
