/*
 * Connects a courseAc screen's views to its fields and sends clicks on the back, share and two tab
 * views to its single onViewClicked handler. The two-argument constructor looks up each id under
 * the given root and casts it to the field's type. Missing views or wrong types stop binding with
 * an error that quotes the description string. The four clickable views are also kept here, so
 * unbind can clear the activity's fields first and still detach their listeners. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.gallaria.school.StModular.supermarket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class courseAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  private courseAc target;

  /**
   * This and the next three fields keep the click targets apart from the activity's own fields, so
   * their listeners can be removed after those fields have been nulled.
   */
  private View ivBackView;

  private View ivShareView;

  private View rlTab0View;

  private View rlTab1View;

  public courseAc_ViewBinding(courseAc target) {
    // Uses the whole window's decor view as root, so ids are searched across the entire activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public courseAc_ViewBinding(final courseAc target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the error raised when R.id.iv_back is not found under
    // the root.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click passes the tapped view, so one handler on courseAc can tell back,
        // share and the two tabs apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
    target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
    // The tab underline views are bound as plain View, with no cast or type check.
    target.vTab0 = Utils.findRequiredView(source, R.id.v_tab0, "field 'vTab0'");
    view = Utils.findRequiredView(source, R.id.rl_tab0, "field 'rlTab0' and method 'onViewClicked'");
    target.rlTab0 = Utils.castView(view, R.id.rl_tab0, "field 'rlTab0'", RelativeLayout.class);
    rlTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.vTab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'vTab1'");
    view = Utils.findRequiredView(source, R.id.rl_tab1, "field 'rlTab1' and method 'onViewClicked'");
    target.rlTab1 = Utils.castView(view, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
    rlTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'flTab'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTypeKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_type_knowledge, "field 'tvTypeKnowledge'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    courseAc target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields and
    // dereference null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivShare = null;
    target.ivPic = null;
    target.videoContainer = null;
    target.tvTab0 = null;
    target.vTab0 = null;
    target.rlTab0 = null;
    target.tvTab1 = null;
    target.vTab1 = null;
    target.rlTab1 = null;
    target.flTab = null;
    target.tvTitle = null;
    target.tvTypeKnowledge = null;
    target.tvSum = null;
    target.tvPrice = null;
    target.rlTop = null;
    target.llParent = null;

    // Listeners are detached through the stored views because target's fields were already nulled
    // above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlTab0View.setOnClickListener(null);
    rlTab0View = null;
    rlTab1View.setOnClickListener(null);
    rlTab1View = null;
  }
}
