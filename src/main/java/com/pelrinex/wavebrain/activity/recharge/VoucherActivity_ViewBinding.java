/*
 * Connects a VoucherActivity to its layout. The constructor looks up the code input field and two
 * clickable views, stores them, and routes their debounced clicks to comfirm() and back().
 * unbind() later detaches both listeners and clears every reference, and it may run only once.
 */
package com.pelrinex.wavebrain.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class VoucherActivity_ViewBinding implements Unbinder {
  private VoucherActivity target;

  private View view2131230799;

  private View view2131230764;

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target) {
    // Uses the activity window's decor view as the root for every lookup, so the activity's
    // content view must already hold these ids or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherActivity_ViewBinding(final VoucherActivity target, View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Each clickable view is kept in a field only so unbind() can remove its listener later.
    view = Utils.findRequiredView(source, R.id.comfirm, "method 'comfirm'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirm();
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
    VoucherActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
