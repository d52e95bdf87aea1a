/*
 * Connects a StudentDetailsActivity to its layout. The constructor looks up each required view
 * under a root view and stores the text views, the avatar image and the line chart in the
 * activity's fields. It also attaches debounced click listeners that forward taps on the avatar,
 * back, history-score and first-report views to the activity's methods. The four views that carry
 * listeners are kept in fields so unbind can detach them. unbind clears all of this exactly once
 * and throws on a second call.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelrinex.wavebrain.R;

public class StudentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and clicks. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private StudentDetailsActivity target;

    /**
     * The views holding click listeners, kept only so unbind can remove those listeners. Each one
     * is null after unbind.
     */
    private View view7f0800b4;
    private View view7f080151;
    private View view7f080086;
    private View view7f080076;

    @UiThread
    public StudentDetailsActivity_ViewBinding(StudentDetailsActivity target) {
        // Searches from the window's decor view, so every bound id must appear somewhere in this
        // activity's window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentDetailsActivity_ViewBinding(final StudentDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted text names the field in that error. A missing view therefore stops the
        // constructor before any later listener is set.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
        target.tv_addTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tv_addTime'", TextView.class);
        target.studentClass = Utils.findRequiredViewAsType(source, R.id.studentClass, "field 'studentClass'", TextView.class);
        target.tv_attentBestScore = Utils.findRequiredViewAsType(source, R.id.tv_attentBestScore, "field 'tv_attentBestScore'", TextView.class);
        target.tv_mediotionBestScore = Utils.findRequiredViewAsType(source, R.id.tv_mediotionBestScore, "field 'tv_mediotionBestScore'", TextView.class);
        // The avatar is both a field and a click target. One lookup as a plain View feeds both the
        // typed cast for the field and the listener below.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'getPhoto'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        view7f0800b4 = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls getPhoto only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPhoto();
            }
        });
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart_Delta, "field 'mLineChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f080151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.historySore, "method 'historySore'");
        view7f080086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.historySore();
            }
        });

        // The error text names getFistReport, the activity method this listener actually calls.
        view = Utils.findRequiredView(source, R.id.getFirstReport, "method 'getFistReport'");
        view7f080076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getFistReport();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        StudentDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, another unbind call still
        // hits the guard above.
        this.target = null;

        target.tv_name = null;
        target.tv_age = null;
        target.tv_grade = null;
        target.tv_addTime = null;
        target.studentClass = null;
        target.tv_attentBestScore = null;
        target.tv_mediotionBestScore = null;
        target.iv_avatar = null;
        target.mLineChart = null;

        // Listeners are detached from the views, not just the fields nulled, because each
        // anonymous listener captures target and would keep the activity reachable from its view.
        view7f0800b4.setOnClickListener(null);
        view7f0800b4 = null;
        view7f080151.setOnClickListener(null);
        view7f080151 = null;
        view7f080086.setOnClickListener(null);
        view7f080086 = null;
        view7f080076.setOnClickListener(null);
        view7f080076 = null;
    }
}
