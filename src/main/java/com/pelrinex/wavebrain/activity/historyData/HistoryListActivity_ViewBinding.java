/*
 * Connects HistoryListActivity's annotated fields and back-button handler to real views, and
 * disconnects them on unbind. Lookups are required, so a layout without one of these ids fails
 * when the binding is built.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  private View view2131230764;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryListActivity_ViewBinding(final HistoryListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViw = Utils.findRequiredViewAsType(source, R.id.mRecyclerViw, "field 'mRecyclerViw'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The view is kept in a field so that unbind can remove its click listener. Clicks pass
    // through a debouncing listener before back() runs.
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
    HistoryListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViw = null;
    target.smartRefreshLayout = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
  }
}
