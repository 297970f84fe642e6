/*
 * Looks up views under a root view, stores them in fields of a StFg2 target and attaches click
 * handlers, then undoes all of that in unbind(). The constructor must run with the root view
 * before the target reads those fields, and unbind() may run only once. Eight LinearLayout rows
 * share one handler, target.onViewClicked, which receives the clicked view and can tell the rows
 * apart by its id. The other five views are only stored and get no listener.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class StFg2_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(), which uses null here to detect a second call.
   */
  private StFg2 target;

  /**
   * Kept so unbind() can detach the listener from the exact view it was set on, after the target's
   * field has already been cleared.
   */
  private View llWordView;
  private View llTextView;
  private View llSpecialView;
  private View llSimulationView;
  private View llSupermarketView;
  private View llUnitView;
  private View llVideoView;
  private View llListeningView;

  /**
   * Every lookup is required: a missing id, or a view of another class, makes the library throw
   * with the field named in the message. A layout that drops one of these ids therefore fails here
   * rather than later with a null field.
   */
  public StFg2_ViewBinding(final StFg2 target, View source) {
    this.target = target;

    View view;
    // The description string is used only in that error message; it names both the field and the
    // method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.ll_word, "field 'llWord' and method 'onViewClicked'");
    target.llWord = Utils.castView(view, R.id.ll_word, "field 'llWord'", LinearLayout.class);
    llWordView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables, so a quick double
    // tap on a row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text, "field 'llText' and method 'onViewClicked'");
    target.llText = Utils.castView(view, R.id.ll_text, "field 'llText'", LinearLayout.class);
    llTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special, "field 'llSpecial' and method 'onViewClicked'");
    target.llSpecial = Utils.castView(view, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
    llSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_simulation, "field 'llSimulation' and method 'onViewClicked'");
    target.llSimulation = Utils.castView(view, R.id.ll_simulation, "field 'llSimulation'", LinearLayout.class);
    llSimulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supermarket, "field 'llSupermarket' and method 'onViewClicked'");
    target.llSupermarket = Utils.castView(view, R.id.ll_supermarket, "field 'llSupermarket'", LinearLayout.class);
    llSupermarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener, so no separate view reference is kept for it and unbind() only
    // clears the field.
    target.llEnglish0 = Utils.findRequiredViewAsType(source, R.id.ll_english0, "field 'llEnglish0'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_unit, "field 'llUnit' and method 'onViewClicked'");
    target.llUnit = Utils.castView(view, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    llUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onViewClicked'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEnglish1 = Utils.findRequiredViewAsType(source, R.id.tv_english1, "field 'tvEnglish1'", TextView.class);
    target.llEnglish2 = Utils.findRequiredViewAsType(source, R.id.ll_english2, "field 'llEnglish2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_listening, "field 'llListening' and method 'onViewClicked'");
    target.llListening = Utils.castView(view, R.id.ll_listening, "field 'llListening'", LinearLayout.class);
    llListeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llEnglish3 = Utils.findRequiredViewAsType(source, R.id.ll_english3, "field 'llEnglish3'", LinearLayout.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
  }

  @Override
  public void unbind() {
    StFg2 target = this.target;
    // A second call fails fast rather than doing nothing, because the first call already nulled
    // the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, once this returns, the binding holds no reference to the
    // target.
    this.target = null;

    // All thirteen fields set in the constructor are nulled, so the target can outlive its views
    // without keeping them reachable.
    target.llWord = null;
    target.llText = null;
    target.llSpecial = null;
    target.llSimulation = null;
    target.llSupermarket = null;
    target.llEnglish0 = null;
    target.llUnit = null;
    target.llVideo = null;
    target.tvEnglish1 = null;
    target.llEnglish2 = null;
    target.llListening = null;
    target.llEnglish3 = null;
    target.mTvSubject = null;

    // Each listener captures the target, so removing it breaks the link from the view back to the
    // target; the stored view reference is then dropped as well.
    llWordView.setOnClickListener(null);
    llWordView = null;
    llTextView.setOnClickListener(null);
    llTextView = null;
    llSpecialView.setOnClickListener(null);
    llSpecialView = null;
    llSimulationView.setOnClickListener(null);
    llSimulationView = null;
    llSupermarketView.setOnClickListener(null);
    llSupermarketView = null;
    llUnitView.setOnClickListener(null);
    llUnitView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llListeningView.setOnClickListener(null);
    llListeningView = null;
  }
}
