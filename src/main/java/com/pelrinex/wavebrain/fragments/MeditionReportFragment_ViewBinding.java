/*
 * Binds MeditionReportFragment to its inflated layout. The constructor looks up each annotated
 * view by id, stores it on the fragment, and wires the description view's click to the fragment's
 * description method through a debouncing listener. unbind reverses this by nulling each field and
 * removing the click listener, and it may run only once per binding.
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

public class MeditionReportFragment_ViewBinding implements Unbinder {
  private MeditionReportFragment target;

  /**
   * Holds the description view so unbind can detach its listener after the fragment's fields are
   * cleared.
   */
  private View view2131230819;

  @UiThread
  public MeditionReportFragment_ViewBinding(final MeditionReportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the view is missing or of
    // another type, so the layout must provide every id listed here with a view of the listed
    // type.
    target.tv_testTieme = Utils.findRequiredViewAsType(source, R.id.tv_testTieme, "field 'tv_testTieme'", TextView.class);
    target.tv_testerName = Utils.findRequiredViewAsType(source, R.id.tv_testerName, "field 'tv_testerName'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_testScore = Utils.findRequiredViewAsType(source, R.id.tv_testScore, "field 'tv_testScore'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_medition = Utils.findRequiredViewAsType(source, R.id.tv_medition, "field 'tv_medition'", TextView.class);
    target.tv_changeScore = Utils.findRequiredViewAsType(source, R.id.tv_changeScore, "field 'tv_changeScore'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.mChart, "field 'mLineChart'", LineChart.class);
    target.tv_average = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tv_average'", TextView.class);
    target.tv_variance = Utils.findRequiredViewAsType(source, R.id.tv_variance, "field 'tv_variance'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_median = Utils.findRequiredViewAsType(source, R.id.tv_median, "field 'tv_median'", TextView.class);
    target.tv_review = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tv_review'", TextView.class);
    view = Utils.findRequiredView(source, R.id.description, "method 'description'");
    view2131230819 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open the
    // description screen twice.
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
    MeditionReportFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_testTieme = null;
    target.tv_testerName = null;
    target.tv_age = null;
    target.tv_sex = null;
    target.tv_testScore = null;
    target.tv_attention = null;
    target.tv_medition = null;
    target.tv_changeScore = null;
    target.mLineChart = null;
    target.tv_average = null;
    target.tv_variance = null;
    target.tv_mode = null;
    target.tv_median = null;
    target.tv_review = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
