/*
 * Binds the DounitTestDelStFg layout's views to the fragment's fields, 37 fields in all, and looks
 * each one up by ID in the given root view. Nine of them are also clickable and get a debounced
 * listener that forwards every click to the one onViewClicked method, so that method must branch
 * on the view's ID. unbind clears every field, detaches all nine listeners and throws if called
 * again.
 */
package com.gallaria.school.StModular.unitTest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Offers only the two-argument constructor, since a fragment has no window of its own; the caller
 * passes the fragment's inflated root view.
 */
public class DounitTestDelStFg_ViewBinding implements Unbinder {
  private DounitTestDelStFg target;

  /**
   * This field and the eight below it hold the clickable views, so unbind can detach their
   * listeners after the fragment's fields have been nulled.
   */
  private View tvMistakeView;

  private View ivPlayView;

  private View tvTmarticleBtnView;

  private View tvAnalysisBtnView;

  private View ivAnalysisView;

  private View tvJoinMistakeView;

  private View tvSubmitView;

  private View tvUpscoreView;

  private View llSignView;

  /**
   * source must be the root of the inflated fragment layout; any of the IDs below that is missing
   * from it, or that has the wrong view type, makes the constructor throw.
   */
  public DounitTestDelStFg_ViewBinding(final DounitTestDelStFg target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvSjname = Utils.findRequiredViewAsType(source, R.id.tv_sjname, "field 'tvSjname'", TextView.class);
    // Clickable views are fetched in two steps, a plain lookup and then a cast, so the same View
    // can both fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    tvMistakeView = view;
    // Debouncing ignores further clicks until the main thread re-enables them, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTmsumTmname = Utils.findRequiredViewAsType(source, R.id.tv_tmsum_tmname, "field 'tvTmsumTmname'", TextView.class);
    target.tvStintro = Utils.findRequiredViewAsType(source, R.id.tv_stintro, "field 'tvStintro'", TextView.class);
    target.tvTmcontent = Utils.findRequiredViewAsType(source, R.id.tv_tmcontent, "field 'tvTmcontent'", TextView.class);
    target.rcvOption = Utils.findRequiredViewAsType(source, R.id.rcv_option, "field 'rcvOption'", RecyclerView.class);
    // The play icon is routed to the same handler as the buttons, so playback is driven from
    // onViewClicked by this view's ID.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress bar and time label are bound as plain fields; they are not clickable.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn' and method 'onViewClicked'");
    target.tvTmarticleBtn = Utils.castView(view, R.id.tv_tmarticle_btn, "field 'tvTmarticleBtn'", TextView.class);
    tvTmarticleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTmarticle = Utils.findRequiredViewAsType(source, R.id.tv_tmarticle, "field 'tvTmarticle'", TextView.class);
    target.tvTmanswer = Utils.findRequiredViewAsType(source, R.id.tv_tmanswer, "field 'tvTmanswer'", TextView.class);
    target.tvUseranswer = Utils.findRequiredViewAsType(source, R.id.tv_user_answer, "field 'tvUseranswer'", TextView.class);
    target.tvUserscore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserscore'", TextView.class);
    target.rcvTmanswer = Utils.findRequiredViewAsType(source, R.id.rcv_tmanswer, "field 'rcvTmanswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_analysis_btn, "field 'tvAnalysisBtn' and method 'onViewClicked'");
    target.tvAnalysisBtn = Utils.castView(view, R.id.tv_analysis_btn, "field 'tvAnalysisBtn'", TextView.class);
    tvAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tvAnalysis'", TextView.class);
    // The analysis icon and the analysis button are separate clickable views that both go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_analysis, "field 'ivAnalysis' and method 'onViewClicked'");
    target.ivAnalysis = Utils.castView(view, R.id.iv_analysis, "field 'ivAnalysis'", ImageView.class);
    ivAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'llAnalysis'", LinearLayout.class);
    target.rcvStudentAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_student_answer, "field 'rcvStudentAnswer'", RecyclerView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // The join-mistake label, the submit label and the upscore label below are each bound as both
    // a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_join_mistake, "field 'tvJoinMistake' and method 'onViewClicked'");
    target.tvJoinMistake = Utils.castView(view, R.id.tv_join_mistake, "field 'tvJoinMistake'", TextView.class);
    tvJoinMistakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit label and icon inside the submit area are bound as plain fields; only tv_submit
    // itself takes clicks.
    target.tvSubmitText = Utils.findRequiredViewAsType(source, R.id.tv_submit_text, "field 'tvSubmitText'", TextView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    target.llMp3 = Utils.findRequiredViewAsType(source, R.id.ll_mp3, "field 'llMp3'", LinearLayout.class);
    target.llStutmscore = Utils.findRequiredViewAsType(source, R.id.ll_stutmscore, "field 'llStutmscore'", LinearLayout.class);
    // The score input is bound as an EditText, so the fragment can read the typed score from this
    // field.
    target.etStutmscore = Utils.findRequiredViewAsType(source, R.id.et_stutmscore, "field 'etStutmscore'", EditText.class);
    target.tvStutmscore = Utils.findRequiredViewAsType(source, R.id.tv_stutmscore, "field 'tvStutmscore'", TextView.class);
    // The upscore label is clickable and forwards to onViewClicked like the other buttons.
    view = Utils.findRequiredView(source, R.id.tv_upscore, "field 'tvUpscore' and method 'onViewClicked'");
    target.tvUpscore = Utils.castView(view, R.id.tv_upscore, "field 'tvUpscore'", TextView.class);
    tvUpscoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnnotation = Utils.findRequiredViewAsType(source, R.id.tv_annotation, "field 'tvAnnotation'", TextView.class);
    // A whole LinearLayout is made clickable here, so a tap anywhere in it reaches onViewClicked
    // with this view's ID.
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnalysistext = Utils.findRequiredViewAsType(source, R.id.tv_analysis_text, "field 'tvAnalysistext'", TextView.class);
    // The ScrollView is the last lookup; the fragment reaches the scroll container through this
    // field.
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DounitTestDelStFg target = this.target;
    // target is cleared first, so a second unbind is detected and throws instead of nulling the
    // fields of a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment keeps no views of a destroyed layout; the
    // fragment must not touch these fields after unbind.
    target.llParent = null;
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
    target.tvUseranswer = null;
    target.tvUserscore = null;
    target.rcvTmanswer = null;
    target.tvAnalysisBtn = null;
    target.tvAnalysis = null;
    target.ivAnalysis = null;
    target.llAnalysis = null;
    target.rcvStudentAnswer = null;
    target.ivSign = null;
    target.tvSign = null;
    target.tvJoinMistake = null;
    target.tvSubmit = null;
    target.tvSubmitText = null;
    target.ivSubmit = null;
    target.llSubmit = null;
    target.llMp3 = null;
    target.llStutmscore = null;
    target.etStutmscore = null;
    target.tvStutmscore = null;
    target.tvUpscore = null;
    target.tvAnnotation = null;
    target.llSign = null;
    target.tvAnalysistext = null;
    target.mSv = null;

    // Listeners are removed through the saved views, because the matching fragment fields were
    // already nulled above.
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
    tvJoinMistakeView.setOnClickListener(null);
    tvJoinMistakeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvUpscoreView.setOnClickListener(null);
    tvUpscoreView = null;
    // This is the last of the nine listeners; after it, no view holds a reference back to the
    // fragment through this binding.
    llSignView.setOnClickListener(null);
    llSignView = null;
  }
}
