/*
 * Wires a StFg3 instance to the views under a given root. The constructor looks up each required
 * id under source, casts it into the matching StFg3 field and attaches a click listener that
 * forwards to target.onViewClicked(v); unbind() reverses all of that. Nine views get listeners and
 * twelve fields are filled. Three of the clickable views (ll_mistake, ll_subject, ll_yin) are kept
 * only here and never assigned to StFg3. The constructor needs the fragment's layout to already
 * exist under source, and unbind() may run only once, leaving the fragment's view fields null
 * again.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class StFg3_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind() sets it to null so that a second unbind() call is detected and
   * rejected.
   */
  private StFg3 target;

  /**
   * Each ClickView field keeps the view that received a listener, so unbind() can detach that
   * listener even for views StFg3 holds no field for.
   */
  private View ivUserFaceClickView;

  private View llClsClickView;

  private View llUserInfoClickView;

  private View llSettingClickView;

  private View llAboutClickView;

  private View tvVipClickView;

  private View llMistakeClickView;

  private View llSubjectClickView;

  private View llYinClickView;

  public StFg3_ViewBinding(final StFg3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the id
    // is missing from source, so a layout without iv_user_face fails here rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.iv_user_face, "field 'ivUserFace' and method 'onViewClicked'");
    target.ivUserFace = Utils.castView(view, R.id.iv_user_face, "field 'ivUserFace'", ImageView.class);
    ivUserFaceClickView = view;
    // DebouncingOnClickListener drops a click that follows the previous one too quickly, so a
    // double tap reaches onViewClicked once; every listener passes the clicked view so the single
    // handler can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need a field
    // but no listener.
    target.cvUserface = Utils.findRequiredViewAsType(source, R.id.cv_userface, "field 'cvUserface'", CardView.class);
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.tvSchoolCls = Utils.findRequiredViewAsType(source, R.id.tv_school_cls, "field 'tvSchoolCls'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_cls, "field 'llCls' and method 'onViewClicked'");
    target.llCls = Utils.castView(view, R.id.ll_cls, "field 'llCls'", LinearLayout.class);
    llClsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onViewClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    // ll_mistake, ll_subject and ll_yin are click-only; their views are held solely in the
    // ClickView fields of this class.
    view = Utils.findRequiredView(source, R.id.ll_mistake, "method 'onViewClicked'");
    llMistakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject, "method 'onViewClicked'");
    llSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yin, "method 'onViewClicked'");
    llYinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StFg3 target = this.target;
    // A second unbind() fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no view references once it is unbound.
    target.ivUserFace = null;
    target.cvUserface = null;
    target.tvCodeName = null;
    target.tvSchoolCls = null;
    target.llUser = null;
    target.llCls = null;
    target.llUserInfo = null;
    target.llSetting = null;
    target.llAbout = null;
    target.tvVip = null;
    target.llParent = null;
    target.tvSubject = null;

    // Each listener is set to null before its reference is dropped, because the anonymous
    // listeners hold target and would otherwise keep the fragment reachable from its old views.
    ivUserFaceClickView.setOnClickListener(null);
    ivUserFaceClickView = null;
    llClsClickView.setOnClickListener(null);
    llClsClickView = null;
    llUserInfoClickView.setOnClickListener(null);
    llUserInfoClickView = null;
    llSettingClickView.setOnClickListener(null);
    llSettingClickView = null;
    llAboutClickView.setOnClickListener(null);
    llAboutClickView = null;
    tvVipClickView.setOnClickListener(null);
    tvVipClickView = null;
    llMistakeClickView.setOnClickListener(null);
    llMistakeClickView = null;
    llSubjectClickView.setOnClickListener(null);
    llSubjectClickView = null;
    llYinClickView.setOnClickListener(null);
    llYinClickView = null;
  }
}
