/*
 * Binds example's animation view and its click handler. The constructor finds and casts the
 * required view, stores it in the activity and attaches a debouncing listener. unbind clears the
 * field and the listener and throws if called twice.
 */
package com.gallaria.school.StModular;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gallaria.school.R;

public class example_ViewBinding implements Unbinder {
  private example target;

  private View view7f080059;

  /**
   * The activity's decor view is the search root, so content must already be set.
   */
  public example_ViewBinding(example target) {
    this(target, target.getWindow().getDecorView());
  }

  public example_ViewBinding(final example target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView' and method 'onViewClicked'");
    target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    view7f080059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no parameters, so the clicked view passed in is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    example target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;

    // Removing the listener drops its captured reference to the activity.
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
  }
}
