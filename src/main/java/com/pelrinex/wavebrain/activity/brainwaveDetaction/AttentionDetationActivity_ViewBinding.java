/*
 * Connects AttentionDetationActivity's annotated fields and back button to the views of its
 * layout. The two-argument constructor looks up each required view by id in source, casts it to
 * the field's type and stores it in the activity. It then attaches a debounced click listener that
 * calls back(), and unbind reverses all of this. The single-argument constructor uses the window's
 * decor view as source, so the content view must already be set.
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
import com.pelrinex.wavebrain.view.AttentionDetactionLayout;
import com.pelrinex.wavebrain.view.DashboardView;
import com.pelrinex.wavebrain.view.SignalView;

public class AttentionDetationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind throw.
   */
  private AttentionDetationActivity target;

  /**
   * The back button view, kept so unbind can detach its click listener.
   */
  private View view2131230764;

  @UiThread
  public AttentionDetationActivity_ViewBinding(AttentionDetationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionDetationActivity_ViewBinding(final AttentionDetationActivity target,
      View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is missing or the view has the
    // wrong type.
    target.mAttentionDetactionLayout = Utils.findRequiredViewAsType(source, R.id.mAttentionDetactionLayout, "field 'mAttentionDetactionLayout'", AttentionDetactionLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", BGAProgressBar.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mAttentionProgress = Utils.findRequiredViewAsType(source, R.id.mAttentionProgress, "field 'mAttentionProgress'", DashboardView.class);
    target.mMeditionProgress = Utils.findRequiredViewAsType(source, R.id.mMeditionProgress, "field 'mMeditionProgress'", DashboardView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_indictor = Utils.findRequiredViewAsType(source, R.id.ll_indictor, "field 'll_indictor'", LinearLayout.class);
    target.tv_waveName = Utils.findRequiredViewAsType(source, R.id.tv_waveName, "field 'tv_waveName'", TextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.mSignalView, "field 'mSignalView'", SignalView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
    // DebouncingOnClickListener ignores a click that follows straight after another, so a quick
    // double tap calls back() once.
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
    AttentionDetationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mAttentionDetactionLayout = null;
    target.mProgress = null;
    target.tv_time = null;
    target.mAttentionProgress = null;
    target.mMeditionProgress = null;
    target.mViewPager = null;
    target.ll_indictor = null;
    target.tv_waveName = null;
    target.mSignalView = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
