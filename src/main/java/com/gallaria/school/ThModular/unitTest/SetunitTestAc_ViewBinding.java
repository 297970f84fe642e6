/*
 * Binds the views of a SetunitTestAc from a source view and routes clicks on the back icon, title,
 * experience text, set text and the sure button to target.onViewClicked. The constructor fills the
 * activity's fields and keeps each clickable view here. unbind clears those fields and detaches
 * the listeners, and it may be called only once.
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

public class SetunitTestAc_ViewBinding implements Unbinder {
  private SetunitTestAc target;

  private View ivBackView;

  private View tvTitleView;

  private View tvExperienceView;

  private View tvSetView;

  private View tvSureView;

  public SetunitTestAc_ViewBinding(SetunitTestAc target) {
    // The decor view is the root for the lookups, so setContentView must already have run, which
    // onCreate does just before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SetunitTestAc_ViewBinding(final SetunitTestAc target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound both as a field and as a click source, so a tap on it reaches
    // onViewClicked, which does nothing for this id.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast, and each one throws if its id is
    // missing from the layout.
    target.tvQaSum = Utils.findRequiredViewAsType(source, R.id.tv_qa_sum, "field 'tvQaSum'", TextView.class);
    target.tvTimeSum = Utils.findRequiredViewAsType(source, R.id.tv_time_sum, "field 'tvTimeSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'tvExperience' and method 'onViewClicked'");
    target.tvExperience = Utils.castView(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    tvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // tv_sure has a click handler but no field in the activity, so it is kept only here and is not
    // among the fields that unbind nulls.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    // The debouncing listener drops quick repeat taps, so a double tap on sure posts the
    // SetUnithomework event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetunitTestAc target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvQaSum = null;
    target.tvTimeSum = null;
    target.tvExperience = null;
    target.tvSet = null;
    target.llSetting = null;
    target.rcvList = null;
    target.llEmpty = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep the activity reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
