/*
 * Binds the views of a Set7SceneDetail screen to its fields and sends clicks on five views to the
 * screen's single onViewClicked handler. The constructor finds each required view by id under the
 * given root and stores it in the target's field. For each clickable view it also keeps the view
 * in a private field, so that unbind can detach its listener. unbind clears the target's fields
 * and every listener, and it may run only once per binding.
 */
package com.gallaria.school.ThModular.jiangSu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class Set7SceneDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the binding as cleared, and a second unbind then
   * fails.
   */
  private Set7SceneDetail target;

  /**
   * This and the other view fields exist only so unbind can remove the click listeners it
   * installs.
   */
  private View viewIvBack;

  private View viewTvSet;

  private View viewTvMistake;

  private View viewTvLast;

  private View viewTvNext;

  /**
   * Searches the whole window's decor view, so every id may sit anywhere in the activity layout;
   * setContentView must already have run.
   */
  public Set7SceneDetail_ViewBinding(Set7SceneDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set7SceneDetail_ViewBinding(final Set7SceneDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted description names
    // what needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Every clickable view forwards to the same target.onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onViewClicked'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttile, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mistake, "field 'tvMistake' and method 'onViewClicked'");
    target.tvMistake = Utils.castView(view, R.id.tv_mistake, "field 'tvMistake'", TextView.class);
    viewTvMistake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcvTm = Utils.findRequiredViewAsType(source, R.id.rcv_tm, "field 'rcvTm'", RecyclerView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvStuanswer = Utils.findRequiredViewAsType(source, R.id.tv_stu_answer, "field 'tvStuanswer'", TextView.class);
    target.rcvStuanswer = Utils.findRequiredViewAsType(source, R.id.rcv_stu_answer, "field 'rcvStuanswer'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Only a click handler is bound here; the target has no field for tv_last, so viewTvLast is
    // the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'onViewClicked'");
    viewTvLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Set7SceneDetail target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSet = null;
    target.tvTitle = null;
    target.tvMistake = null;
    target.tvExplain = null;
    target.tvContent = null;
    target.rcvTm = null;
    target.llParent = null;
    target.tvTitle1 = null;
    target.tvStuanswer = null;
    target.rcvStuanswer = null;
    target.llBottom = null;

    // Removing the listeners drops the anonymous handlers' references to target, so the views no
    // longer keep the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewTvMistake.setOnClickListener(null);
    viewTvMistake = null;
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
