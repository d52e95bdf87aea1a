/*
 * Attaches TrainingAttentionActivity to its layout by storing seven views straight into the
 * activity's fields and wiring three clickable views to its back, toleft and toRight methods. The
 * constructor fills the fields before it sets the listeners. unbind reverses both steps, nulling
 * every field it set and removing each listener, so neither the activity nor the views keep
 * references to each other after unbind.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.view.SignalView;

public class TrainingAttentionActivity_ViewBinding implements Unbinder {
  private TrainingAttentionActivity target;

  private View view2131230764;

  private View view2131231101;

  private View view2131231102;

  @UiThread
  public TrainingAttentionActivity_ViewBinding(TrainingAttentionActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingAttentionActivity_ViewBinding(final TrainingAttentionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The fields
    // are assigned from this class, so in the activity they must be visible within the package.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ivOxBack = Utils.findRequiredViewAsType(source, R.id.iv_ox_back, "field 'ivOxBack'", ImageView.class);
    target.ivOxLimit = Utils.findRequiredViewAsType(source, R.id.iv_ox_limit, "field 'ivOxLimit'", ImageView.class);
    target.ivOxShi = Utils.findRequiredViewAsType(source, R.id.iv_ox_shi, "field 'ivOxShi'", ImageView.class);
    target.tvGuanqia = Utils.findRequiredViewAsType(source, R.id.tvGuanqia, "field 'tvGuanqia'", TextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.mSignalView, "field 'mSignalView'", SignalView.class);
    // Click views are kept in fields here only so that unbind can remove their listeners, and the
    // activity never receives them.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The id toLeft is routed to the method toleft, and the quoted text matches that method name.
    view = Utils.findRequiredView(source, R.id.toLeft, "method 'toleft'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toleft();
      }
    });
    view = Utils.findRequiredView(source, R.id.toRight, "method 'toRight'");
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the activity's view fields still
    // be cleared below.
    TrainingAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.mViewPager = null;
    target.ivOxBack = null;
    target.ivOxLimit = null;
    target.ivOxShi = null;
    target.tvGuanqia = null;
    target.mSignalView = null;

    // Clearing the listeners means the views no longer refer to the activity through the anonymous
    // listeners that captured it.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
  }
}
