/*
 * Connects MeditionReportActivity to its layout: it looks up the two charts and the score text
 * view into the activity's fields, and wires the back and scoreTrend views to the matching
 * activity methods. The two clickable views are kept so that unbind can detach their listeners and
 * drop every reference.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelrinex.wavebrain.R;

public class MeditionReportActivity_ViewBinding implements Unbinder {
    private MeditionReportActivity target;

    /**
     * Held only so that unbind can remove the click listeners.
     */
    private View view2131230764;
    private View view2131231039;

    @UiThread
    public MeditionReportActivity_ViewBinding(MeditionReportActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeditionReportActivity_ViewBinding(final MeditionReportActivity target, View source) {
        this.target = target;

        View view;
        target.mChart1 = Utils.findRequiredViewAsType(source, R.id.mChart1, "field 'mChart1'", LineChart.class);
        target.mChart2 = Utils.findRequiredViewAsType(source, R.id.mChart2, "field 'mChart2'", LineChart.class);
        target.tv_meditionScore = Utils.findRequiredViewAsType(source, R.id.tv_meditionScore, "field 'tv_meditionScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view2131230764 = view;
        // Clicks go through DebouncingOnClickListener rather than straight to the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.scoreTrend, "method 'scoreTrend'");
        view2131231039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scoreTrend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeditionReportActivity target = this.target;
        // A second call to unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so they stop referring to the bound views.
        target.mChart1 = null;
        target.mChart2 = null;
        target.tv_meditionScore = null;

        view2131230764.setOnClickListener(null);
        view2131230764 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
    }
}
