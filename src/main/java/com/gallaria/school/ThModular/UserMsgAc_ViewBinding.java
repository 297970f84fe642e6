/*
 * Binds the user-profile screen's views from the layout to fields on a UserMsgAc and routes clicks
 * on seven of them to its single onViewClicked method. The constructor looks up every view by
 * resource id, assigns it to the matching field and attaches a debouncing click listener where a
 * click handler is needed, keeping those clickable views in its own fields. unbind undoes this
 * exactly once: it clears the target's view fields and detaches each stored listener so the views
 * no longer hold the activity.
 */
package com.gallaria.school.ThModular;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallaria.school.R;

public class UserMsgAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means unbind already ran.
   */
  private UserMsgAc target;

  /**
   * Each of these seven views has a listener attached; keeping them here is what lets unbind
   * detach those listeners later.
   */
  private View backView;
  private View headView;
  private View nameView;
  private View sexView;
  private View areaView;
  private View subjectView;
  private View sectionView;

  /**
   * Searches the activity's window decor view, so the content layout must already be set before
   * this is called or the required lookups fail.
   */
  public UserMsgAc_ViewBinding(UserMsgAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing from source, or a view is not of the expected
   * widget class, Butter Knife throws IllegalStateException with the quoted description, and the
   * binding stops partway.
   */
  public UserMsgAc_ViewBinding(final UserMsgAc target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title, "field 'llInfoTitle'", RelativeLayout.class);
    // Found as a plain View first because the same object is both cast into the field and given
    // the click listener below.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The listener filters rapid repeated clicks and then passes the clicked view to
    // onViewClicked; all seven clickable views share that method, so it must tell them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Code, school and area text views are bound for display only; none of them gets a listener.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_subject, "field 'llSubject' and method 'onViewClicked'");
    target.llSubject = Utils.castView(view, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The version row is bound but gets no click listener, so taps on it are not routed to
    // onViewClicked.
    target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    target.tvAreaCls = Utils.findRequiredViewAsType(source, R.id.tv_area_cls, "field 'tvAreaCls'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.ivSection = Utils.findRequiredViewAsType(source, R.id.iv_section, "field 'ivSection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_section, "field 'llSection' and method 'onViewClicked'");
    target.llSection = Utils.castView(view, R.id.ll_section, "field 'llSection'", LinearLayout.class);
    sectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local and nulling the field first makes a second call hit the null check and
    // throw instead of clearing twice.
    UserMsgAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity stop holding the view hierarchy after unbinding.
    target.llParent = null;
    target.llInfoTitle = null;
    target.ivBack = null;
    target.ivHead = null;
    target.llHead = null;
    target.tvName = null;
    target.llName = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvCode = null;
    target.tvSchool = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvSubject = null;
    target.llSubject = null;
    target.tvVersion = null;
    target.llVersion = null;
    target.tvAreaCls = null;
    target.tvSection = null;
    target.ivSection = null;
    target.llSection = null;
    target.ivSubject = null;
    target.tvSubjectTitle = null;

    // Each anonymous listener captures the target, so removing it from its view releases that
    // reference; the stored view fields are never null here because the constructor either sets
    // all seven or throws.
    backView.setOnClickListener(null);
    backView = null;
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    sectionView.setOnClickListener(null);
    sectionView = null;
  }
}
