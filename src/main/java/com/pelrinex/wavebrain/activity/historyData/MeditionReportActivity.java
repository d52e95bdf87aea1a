/*
 * Shows a report with two line charts and a count, built from three integer lists that DataHolder
 * holds under "times", "raws" and "meditions", and uploads the result once. initWidget sets up the
 * axes of both charts, and initSaveData then scores the "times" list, plots the other two lists
 * and starts the upload. The score sums per-slot points from getScore into totalScore, while the
 * text view shows only how many slots are nonzero. isUploadSuccess is written to the saved state
 * so that a recreated screen does not send the report again after the server has accepted it.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.TimeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.adapter.AttentionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MeditionReportActivity extends BaseActivity {

    /**
     * studentId is read back in initSaveData. If no id is passed, it falls back to -1 there, which
     * shows the report without uploading it.
     */
    public static void show(Context context, long studentId) {
        Intent intent = new Intent(context, MeditionReportActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @BindView(R.id.mChart1)
    LineChart mChart1;
    @BindView(R.id.mChart2)
    LineChart mChart2;
    @BindView(R.id.tv_meditionScore)
    TextView tv_meditionScore;
    /**
     * Starts at 0 and is only added to, in setScoreValue. It is sent as the score in uploadData
     * but never displayed.
     */
    private int totalScore;
    /**
     * Passed to each data set through setmHight. It is 380 in portrait and 325 otherwise, so
     * initWidget must change it before setLineData builds the sets.
     */
    private int chartHeight = 380;
    /**
     * Stays false after an upload error, so a recreated screen tries the upload again. It becomes
     * true only in onSuccess.
     */
    private boolean isUploadSuccess = false;

    @Override
    protected void initWidget() {
        super.initWidget();

        if (!UIHelper.isScreenOriatationPortrait()) {
            chartHeight = 325;
        }
        // mChart1 gets the setup with a symmetric Y axis and is later given the "raws" list.
        // mChart2 gets the zero-based setup and the "meditions" list.
        initLineChart2(mChart1);
        initLineChart(mChart2);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        super.initSaveData(savedInstanceState);
        ArrayList<Integer> numbersTimes;
        // Any of the three lists may be null. setScoreValue and setLineData each handle null, and
        // the upload check below requires all three.
        numbersTimes = (ArrayList<Integer>) DataHolder.getInstance().getData("times");
        // Must run before the upload check, because it fills totalScore, which is sent as the
        // score.
        setScoreValue(numbersTimes);

        ArrayList<Integer> numbersRaw;
        numbersRaw = (ArrayList<Integer>) DataHolder.getInstance().getData("raws");
        ArrayList<Integer> meditions;
        meditions = (ArrayList<Integer>) DataHolder.getInstance().getData("meditions");

        // mChart1 passes the same colour for both fill arguments, which makes setLineData pick
        // getLineDataSet2. mChart2 passes two different fill colours and gets getLineDataSet.
        setLineData(mChart1, numbersRaw, Color.parseColor("#06c468"), Color.parseColor("#c3fae5"), Color.parseColor("#c3fae5"));
        setLineData(mChart2, meditions, Color.parseColor("#8ccefa"), Color.parseColor("#dbfcff"), Color.parseColor("#afe8fc"));

        long studentId = getIntent().getLongExtra("studentId", -1);
        // With no saved state the flag keeps its field default of false, so a first launch always
        // attempts the upload.
        if (savedInstanceState != null) {
            isUploadSuccess = savedInstanceState.getBoolean("isUploadSuccess");
        }

        // -1 is the default when no studentId extra was passed. In that case the report is only
        // shown, never uploaded; so is a report whose lists DataHolder no longer holds.
        if (!isUploadSuccess && studentId != -1 && numbersTimes != null && numbersRaw != null && meditions != null) {
            // The same string is sent as both the meditions and the medition argument. Each list
            // goes as its toString form, for example "[3, 0, 7]".
            String meditionStr = meditions.toString();
            uploadData(studentId, totalScore, numbersTimes.toString(), meditionStr, meditionStr, numbersRaw.toString());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isUploadSuccess", isUploadSuccess);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; the network call is made directly through Api in uploadData.
        return null;
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.scoreTrend)
    void scoreTrend() {
        // Relies on DataHolder still holding a "student" object; the cast fails if something other
        // than a StudentModel is stored there.
        StudentModel student = (StudentModel) DataHolder.getInstance().getData("student");
        StudentDetailsActivity.show(MeditionReportActivity.this, student);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_medition_report;
    }

    /**
     * Returns 10, 8, 6, 4 or 2 for the first of the ascending limits v1 to v5 that result does not
     * exceed, and 0 above v5. For example, getScore(3,4,6,8,10,5) gives 6, since 5 is above 3 and
     * 4 but not above 6. A result of exactly 0 gives 0, but any other value up to v1, negatives
     * included, gives 10.
     */
    public int getScore(int v1, int v2, int v3, int v4, int v5, int result) {

        if (result == 0)
            return 0;
        if (result <= v1) {
            return 10;
        } else if (result <= v2) {
            return 8;
        } else if (result <= v3) {
            return 6;
        } else if (result <= v4) {
            return 4;
        } else if (result <= v5) {
            return 2;
        } else
            return 0;
    }

    public void uploadData(long studentId, int score, String times, String meditions, String medition, String raw) {

        // The subscription is handed to addDisposable. The flag changes only through these two
        // callbacks.
        addDisposable(Api.uploadMedition(studentId, score, times, meditions, medition, raw).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result data) {
                isUploadSuccess = true;
            }

            @Override
            public void onError(String code, String msg) {
                isUploadSuccess = false;
            }
        }));

    }


    /**
     * count is the number of nonzero slots, while totalScore adds the points for each slot by its
     * index. For example, [2, 0, 7] gives a count of 2 and adds 10 (2 ≤ 3), 0 (zero) and 8 (7 ≤ 8
     * in row 2) for a total of 18.
     */
    public void setScoreValue(ArrayList<Integer> numbersTimes_unfilter) {
        if (numbersTimes_unfilter == null) {
            // totalScore is left unchanged here; the upload is skipped anyway because the list is
            // null.
            tv_meditionScore.setText(0 + "朵");
            return;
        }
        int count = 0;
        for (int i = 0; i < numbersTimes_unfilter.size(); i++) {
            // Slots past index 7 still count here, even though they add no score.
            if (numbersTimes_unfilter.get(i) != 0) {
                count++;
            }
            // The index selects the limit row, and the limits rise with later slots. Indexes 3 and
            // 4 share a row, and indexes above 7 match no case and add nothing.
            switch (i) {
                case 0:
                    totalScore += getScore(3, 4, 6, 8, 10, numbersTimes_unfilter.get(i));
                    break;
                case 1:
                    totalScore += getScore(4, 6, 8, 10, 12, numbersTimes_unfilter.get(i));
                    break;
                case 2:
                    totalScore += getScore(6, 8, 10, 12, 15, numbersTimes_unfilter.get(i));
                    break;
                case 3:
                case 4:
                    totalScore += getScore(8, 10, 12, 15, 18, numbersTimes_unfilter.get(i));
                    break;
                case 5:
                    totalScore += getScore(12, 15, 18, 21, 24, numbersTimes_unfilter.get(i));
                    break;
                case 6:
                    totalScore += getScore(15, 18, 21, 24, 27, numbersTimes_unfilter.get(i));
                    break;
                case 7:
                    totalScore += getScore(18, 21, 24, 27, 30, numbersTimes_unfilter.get(i));
                    break;
            }
        }
        tv_meditionScore.setText(count + "朵");
    }

    /**
     * 初始化第2个表格
     *
     * @param mLineChart
     */
    public void initLineChart(LineChart mLineChart) {

        // Sets up mChart2 with X-only scaling, a fixed 0-based left Y axis, a gradient X grid and
        // no right axis.
        mLineChart.setTouchEnabled(true);

        // 可拖拽
        mLineChart.setDragEnabled(true);

        // 可缩放
        mLineChart.setScaleEnabled(true);

        // 只能x缩放
        mLineChart.setScaleYEnabled(false);
        // 不显示背景填充
        mLineChart.setDrawGridBackground(false);
        // 描述
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("");
        mLineChart.setPinchZoom(true);
        mLineChart.getLegend().setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        // 设置轴显示文本的颜色
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        // 网格线
        xAxis.setDrawGridLines(true);
        // 渐变颜色
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#e5f2f2")});
        xAxis.setGridGradientPositions(new float[]{0, 0.8f, 1});

        xAxis.setGridLineWidth(1f);
        // 轴颜色
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        // 设置轴在底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(4);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);
        xAxis.setDrawableLableFormFirstIndex(true);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Leaves the first X label blank; each other index i is labelled with
                // TimeUtils.getTime(i + 1).
                if (index == 0) {
                    return "";
                }
                return TimeUtils.getTime(index + 1);
            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        // Fixed Y range of 0 to 112 regardless of the data, so values above 112 are drawn outside
        // the plotted range.
        leftAxis.setAxisMaxValue(108 + 4);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());

        mLineChart.getAxisRight().setEnabled(false);

        // 刷新
        mLineChart.notifyDataSetChanged();
    }

    /**
     * Sets up mChart1 with a left Y axis fixed at -110 to 110, a green grid with
     * setShowOnlyCenter(true), and no X axis line or grid. Unlike initLineChart, its first X label
     * is not blanked.
     */
    public void initLineChart2(LineChart mLineChart) {
        mLineChart.setTouchEnabled(true);
        // 可拖拽
        mLineChart.setDragEnabled(true);

        // 可缩放
        mLineChart.setScaleEnabled(true);

        // 只能x缩放
        mLineChart.setScaleYEnabled(false);
        // 不显示背景填充
        mLineChart.setDrawGridBackground(false);
        // 描述
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("");
        mLineChart.setPinchZoom(true);
        mLineChart.getLegend().setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        // 设置轴显示文本的颜色
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        // 网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // 设置轴在底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(4);

        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);
        xAxis.setDrawableLableFormFirstIndex(true);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // The label is TimeUtils.getTime(index + 1) for every index, including 0.
                return TimeUtils.getTime(index + 1);
            }
        });


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        leftAxis.setAxisMaxValue(100 + 10);
        leftAxis.setAxisMinValue(-100 - 10);
        leftAxis.setStartAtZero(false);
        leftAxis.setGridColor(Color.parseColor("#06c468"));
        leftAxis.setGridLinePXWidth(2);
        leftAxis.setDrawGridLines(true);
        leftAxis.setShowOnlyCenter(true);
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());


        mLineChart.getAxisRight().setEnabled(false);

        // 刷新
        mLineChart.notifyDataSetChanged();
    }

    /**
     * 加载线性图表数据
     */
    protected void setLineData(LineChart mLineChart, List<Integer> values, int lineColor, int fillColor, int fillColorEx) {

        // There are always at least 30 X slots. For example, 12 values give 30 labels and 12
        // points, 45 values give 45 labels, and a null list gives 30 labels and no points.
        int dataNum = values != null && values.size() > 30 ? values.size() : 30;

        // 添加X轴显示的数据
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < dataNum; i++) {
            // The labels are "1" to "dataNum"; the formatters set in initLineChart and
            // initLineChart2 replace them when drawn.
            xValues.add((i + 1) + "");
        }

        // y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i <= values.size() - 1; i++) {
                // Each value is placed at X index i, its position in the list.
                yValues.add(new Entry(values.get(i), i));
            }
        }


        LineDataSet set1;
        // The branch depends only on whether the two fill colours are equal; the line colour plays
        // no part in it.
        if (fillColor == fillColorEx) {
            set1 = getLineDataSet2(yValues, lineColor, fillColor, fillColorEx);
        } else {
            set1 = getLineDataSet(yValues, lineColor, fillColor, fillColorEx);
        }

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // Only one data set is used per chart.
        LineData data = new LineData(xValues, dataSets);
        mLineChart.setData(data);
        // 设置最大显示值count
        mLineChart.setMaxVisibleValueCount(200);

        // Replays a 2000 ms drawing animation along X each time data is set.
        mLineChart.animateX(2000);
    }

    /**
     * Builds the style used by mChart2: 4f hollow circles in the line colour on a white
     * background, labelled "专注力".
     */
    public LineDataSet getLineDataSet(List<Entry> yValues, int lineColor, int fillColor, int fillColorEx) {

        // 一个LineDataSet就是一条线
        LineDataSet set1 = new LineDataSet(yValues, "专注力");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        // 线宽
        set1.setLineWidth(1f);

        // 显示圆点
        set1.setDrawCircles(true);
        set1.setCircleSize(4f);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(lineColor);
        set1.setCircleColor(lineColor);
        set1.setCircleBlakGroundColor(Color.WHITE);

        set1.setCircleSkipVisible(5);

        set1.setHighlightEnabled(false);
        set1.setDrawCubic(false);

        set1.setDrawFilled(true);
        set1.setFillColor(fillColor);
        set1.setFillAlpha(160);
        set1.setFillStartColor(fillColorEx);

        // Takes chartHeight as it stands when this runs, so it reflects the orientation set in
        // initWidget.
        set1.setmHight(chartHeight);

		/*
         * 设置显示数据的部分
		 */
        // 设置显示数值的文字颜色
        set1.setValueTextColor(lineColor);
        // 设置显示数据的文字大小
        set1.setValueTextPxSize(24);
        set1.setDrawValues(true);

        set1.setValueSkipVisible(5);
        //设置一共显示几个值
        set1.setMaxValueVisibleCount(28);
        set1.setDrawableValueFormFirstIndex(true);
        // 自定义显示数据格式
        set1.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());

        return set1;
    }


    /**
     * Same as getLineDataSet except for smaller 3f circles with no hole in the line colour and the
     * "raw" label; it is used by mChart1.
     */
    public LineDataSet getLineDataSet2(List<Entry> yValues, int lineColor, int fillColor, int fillColorEx) {

        // 一个LineDataSet就是一条线
        LineDataSet set1 = new LineDataSet(yValues, "raw");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        // 线宽
        set1.setLineWidth(1f);

        // 显示圆点
        set1.setDrawCircles(true);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);
        set1.setCircleColor(lineColor);
        set1.setCircleBlakGroundColor(lineColor);

        set1.setCircleSkipVisible(5);

        set1.setHighlightEnabled(false);
        set1.setDrawCubic(false);

        set1.setDrawFilled(true);
        set1.setFillColor(fillColor);
        set1.setFillAlpha(160);
        set1.setFillStartColor(fillColorEx);

        set1.setmHight(chartHeight);

		/*
         * 设置显示数据的部分
		 */
        // 设置显示数值的文字颜色
        set1.setValueTextColor(lineColor);
        // 设置显示数据的文字大小
        set1.setValueTextPxSize(24);
        set1.setDrawValues(true);

        set1.setValueSkipVisible(5);

        //设置一共显示几个值
        set1.setMaxValueVisibleCount(28);
        set1.setDrawableValueFormFirstIndex(true);
        // 自定义显示数据格式

        set1.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());

        return set1;
    }

}
