/*
 * Finds SetListenTest's twelve view fields in a root view and routes taps from seven ids to its
 * one onViewClicked(View), which must branch on the view id. Two of those ids, tv_sure and
 * iv_tran, are bound for clicks only: the activity gets no field for them, and only this object
 * holds them. The constructor binds everything at once. unbind() nulls the fields, detaches all
 * seven listeners, and throws if it is called a second time.
 */
package com.gallaria.school.ThModular.unitTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Binds the 12 annotated view fields of SetListenTest and routes its 7 click ids to onViewClicked.
 */
public class SetListenTest_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() clears it before anything else, which is how a repeated
   * call is caught.
   */
  private SetListenTest target;

  /**
   * Each of these seven views is stored only so that unbind() can remove its listener.
   */
  private View ivBackView;

  private View tvSetView;

  private View llAreaView;

  private View llSettingView;

  private View llEmptyView;

  private View tvSureView;

  private View ivTranView;

  public SetListenTest_ViewBinding(SetListenTest target) {
    // Uses the decor view of the activity's window as the lookup root, so the activity must have
    // set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  public SetListenTest_ViewBinding(final SetListenTest target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent, so binding rcvList before the click views does not change the
    // result. Any missing id throws at once.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a tap made before the previous tap's re-enable has run on
    // the main thread; otherwise it forwards the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView throws if tv_set is not a TextView, so a changed layout type fails during binding.
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvQaSum = Utils.findRequiredViewAsType(source, R.id.tv_qa_sum, "field 'tvQaSum'", TextView.class);
    target.tvTimeSum = Utils.findRequiredViewAsType(source, R.id.tv_time_sum, "field 'tvTimeSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty' and method 'onViewClicked'");
    target.llEmpty = Utils.castView(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    llEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // tv_sure is only looked up, never cast or stored on the activity, so only its presence in the
    // layout is required.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_tran is bound like tv_sure: it is found for its click listener alone and may be any View.
    view = Utils.findRequiredView(source, R.id.iv_tran, "method 'onViewClicked'");
    ivTranView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetListenTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields are nulled; tv_sure and iv_tran have no activity field and are
    // released below through the stored views.
    target.rcvList = null;
    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.llArea = null;
    target.tvArea = null;
    target.tvExperience = null;
    target.tvQaSum = null;
    target.tvTimeSum = null;
    target.llSetting = null;
    target.llEmpty = null;
    target.llParent = null;

    // These views cannot be null here, because each lookup in the constructor would have thrown if
    // its id were missing.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llEmptyView.setOnClickListener(null);
    llEmptyView = null;
    // Clearing the two click-only listeners too removes every reference these views hold to the
    // activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    ivTranView.setOnClickListener(null);
    ivTranView = null;
  }
}
