/*
 * Wires MedtionDetationActivity's views and back-button click by resource id. The constructor
 * looks up each required view, casts it to the field's type and assigns it, then attaches a
 * debounced listener to the back view that calls back(). unbind nulls every bound field and
 * removes that listener, so it must run only once per binding.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.weight.BGAProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.view.DashboardView;
import com.pelrinex.wavebrain.view.SignalView;

public class MedtionDetationActivity_ViewBinding implements Unbinder {
  private MedtionDetationActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View view7f090081;

  @UiThread
  public MedtionDetationActivity_ViewBinding(MedtionDetationActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedtionDetationActivity_ViewBinding(final MedtionDetationActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the view is missing or
    // of another type.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", BGAProgressBar.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mAttentionProgress = Utils.findRequiredViewAsType(source, R.id.mAttentionProgress, "field 'mAttentionProgress'", DashboardView.class);
    target.mMeditionProgress = Utils.findRequiredViewAsType(source, R.id.mMeditionProgress, "field 'mMeditionProgress'", DashboardView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_indictor = Utils.findRequiredViewAsType(source, R.id.ll_indictor, "field 'll_indictor'", LinearLayout.class);
    target.tv_waveName = Utils.findRequiredViewAsType(source, R.id.tv_waveName, "field 'tv_waveName'", TextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.mSignalView, "field 'mSignalView'", SignalView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f090081 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps call back() once.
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
    MedtionDetationActivity target = this.target;
    // A second call throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.tv_time = null;
    target.mAttentionProgress = null;
    target.mMeditionProgress = null;
    target.mViewPager = null;
    target.ll_indictor = null;
    target.tv_waveName = null;
    target.mSignalView = null;

    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
