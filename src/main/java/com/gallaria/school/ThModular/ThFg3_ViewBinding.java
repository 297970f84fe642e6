/*
 * Wires ThFg3's annotated fields and click handler to the inflated layout. The constructor looks
 * up each view by id and throws if a required one is missing. It assigns the typed views to the
 * fragment's fields and attaches debounced click listeners that all forward to onViewClicked.
 * unbind reverses this: it nulls the fragment fields, removes the listeners and refuses a second
 * call.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gallaria.school.R;

public class ThFg3_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the guard against a second call.
   */
  private ThFg3 target;

  /**
   * Clickable views are held here so unbind can remove their listeners.
   */
  private View ivPhotoView;
  private View myclsView;
  private View hworkView;
  private View userView;
  private View settingView;
  private View aboutView;
  private View yinView;

  @UiThread
  public ThFg3_ViewBinding(final ThFg3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from this
    // description string.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    // The debounced listener ignores further clicks on any debounced view until the main thread
    // runs its reset, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCls = Utils.findRequiredViewAsType(source, R.id.tv_cls, "field 'tvCls'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mycls, "field 'llMycls' and method 'onViewClicked'");
    target.llMycls = Utils.castView(view, R.id.ll_mycls, "field 'llMycls'", LinearLayout.class);
    myclsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHwork = Utils.findRequiredViewAsType(source, R.id.tv_hwork, "field 'tvHwork'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hwork, "field 'llHwork' and method 'onViewClicked'");
    target.llHwork = Utils.castView(view, R.id.ll_hwork, "field 'llHwork'", LinearLayout.class);
    hworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onViewClicked'");
    target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // llParent is the anchor that mackBookPop shows its popup against.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // ll_yin has no field in ThFg3, only the click handler, so its view is kept solely in yinView.
    view = Utils.findRequiredView(source, R.id.ll_yin, "method 'onViewClicked'");
    yinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThFg3 target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree; ThFg3 calls
    // this from onDestroyView.
    target.ivPhoto = null;
    target.tvName = null;
    target.tvCls = null;
    target.llMycls = null;
    target.tvHwork = null;
    target.llHwork = null;
    target.llUser = null;
    target.llSetting = null;
    target.llAbout = null;
    target.refreshLayout = null;
    target.llParent = null;

    // Removing listeners stops the views from still referencing the fragment through the
    // forwarding closures.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    myclsView.setOnClickListener(null);
    myclsView = null;
    hworkView.setOnClickListener(null);
    hworkView = null;
    userView.setOnClickListener(null);
    userView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    yinView.setOnClickListener(null);
    yinView = null;
  }
}
