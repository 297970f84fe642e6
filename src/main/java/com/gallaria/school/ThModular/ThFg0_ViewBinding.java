/*
 * Binds the views of a ThFg0 layout to fields on the fragment and routes taps on fifteen views to
 * its single onViewClicked(View) handler, which tells them apart by view id. The constructor does
 * all lookups and listener wiring at once. unbind() must be called once, after the view hierarchy
 * is no longer used, to drop both the view fields and the listeners. The private View fields exist
 * only so unbind() can reach the clickable views again.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Built with the fragment and the root view of its layout. Any missing id makes construction fail,
 * so the layout must contain every id referenced here.
 */
public class ThFg0_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null as its "already cleared" marker.
   */
  private ThFg0 target;

  /**
   * Holds the same object as target.llTextbook. A separate copy is kept because unbind() nulls the
   * target field before it detaches this listener.
   */
  private View llTextbookView;

  /**
   * Click-only view with no matching field on the fragment, so this reference is the only handle
   * unbind() has for removing its listener.
   */
  private View rlLeftView;

  private View rlRightView;

  private View llTextcontentView;

  private View llWordView;

  private View llTextView;

  private View llUnitView;

  private View llVideoView;

  private View tvExperienceView;

  private View tvExperienceRightView;

  private View tvSetView;

  private View tvSetRightView;

  private View llSpecialView;

  private View llSimulationView;

  private View llListeningView;

  /**
   * Looks up plain fields first and clickable views in layout order. Each listener captures the
   * final target parameter, not this.target, so a listener still fires into the fragment if it is
   * not removed.
   */
  public ThFg0_ViewBinding(final ThFg0 target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted field if
    // the id is absent or the view is not a TextView.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Kept as a plain View, so no type check is made on it.
    target.vLeft = Utils.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.vRight = Utils.findRequiredView(source, R.id.v_right, "field 'vRight'");
    target.tvTextbook = Utils.findRequiredViewAsType(source, R.id.tv_textbook, "field 'tvTextbook'", TextView.class);
    target.tvTextcontent = Utils.findRequiredViewAsType(source, R.id.tv_textcontent, "field 'tvTextcontent'", TextView.class);
    target.tvQaSum = Utils.findRequiredViewAsType(source, R.id.tv_qa_sum, "field 'tvQaSum'", TextView.class);
    target.tvQaSumRight = Utils.findRequiredViewAsType(source, R.id.tv_qa_sum_right, "field 'tvQaSumRight'", TextView.class);
    target.tvTimeSum = Utils.findRequiredViewAsType(source, R.id.tv_time_sum, "field 'tvTimeSum'", TextView.class);
    target.tvTimeSumRight = Utils.findRequiredViewAsType(source, R.id.tv_time_sum_right, "field 'tvTimeSumRight'", TextView.class);
    target.textSum = Utils.findRequiredViewAsType(source, R.id.tv_text_sum, "field 'textSum'", TextView.class);
    target.wordSum = Utils.findRequiredViewAsType(source, R.id.tv_word_sum, "field 'wordSum'", TextView.class);
    target.unitSum = Utils.findRequiredViewAsType(source, R.id.tv_unit_sum, "field 'unitSum'", TextView.class);
    target.unitSumRight = Utils.findRequiredViewAsType(source, R.id.tv_unit_sum_right, "field 'unitSumRight'", TextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.llSettingRight = Utils.findRequiredViewAsType(source, R.id.ll_setting_right, "field 'llSettingRight'", LinearLayout.class);
    // ll_textbook is both a typed field and a click source. The view is fetched once and then
    // cast, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.ll_textbook, "field 'llTextbook' and method 'onViewClicked'");
    target.llTextbook = Utils.castView(view, R.id.ll_textbook, "field 'llTextbook'", LinearLayout.class);
    llTextbookView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // been re-enabled. Two rapid taps, even on different views here, normally lead to only one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideosum = Utils.findRequiredViewAsType(source, R.id.tv_video_sum, "field 'tvVideosum'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Click-only binding: the fragment never stores rl_left. It only ever sees it as the argument
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'onViewClicked'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_textcontent, "method 'onViewClicked'");
    llTextcontentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_word, "method 'onViewClicked'");
    llWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text, "method 'onViewClicked'");
    llTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unit, "method 'onViewClicked'");
    llUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onViewClicked'");
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_experience and tv_experience_right are wired to the same handler as the layout
    // containers. The handler must switch on v.getId() to pick the action for each.
    view = Utils.findRequiredView(source, R.id.tv_experience, "method 'onViewClicked'");
    tvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_right, "method 'onViewClicked'");
    tvExperienceRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_right, "method 'onViewClicked'");
    tvSetRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special, "method 'onViewClicked'");
    llSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simulation, "method 'onViewClicked'");
    llSimulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_listening, "method 'onViewClicked'");
    llListeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, in two passes: fragment fields first, then listeners on
   * the retained click views.
   */
  @Override
  public void unbind() {
    ThFg0 target = this.target;
    // A second unbind() throws instead of silently passing, because this.target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field clearing, so even if a later step throws, a retry reports "already
    // cleared" rather than touching views twice.
    this.target = null;

    // Fields are nulled so the fragment keeps no references to destroyed views. Code that reads
    // these fields after unbind() gets null.
    target.tvLeft = null;
    target.vLeft = null;
    target.llLeft = null;
    target.llRight = null;
    target.tvRight = null;
    target.vRight = null;
    target.tvTextbook = null;
    target.tvTextcontent = null;
    target.tvQaSum = null;
    target.tvQaSumRight = null;
    target.tvTimeSum = null;
    target.tvTimeSumRight = null;
    target.textSum = null;
    target.wordSum = null;
    target.unitSum = null;
    target.unitSumRight = null;
    target.llSetting = null;
    target.llSettingRight = null;
    target.llTextbook = null;
    target.tvVideosum = null;
    target.llParent = null;

    // Removing each listener breaks the link from the view to the anonymous listener and from
    // there to the fragment. Each reference is nulled straight after.
    llTextbookView.setOnClickListener(null);
    llTextbookView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    llTextcontentView.setOnClickListener(null);
    llTextcontentView = null;
    llWordView.setOnClickListener(null);
    llWordView = null;
    llTextView.setOnClickListener(null);
    llTextView = null;
    llUnitView.setOnClickListener(null);
    llUnitView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
    tvExperienceRightView.setOnClickListener(null);
    tvExperienceRightView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvSetRightView.setOnClickListener(null);
    tvSetRightView = null;
    llSpecialView.setOnClickListener(null);
    llSpecialView = null;
    llSimulationView.setOnClickListener(null);
    llSimulationView = null;
    llListeningView.setOnClickListener(null);
    llListeningView = null;
  }
}
