/*
 * Binds the views of the DotextAc screen under a root view to the activity's fields and wires
 * click handling for nine views, all of which call the same onViewClicked on the activity. Plain
 * fields are looked up with findRequiredViewAsType. Clickable ones are looked up, cast, stored in
 * a private view field and given a debounced listener. unbind reverses this in two passes: it
 * nulls every activity field, then detaches each stored listener, and it may be called only once
 * per binding.
 */
package com.gallaria.school.StModular.wordText;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.flowlayout.NestedRecyclerView;
import com.gallaria.school.R;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Holds the activity only between construction and unbind; target set to null marks the binding as
 * spent.
 */
public class DotextAc_ViewBinding implements Unbinder {
  private DotextAc target;

  /**
   * Each private View field keeps one clickable view so that unbind can remove its listener,
   * including the two clickable views that have no activity field.
   */
  private View view2131230974;

  private View view2131231748;

  private View view2131231672;

  private View view2131231041;

  private View view2131231040;

  private View view2131231160;

  private View view2131231168;

  private View view2131231169;

  private View view2131231485;

  /**
   * Roots the lookup at the window's decor view, so the activity must already have set its content
   * view before this runs.
   */
  public DotextAc_ViewBinding(DotextAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or bound to a view of another class, makes the lookup throw
   * IllegalStateException naming the field, so a layout change that drops or retypes one of these
   * views fails as soon as the binding is built.
   */
  public DotextAc_ViewBinding(final DotextAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230974 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted
    // re-enable, and that flag is shared by all such listeners, so two quick taps on different
    // views here yield a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rcvText must be a NestedRecyclerView or a subclass of it in the layout; a plain RecyclerView
    // there fails the type check.
    target.tvTmSum = Utils.findRequiredViewAsType(source, R.id.tv_tm_sum, "field 'tvTmSum'", TextView.class);
    target.rcvText = Utils.findRequiredViewAsType(source, R.id.rcv_text, "field 'rcvText'", NestedRecyclerView.class);
    target.tvVoiceText = Utils.findRequiredViewAsType(source, R.id.tv_voice_text, "field 'tvVoiceText'", TextView.class);
    target.tvVoiceVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice_voice, "field 'tvVoiceVoice'", TextView.class);
    target.tvScore0 = Utils.findRequiredViewAsType(source, R.id.tv_score_0, "field 'tvScore0'", TextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'tvScore1'", TextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'tvScore2'", TextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'tvScore3'", TextView.class);
    target.tvTmType = Utils.findRequiredViewAsType(source, R.id.tv_tm_type, "field 'tvTmType'", TextView.class);
    // The wave animation view is clickable as well as bound, so taps on it reach onViewClicked
    // with its id.
    view = Utils.findRequiredView(source, R.id.waveLineView, "field 'waveLineView' and method 'onViewClicked'");
    target.waveLineView = Utils.castView(view, R.id.waveLineView, "field 'waveLineView'", WaveLineView.class);
    view2131231748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The score text doubles as a button; its field and its listener are set from the same
    // looked-up view.
    view = Utils.findRequiredView(source, R.id.tv_tm_score, "field 'tvTmScore' and method 'onViewClicked'");
    target.tvTmScore = Utils.castView(view, R.id.tv_tm_score, "field 'tvTmScore'", TextView.class);
    view2131231672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as FrameLayout; changing this container to another layout class in the XML breaks the
    // cast.
    target.llSpeakMine = Utils.findRequiredViewAsType(source, R.id.ll_speak_mine, "field 'llSpeakMine'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tm_operation, "field 'ivTmOperation' and method 'onViewClicked'");
    target.ivTmOperation = Utils.castView(view, R.id.iv_tm_operation, "field 'ivTmOperation'", ImageView.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tm_next, "field 'ivTmNext' and method 'onViewClicked'");
    target.ivTmNext = Utils.castView(view, R.id.iv_tm_next, "field 'ivTmNext'", ImageView.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom bar, score toast views and progress bar get no listener, so unbind only nulls
    // them.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivToastScore = Utils.findRequiredViewAsType(source, R.id.iv_toast_score, "field 'ivToastScore'", ImageView.class);
    target.tvToastScore = Utils.findRequiredViewAsType(source, R.id.tv_toast_score, "field 'tvToastScore'", TextView.class);
    target.tvTmScoremsg = Utils.findRequiredViewAsType(source, R.id.tv_tm_score_msg, "field 'tvTmScoremsg'", TextView.class);
    target.flToastScore = Utils.findRequiredViewAsType(source, R.id.fl_toast_score, "field 'flToastScore'", FrameLayout.class);
    target.ivtmMyvoice = Utils.findRequiredViewAsType(source, R.id.iv_tm_myvoice, "field 'ivtmMyvoice'", ImageView.class);
    // Field names differ from ids here: tvTmScoremsg is bound to tv_tm_score_msg. Search by id,
    // not by name, when editing the layout.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.llScore4 = Utils.findRequiredViewAsType(source, R.id.ll_score_4, "field 'llScore4'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // ll_translate and ll_video are both stored as fields and made clickable; onViewClicked
    // receives the row view itself, not a child.
    view = Utils.findRequiredView(source, R.id.ll_translate, "field 'llTranslate' and method 'onViewClicked'");
    target.llTranslate = Utils.castView(view, R.id.ll_translate, "field 'llTranslate'", LinearLayout.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.cvVideo = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'cvVideo'", CardView.class);
    target.tvVoiceScore = Utils.findRequiredViewAsType(source, R.id.tv_voice_score, "field 'tvVoiceScore'", TextView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.rlTab0 = Utils.findRequiredViewAsType(source, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
    target.llTab0 = Utils.findRequiredViewAsType(source, R.id.ll_tab0, "field 'llTab0'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    // ll_voice and, below, tv_help are bound for clicks only: the activity has no field for them,
    // so they are reachable only through their stored view fields.
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onViewClicked'");
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DotextAc target = this.target;
    // Calling unbind twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure later in this method still leaves the binding marked as spent.
    this.target = null;

    // All thirty-five view fields are nulled, so the activity must not touch any of them after
    // unbind.
    target.ivBack = null;
    target.tvTmSum = null;
    target.rcvText = null;
    target.tvVoiceText = null;
    target.tvVoiceVoice = null;
    target.tvScore0 = null;
    target.tvScore1 = null;
    target.tvScore2 = null;
    target.tvScore3 = null;
    target.tvTmType = null;
    target.waveLineView = null;
    target.tvTmScore = null;
    target.llSpeakMine = null;
    target.ivTmOperation = null;
    target.ivTmNext = null;
    target.llBottom = null;
    target.ivToastScore = null;
    target.tvToastScore = null;
    target.tvTmScoremsg = null;
    target.flToastScore = null;
    target.ivtmMyvoice = null;
    target.pbProgress = null;
    target.llScore4 = null;
    target.tvContent = null;
    target.llTranslate = null;
    target.llVideo = null;
    target.flVideo = null;
    target.tvTranslate = null;
    target.cvVideo = null;
    target.tvVoiceScore = null;
    target.rlVoice = null;
    target.rlTab0 = null;
    target.llTab0 = null;
    target.llTop = null;
    target.sv = null;

    // Detaches all nine click listeners, including those on ll_voice and tv_help, which have no
    // activity field to clear.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231748.setOnClickListener(null);
    view2131231748 = null;
    view2131231672.setOnClickListener(null);
    view2131231672 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
  }
}
