/*
 * Connects UserClsAc's annotated fields to their views and routes clicks to it. The constructor
 * finds each required view under the given root, casts it to the field's type and assigns it to
 * the activity. For the back, leave and join views it also keeps the view and sets a debouncing
 * click listener that calls onViewClicked. unbind undoes both steps and throws if it has already
 * run.
 */
package com.gallaria.school.StModular;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;
import com.gallaria.utils.RatioImageView;

public class UserClsAc_ViewBinding implements Unbinder {
  private UserClsAc target;

  /**
   * This and the next two view fields are kept only so unbind can remove the click listeners set
   * here.
   */
  private View view7f0800fe;

  private View view7f080324;

  private View view7f080308;

  /**
   * Uses the activity's window decor view as the search root, so it must run after setContentView.
   */
  public UserClsAc_ViewBinding(UserClsAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserClsAc_ViewBinding(final UserClsAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0800fe = view;
    // The debouncing listener makes rapid repeated taps reach onViewClicked once, and it passes on
    // the tapped view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, with no listener or kept
    // reference.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
    target.tvOut = Utils.castView(view, R.id.tv_out, "field 'tvOut'", TextView.class);
    view7f080324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etClsId = Utils.findRequiredViewAsType(source, R.id.et_cls_id, "field 'etClsId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svJoinedTrue = Utils.findRequiredViewAsType(source, R.id.sv_joined_true, "field 'svJoinedTrue'", ScrollView.class);
    target.llJoinedFalse = Utils.findRequiredViewAsType(source, R.id.ll_joined_false, "field 'llJoinedFalse'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RatioImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvClassId = Utils.findRequiredViewAsType(source, R.id.tv_class_id, "field 'tvClassId'", TextView.class);
    target.rcvTea = Utils.findRequiredViewAsType(source, R.id.rcv_tea, "field 'rcvTea'", RecyclerView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserClsAc target = this.target;
    // A second unbind is rejected, because the target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first makes any later unbind hit the guard above.
    this.target = null;

    target.ivBack = null;
    target.rcvList = null;
    target.tvOut = null;
    target.etClsId = null;
    target.tvJoin = null;
    target.svJoinedTrue = null;
    target.llJoinedFalse = null;
    target.ivLogo = null;
    target.tvClass = null;
    target.tvClassId = null;
    target.rcvTea = null;
    target.tvSum = null;
    target.tvTeacherName = null;

    // Clearing the listeners matters because each anonymous listener holds the activity through
    // the captured target.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080324.setOnClickListener(null);
    view7f080324 = null;
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
  }
}
