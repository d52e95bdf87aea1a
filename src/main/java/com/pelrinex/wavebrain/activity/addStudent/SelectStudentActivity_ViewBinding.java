/*
 * Binds the student picker's class-name text, title container and list to fields of a
 * SelectStudentActivity, and wires the back and class-picker views to its back and showClass
 * methods. unbind clears those fields and detaches both listeners, and it can run only once.
 */
package com.pelrinex.wavebrain.activity.addStudent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SelectStudentActivity target;

  private View view2131230764;

  private View view2131230900;

  /**
   * Searches the activity's whole decor view for the ids.
   */
  @UiThread
  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source, and the message names the field.
    target.tv_className = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tv_className'", TextView.class);
    target.fl_title = Utils.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.mRecyclerViw = Utils.findRequiredViewAsType(source, R.id.mRecyclerViw, "field 'mRecyclerViw'", RecyclerView.class);
    // The back and class-picker views are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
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
    SelectStudentActivity target = this.target;
    // A second call fails here rather than dereferencing view fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_className = null;
    target.fl_title = null;
    target.mRecyclerViw = null;

    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
