/*
 * Binds StMainAc's views under a root. The constructor fills fourteen fields by id and attaches
 * click listeners to five views, tv_exe_record and the four tab containers, each forwarding the
 * clicked view to target.onViewClicked; unbind() clears the fields and detaches the listeners.
 * ButterKnife.bind(this) in StMainAc.onCreate reaches this class with the window's decor view as
 * root, so every id must exist there once setContentView has run. unbind() works once; a second
 * call throws.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.NoScrollViewPager;
import com.gallaria.utils.RatioImageView;

public class StMainAc_ViewBinding implements Unbinder {
  private StMainAc target;

  private View tvExeRecordClickView;

  private View llTab0ClickView;

  private View llTab1ClickView;

  private View llTab2ClickView;

  private View llTab3ClickView;

  /**
   * Uses the activity's decor view as the search root, which contains the content view set by
   * setContentView.
   */
  public StMainAc_ViewBinding(StMainAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public StMainAc_ViewBinding(final StMainAc target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException here, naming the field
    // given in the quoted text.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.nsVpg = Utils.findRequiredViewAsType(source, R.id.ns_vpg, "field 'nsVpg'", NoScrollViewPager.class);
    target.ivTab0 = Utils.findRequiredViewAsType(source, R.id.iv_tab0, "field 'ivTab0'", ImageView.class);
    target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    // tv_exe_record is both a field and a click source, so the same view is cast into tvExeRecord
    // and also kept in tvExeRecordClickView.
    view = Utils.findRequiredView(source, R.id.tv_exe_record, "field 'tvExeRecord' and method 'onViewClicked'");
    target.tvExeRecord = Utils.castView(view, R.id.tv_exe_record, "field 'tvExeRecord'", TextView.class);
    tvExeRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RatioImageView.class);
    // The four tab containers are click-only: StMainAc has no fields for them and tells them apart
    // in onViewClicked by view id.
    view = Utils.findRequiredView(source, R.id.ll_tab0, "method 'onViewClicked'");
    llTab0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'onViewClicked'");
    llTab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'onViewClicked'");
    llTab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'onViewClicked'");
    llTab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StMainAc target = this.target;
    // Clearing target first marks the binding as used, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvTitle = null;
    target.nsVpg = null;
    target.ivTab0 = null;
    target.tvTab0 = null;
    target.ivTab1 = null;
    target.tvTab1 = null;
    target.ivTab2 = null;
    target.tvTab2 = null;
    target.ivTab3 = null;
    target.tvTab3 = null;
    target.tvExeRecord = null;
    target.rlTitle = null;
    target.ivLogo = null;

    // Detaching the listeners drops the reference to the activity that the still-existing views
    // would otherwise hold through them.
    tvExeRecordClickView.setOnClickListener(null);
    tvExeRecordClickView = null;
    llTab0ClickView.setOnClickListener(null);
    llTab0ClickView = null;
    llTab1ClickView.setOnClickListener(null);
    llTab1ClickView = null;
    llTab2ClickView.setOnClickListener(null);
    llTab2ClickView = null;
    llTab3ClickView.setOnClickListener(null);
    llTab3ClickView = null;
  }
}
