/*
 * Binds MemoryReportFragment's annotated fields to views in its inflated layout and routes clicks
 * on the description view to the fragment's description method through a debouncing listener.
 * unbind must run once; afterwards every bound field on the fragment is null and the listener is
 * removed.
 */
package com.pelrinex.wavebrain.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import boby.com.common.weight.BGAProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinex.wavebrain.R;

public class MemoryReportFragment_ViewBinding implements Unbinder {
  private MemoryReportFragment target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View view2131230819;

  @UiThread
  public MemoryReportFragment_ViewBinding(final MemoryReportFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the listed type, or ButterKnife raises an error
    // naming the field. fragment_memory_report must therefore provide every id used here.
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", BGAProgressBar.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", BGAProgressBar.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", BGAProgressBar.class);
    target.tv_summery = Utils.findRequiredViewAsType(source, R.id.tv_summery, "field 'tv_summery'", TextView.class);
    target.tv_testTieme = Utils.findRequiredViewAsType(source, R.id.tv_testTieme, "field 'tv_testTieme'", TextView.class);
    target.tv_testerName = Utils.findRequiredViewAsType(source, R.id.tv_testerName, "field 'tv_testerName'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_testScore = Utils.findRequiredViewAsType(source, R.id.tv_testScore, "field 'tv_testScore'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_medition = Utils.findRequiredViewAsType(source, R.id.tv_medition, "field 'tv_medition'", TextView.class);
    target.tv_changeScore = Utils.findRequiredViewAsType(source, R.id.tv_changeScore, "field 'tv_changeScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.description, "method 'description'");
    view2131230819 = view;
    // Clicks go to the fragment's description method, and the debouncing listener ignores rapid
    // repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.description();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryReportFragment target = this.target;
    // Throws on a second call, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that is no longer
    // bound.
    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
    target.tv_summery = null;
    target.tv_testTieme = null;
    target.tv_testerName = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_testScore = null;
    target.tv_attention = null;
    target.tv_medition = null;
    target.tv_changeScore = null;

    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
