/*
 * Connects BrainWaveTrendReportFragment to its inflated layout. The constructor looks up each view
 * by id, stores it in the matching fragment field, and attaches a click listener to the
 * description view that calls the fragment's description method. unbind reverses this, clearing
 * every field and the listener, and may run only once per binding.
 */
package com.pelrinex.wavebrain.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelrinex.wavebrain.R;

public class BrainWaveTrendReportFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private BrainWaveTrendReportFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View descriptionView;

  @UiThread
  public BrainWaveTrendReportFragment_ViewBinding(final BrainWaveTrendReportFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type, so a layout
    // lacking one of these views fails here rather than later.
    target.tv_testTieme = Utils.findRequiredViewAsType(source, R.id.tv_testTieme, "field 'tv_testTieme'", TextView.class);
    target.tv_testerName = Utils.findRequiredViewAsType(source, R.id.tv_testerName, "field 'tv_testerName'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_testScore = Utils.findRequiredViewAsType(source, R.id.tv_testScore, "field 'tv_testScore'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_medition = Utils.findRequiredViewAsType(source, R.id.tv_medition, "field 'tv_medition'", TextView.class);
    target.tv_changeScore = Utils.findRequiredViewAsType(source, R.id.tv_changeScore, "field 'tv_changeScore'", TextView.class);
    target.mLineChart1 = Utils.findRequiredViewAsType(source, R.id.mChart1, "field 'mLineChart1'", LineChart.class);
    target.mLineChart2 = Utils.findRequiredViewAsType(source, R.id.mChart2, "field 'mLineChart2'", LineChart.class);
    target.mLineChart3 = Utils.findRequiredViewAsType(source, R.id.mChart3, "field 'mLineChart3'", LineChart.class);
    target.mLineChart4 = Utils.findRequiredViewAsType(source, R.id.mChart4, "field 'mLineChart4'", LineChart.class);
    target.mLineChart5 = Utils.findRequiredViewAsType(source, R.id.mChart5, "field 'mLineChart5'", LineChart.class);
    target.mLineChart6 = Utils.findRequiredViewAsType(source, R.id.mChart6, "field 'mLineChart6'", LineChart.class);
    target.mLineChart7 = Utils.findRequiredViewAsType(source, R.id.mChart7, "field 'mLineChart7'", LineChart.class);
    target.mLineChart8 = Utils.findRequiredViewAsType(source, R.id.mChart8, "field 'mLineChart8'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.description, "method 'description'");
    descriptionView = view;
    // The debouncing listener ignores a click arriving right after an earlier one, so rapid taps
    // do not each open the description screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.description();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainWaveTrendReportFragment target = this.target;
    // A second call to unbind fails here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tv_testTieme = null;
    target.tv_testerName = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_testScore = null;
    target.tv_attention = null;
    target.tv_medition = null;
    target.tv_changeScore = null;
    target.mLineChart1 = null;
    target.mLineChart2 = null;
    target.mLineChart3 = null;
    target.mLineChart4 = null;
    target.mLineChart5 = null;
    target.mLineChart6 = null;
    target.mLineChart7 = null;
    target.mLineChart8 = null;

    // Removing the listener stops the view from calling back into the fragment after unbinding.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
  }
}
