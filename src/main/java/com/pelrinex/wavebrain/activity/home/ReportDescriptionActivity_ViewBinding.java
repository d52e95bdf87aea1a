/*
 * Wires the back view of ReportDescriptionActivity to its back method through a debounced
 * listener. The view is kept so unbind can remove the listener. unbind may run only once; a second
 * call throws because target is already null.
 */
package com.pelrinex.wavebrain.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class ReportDescriptionActivity_ViewBinding implements Unbinder {
  private ReportDescriptionActivity target;

  private View view7f080064;

  @UiThread
  public ReportDescriptionActivity_ViewBinding(ReportDescriptionActivity target) {
    // The decor view is the lookup root, so the back id must exist in the activity's window or the
    // constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDescriptionActivity_ViewBinding(final ReportDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f080064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared in place without a local copy, since no activity fields need nulling here.
    target = null;

    // Detaching the listener drops the reference it holds to the activity.
    view7f080064.setOnClickListener(null);
    view7f080064 = null;
  }
}
