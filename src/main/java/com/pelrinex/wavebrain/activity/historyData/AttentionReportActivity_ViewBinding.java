/*
 * Connects AttentionReportActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields and attaches click handlers that call back() and scoreTrend().
 * unbind reverses all of this. The required lookups throw when an id is absent from the given view
 * tree, so the layout and these fields must stay in step.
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

public class AttentionReportActivity_ViewBinding implements Unbinder {
  private AttentionReportActivity target;

  private View backView;
  private View scoreTrendView;

  @UiThread
  public AttentionReportActivity_ViewBinding(AttentionReportActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionReportActivity_ViewBinding(final AttentionReportActivity target, View source) {
    this.target = target;

    target.tv_gamePassNum = Utils.findRequiredViewAsType(source, R.id.tv_gamePassNum, "field 'tv_gamePassNum'", TextView.class);
    target.score1 = Utils.findRequiredView(source, R.id.score1, "field 'score1'");
    target.tv_scorel = Utils.findRequiredViewAsType(source, R.id.tv_scorel, "field 'tv_scorel'", TextView.class);
    target.score2 = Utils.findRequiredView(source, R.id.score2, "field 'score2'");
    target.tv_score2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tv_score2'", TextView.class);
    target.score3 = Utils.findRequiredView(source, R.id.score3, "field 'score3'");
    target.tv_score3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tv_score3'", TextView.class);
    target.score4 = Utils.findRequiredView(source, R.id.score4, "field 'score4'");
    target.tv_score4 = Utils.findRequiredViewAsType(source, R.id.tv_score4, "field 'tv_score4'", TextView.class);
    target.score5 = Utils.findRequiredView(source, R.id.score5, "field 'score5'");
    target.tv_score5 = Utils.findRequiredViewAsType(source, R.id.tv_score5, "field 'tv_score5'", TextView.class);
    target.score6 = Utils.findRequiredView(source, R.id.score6, "field 'score6'");
    target.tv_score6 = Utils.findRequiredViewAsType(source, R.id.tv_score6, "field 'tv_score6'", TextView.class);
    target.score7 = Utils.findRequiredView(source, R.id.score7, "field 'score7'");
    target.tv_score7 = Utils.findRequiredViewAsType(source, R.id.tv_score7, "field 'tv_score7'", TextView.class);
    target.score8 = Utils.findRequiredView(source, R.id.score8, "field 'score8'");
    target.tv_score8 = Utils.findRequiredViewAsType(source, R.id.tv_score8, "field 'tv_score8'", TextView.class);
    target.score9 = Utils.findRequiredView(source, R.id.score9, "field 'score9'");
    target.tv_score9 = Utils.findRequiredViewAsType(source, R.id.tv_score9, "field 'tv_score9'", TextView.class);
    target.mChart1 = Utils.findRequiredViewAsType(source, R.id.mChart1, "field 'mChart1'", LineChart.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.mChart2, "field 'mChart2'", LineChart.class);
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.totalScore, "field 'totalScore'", TextView.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    View view;
    // The two clickable views are kept in fields so unbind can detach their listeners.
    // DebouncingOnClickListener suppresses rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.scoreTrend, "method 'scoreTrend'");
    scoreTrendView = view;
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
    AttentionReportActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity meets null.
    target.tv_gamePassNum = null;
    target.score1 = null;
    target.tv_scorel = null;
    target.score2 = null;
    target.tv_score2 = null;
    target.score3 = null;
    target.tv_score3 = null;
    target.score4 = null;
    target.tv_score4 = null;
    target.score5 = null;
    target.tv_score5 = null;
    target.score6 = null;
    target.tv_score6 = null;
    target.score7 = null;
    target.tv_score7 = null;
    target.score8 = null;
    target.tv_score8 = null;
    target.score9 = null;
    target.tv_score9 = null;
    target.mChart1 = null;
    target.mChart2 = null;
    target.totalScore = null;
    target.ll_content = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // views.
    backView.setOnClickListener(null);
    backView = null;
    scoreTrendView.setOnClickListener(null);
    scoreTrendView = null;
  }
}
