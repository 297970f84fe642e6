/*
 * Binds CheckCommentAc's layout to its fields and click handlers, and removes that binding on
 * unbind. The constructor finds each required view in the source tree and casts it into the
 * activity's field. It sends clicks on three views to the single onViewClicked method and keeps
 * those three views so their listeners can be removed later. unbind runs once, after binding; it
 * nulls the activity's fields and the listeners so the views no longer point back to the activity.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class CheckCommentAc_ViewBinding implements Unbinder {
  private CheckCommentAc target;

  private View ivBackView;

  private View tvBtnView;

  private View tvSureView;

  @UiThread
  public CheckCommentAc_ViewBinding(CheckCommentAc target) {
    // With no root given, the search starts at the window's decor view, so every bound id must be
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCommentAc_ViewBinding(final CheckCommentAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text only names this binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then doClick hands the view to
    // onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcvRate = Utils.findRequiredViewAsType(source, R.id.rcv_rate, "field 'rcvRate'", RecyclerView.class);
    target.rcvStu = Utils.findRequiredViewAsType(source, R.id.rcv_stu, "field 'rcvStu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvCommentSum = Utils.findRequiredViewAsType(source, R.id.tv_comment_sum, "field 'tvCommentSum'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // tv_sure gets a click handler but no field, so this view is held only in tvSureView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCommentAc target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvRate = null;
    target.rcvStu = null;
    target.tvBtn = null;
    target.etComment = null;
    target.tvCommentSum = null;
    target.llParent = null;

    // Listeners are removed from the kept views because the anonymous listeners hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
