/*
 * Connects the reading activity's fields and click handlers to its layout, and undoes that later.
 * The constructor looks up each view by id and fails if a view is missing or of the wrong type. It
 * stores each view on the target and attaches debounced click listeners that call startCheck,
 * backHome and finishCheck. The three clicked views are kept in fields so unbind can detach their
 * listeners. Unbind then clears the target and every bound field, and may run only once.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import boby.com.common.weight.BGAProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class BrainWaveDetactionReadingActivity_ViewBinding implements Unbinder {
  private BrainWaveDetactionReadingActivity target;

  private View view2131231075;

  private View view2131231118;

  private View view2131230847;

  @UiThread
  public BrainWaveDetactionReadingActivity_ViewBinding(
      BrainWaveDetactionReadingActivity target) {
    // Uses the window's decor view as the root for all lookups, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainWaveDetactionReadingActivity_ViewBinding(
      final BrainWaveDetactionReadingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_checkName = Utils.findRequiredViewAsType(source, R.id.tv_checkName, "field 'tv_checkName'", TextView.class);
    target.tv_checkName2 = Utils.findRequiredViewAsType(source, R.id.tv_checkName2, "field 'tv_checkName2'", TextView.class);
    target.tv_checkName3 = Utils.findRequiredViewAsType(source, R.id.tv_checkName3, "field 'tv_checkName3'", TextView.class);
    // The start view is both a bound field and a click source, so it is found once, cast to
    // TextView, and then gets the listener.
    view = Utils.findRequiredView(source, R.id.startCheck, "field 'startCheck' and method 'startCheck'");
    target.startCheck = Utils.castView(view, R.id.startCheck, "field 'startCheck'", TextView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCheck();
      }
    });
    target.head1 = Utils.findRequiredView(source, R.id.head1, "field 'head1'");
    target.head2 = Utils.findRequiredView(source, R.id.head2, "field 'head2'");
    target.head3 = Utils.findRequiredView(source, R.id.head3, "field 'head3'");
    target.ll_content1 = Utils.findRequiredView(source, R.id.ll_content1, "field 'll_content1'");
    target.ll_content2 = Utils.findRequiredView(source, R.id.ll_content2, "field 'll_content2'");
    target.ll_content3 = Utils.findRequiredView(source, R.id.ll_content3, "field 'll_content3'");
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.mCircleProgress, "field 'mCircleProgress'", BGAProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_backHome, "method 'backHome'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.finishCheck, "method 'finishCheck'");
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainWaveDetactionReadingActivity target = this.target;
    // A second unbind throws here instead of clearing twice; setting the target to null first
    // marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_checkName = null;
    target.tv_checkName2 = null;
    target.tv_checkName3 = null;
    target.startCheck = null;
    target.head1 = null;
    target.head2 = null;
    target.head3 = null;
    target.ll_content1 = null;
    target.ll_content2 = null;
    target.ll_content3 = null;
    target.mCircleProgress = null;

    // Removing the listeners drops their references to the target activity.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
  }
}
