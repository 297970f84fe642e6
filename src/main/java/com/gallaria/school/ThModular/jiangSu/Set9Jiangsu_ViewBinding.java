/*
 * Connects Set9Jiangsu's ten view fields to views in its layout and sends clicks from five of them
 * to onViewClicked, then releases all of it in unbind. Each clickable view is also kept in a field
 * here, so its listener can be cleared later. unbind works once; a second call throws.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set9Jiangsu_ViewBinding implements Unbinder {
  private Set9Jiangsu target;

  private View ivBackView;
  private View tvBack0View;
  private View tvBack1View;
  private View tvContentDetailView;
  private View llNextView;

  /**
   * Searches the whole window's decor view, so the activity's content must already be set.
   */
  public Set9Jiangsu_ViewBinding(Set9Jiangsu target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set9Jiangsu_ViewBinding(final Set9Jiangsu target, View source) {
    this.target = target;

    View view;
    // A missing id makes the required lookup throw with the quoted field and method names.
    // castView then checks that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked. There, ll_next is
    // gated again by isClickAllowed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back0, "field 'tvBack0' and method 'onViewClicked'");
    target.tvBack0 = Utils.castView(view, R.id.tv_back0, "field 'tvBack0'", TextView.class);
    tvBack0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step, with no listener attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back1, "field 'tvBack1' and method 'onViewClicked'");
    target.tvBack1 = Utils.castView(view, R.id.tv_back1, "field 'tvBack1'", TextView.class);
    tvBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content_detail, "field 'tvContentDetail' and method 'onViewClicked'");
    target.tvContentDetail = Utils.castView(view, R.id.tv_content_detail, "field 'tvContentDetail'", TextView.class);
    tvContentDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Set9Jiangsu target = this.target;
    // target is cleared first, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the activity's view fields are null and must not be read.
    target.ivBack = null;
    target.tvBack0 = null;
    target.tvTitle = null;
    target.tvBack1 = null;
    target.tvTitle1 = null;
    target.tvContent = null;
    target.tvContentDetail = null;
    target.tvExpected = null;
    target.llNext = null;
    target.llParent = null;

    // Each listener captured target, so listeners are removed to stop the views from keeping the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBack0View.setOnClickListener(null);
    tvBack0View = null;
    tvBack1View.setOnClickListener(null);
    tvBack1View = null;
    tvContentDetailView.setOnClickListener(null);
    tvContentDetailView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
