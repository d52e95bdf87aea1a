/*
 * Connects HistoryStudentActivity's three view fields and its two click handlers, back and
 * showClass, to the layout, and undoes this on unbind. The required lookups mean a layout missing
 * any of these ids fails as soon as the binding is built. unbind clears the fields and detaches
 * both listeners.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class HistoryStudentActivity_ViewBinding implements Unbinder {
  private HistoryStudentActivity target;

  /**
   * The clicked views are stored here so unbind can detach their listeners.
   */
  private View view2131230764;

  private View view2131230900;

  @UiThread
  public HistoryStudentActivity_ViewBinding(HistoryStudentActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryStudentActivity_ViewBinding(final HistoryStudentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tv_className'", TextView.class);
    target.fl_title = Utils.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.mRecyclerViw = Utils.findRequiredViewAsType(source, R.id.mRecyclerViw, "field 'mRecyclerViw'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Taps on this view go through a debouncing listener, then into showClass, which may fetch
    // classes before opening the popup.
    view = Utils.findRequiredView(source, R.id.iv_showClass, "method 'showClass'");
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryStudentActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_className = null;
    target.fl_title = null;
    target.mRecyclerViw = null;

    // Removing the listeners also releases their references to the activity.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
