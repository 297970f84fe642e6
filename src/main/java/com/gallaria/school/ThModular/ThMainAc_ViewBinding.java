/*
 * Binds ThMainAc's annotated views from a root view and routes taps on the four tab containers to
 * onViewClicked; unbind undoes all of it. Each lookup is required, so a missing id or a wrong view
 * type fails at bind time with the quoted field or method name in the error. The tab containers
 * are wired through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.NoScrollViewPager;
import com.gallaria.utils.RatioImageView;

public class ThMainAc_ViewBinding implements Unbinder {
  private ThMainAc target;

  private View viewTab0;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  /**
   * The activity form binds against the window's decor view, so the content view must already be
   * set, as ThMainAc does before ButterKnife.bind.
   */
  public ThMainAc_ViewBinding(ThMainAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThMainAc_ViewBinding(final ThMainAc target, View source) {
    this.target = target;

    View view;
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
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RatioImageView.class);
    // ll_tab0 to ll_tab3 are click targets only, not fields, so each view is kept in viewTab0 to
    // viewTab3 for unbind to clear.
    view = Utils.findRequiredView(source, R.id.ll_tab0, "method 'onViewClicked'");
    viewTab0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view itself, so onViewClicked can tell the tabs apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab1, "method 'onViewClicked'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab2, "method 'onViewClicked'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab3, "method 'onViewClicked'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws. Otherwise it clears every bound field and
   * removes the four tab listeners so the activity's views can be released.
   */
  @Override
  public void unbind() {
    ThMainAc target = this.target;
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
    target.ivLogo = null;

    viewTab0.setOnClickListener(null);
    viewTab0 = null;
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
  }
}
