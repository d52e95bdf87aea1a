/*
 * Wires the ready and not-ready buttons of BrainWaveDetactionActivity to its ready() and
 * notReady() methods through debounced click listeners. Each view is looked up by id in the source
 * view, and the binding fails if one is missing. unbind detaches both listeners and can run only
 * once.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class BrainWaveDetactionActivity_ViewBinding implements Unbinder {
  private BrainWaveDetactionActivity target;

  /**
   * References to the two button views are kept so unbind can remove their listeners.
   */
  private View view2131231161;

  private View view2131231154;

  @UiThread
  public BrainWaveDetactionActivity_ViewBinding(BrainWaveDetactionActivity target) {
    // Uses the decor view as source, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainWaveDetactionActivity_ViewBinding(final BrainWaveDetactionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ready, "method 'ready'");
    view2131231161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ready();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notReady, "method 'notReady'");
    view2131231154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notReady();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainWaveDetactionActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231161.setOnClickListener(null);
    view2131231161 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
  }
}
