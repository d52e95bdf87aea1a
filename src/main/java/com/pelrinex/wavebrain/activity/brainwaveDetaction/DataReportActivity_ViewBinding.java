/*
 * Binds the report activity's pager and indicator layout by id, and wires a debounced click on the
 * back view to back. Unbind clears both fields and the listener, and throws if it is called a
 * second time.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class DataReportActivity_ViewBinding implements Unbinder {
  private DataReportActivity target;

  private View view2131230764;

  @UiThread
  public DataReportActivity_ViewBinding(DataReportActivity target) {
    // All lookups search under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataReportActivity_ViewBinding(final DataReportActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_indictor = Utils.findRequiredViewAsType(source, R.id.ll_indictor, "field 'll_indictor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // Kept so unbind can remove the listener that holds the activity.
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
    DataReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_indictor = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
