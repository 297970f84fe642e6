/*
 * Finds SetTestAc's six view fields in a root view and routes taps on the back icon and ll_next to
 * its onViewClicked(View), which tells them apart by id. All of the binding happens in the
 * constructor. unbind() nulls the fields, detaches both listeners, and can succeed only once.
 */
package com.gallaria.school.ThModular.guangDong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

/**
 * Connects SetTestAc fields and click handlers to the views in ac_set_test_paper.
 */
public class SetTestAc_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind() clears this reference before touching anything
   * else.
   */
  private SetTestAc target;

  /**
   * Both click views are kept only so that unbind() can remove their listeners.
   */
  private View viewIvBack;

  private View viewLlNext;

  public SetTestAc_ViewBinding(SetTestAc target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SetTestAc_ViewBinding(final SetTestAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's re-enable has
    // run on the main thread; otherwise it forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    viewLlNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetTestAc target = this.target;
    // A second unbind() throws, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are removed. viewIvBack and viewLlNext are never
    // null here, since a missing id would have thrown in the constructor.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvExpected = null;
    target.llNext = null;
    target.llParent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlNext.setOnClickListener(null);
    viewLlNext = null;
  }
}
