/*
 * Connects three views of the IntensiveIrainingActivity layout to its click methods and later
 * detaches them. The constructor looks up each view, keeps it in a field and sets a listener that
 * calls selectAttention, selectMedition or back on the activity. unbind removes those listeners
 * and clears the fields, and it works only once per binding.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class IntensiveIrainingActivity_ViewBinding implements Unbinder {
  private IntensiveIrainingActivity target;

  private View view2131230885;

  private View view2131230895;

  private View view2131230764;

  @UiThread
  public IntensiveIrainingActivity_ViewBinding(IntensiveIrainingActivity target) {
    // Searches from the window's decor view, so the activity's content must already contain these
    // ids when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntensiveIrainingActivity_ViewBinding(final IntensiveIrainingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_attention, "method 'selectAttention'");
    view2131230885 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs selectAttention once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_medition, "method 'selectMedition'");
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMedition();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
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
    // A second call throws here before any view is touched, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
