/*
 * Shows one attention test report. newInstance packs the tester, test time, per-sample attention
 * values and preformatted score strings into the fragment arguments, and the other methods read
 * them back from there. initWidget fills the header and score text views, builds the review text
 * with bold spans and calls initLineChart, which sets up the chart's axes and styling without
 * giving it data. firstLoad passes the stored value list to setLineData, which builds the x labels
 * and entries, styles the series through getLineDataSet and hands the result to the chart.
 * initWidget and firstLoad read getArguments without a null check, so the fragment must be created
 * through newInstance.
 */
package com.pelrinex.wavebrain.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.DateUtil;
import boby.com.common.utils.TimeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.home.ReportDescriptionActivity;
import com.pelrinex.wavebrain.adapter.AttentionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseFragment;
import com.pelrinex.wavebrain.model.StudentModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttentionReportFragment extends BaseFragment {
    /**
     * View references are assigned by the binding class from the layout and set back to null by
     * its unbind, so they are usable only while the view is bound.
     */
    @BindView(R.id.mChart)
    LineChart mLineChart;
    @BindView(R.id.tv_testTieme)
    TextView tv_testTieme;
    @BindView(R.id.tv_testerName)
    TextView tv_testerName;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_testScore)
    TextView tv_testScore;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_medition)
    TextView tv_medition;
    @BindView(R.id.tv_changeScore)
    TextView tv_changeScore;
    @BindView(R.id.tv_average)
    TextView tv_average;
    @BindView(R.id.tv_variance)
    TextView tv_variance;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_median)
    TextView tv_median;
    @BindView(R.id.tv_review)
    TextView tv_review;

    /**
     * Puts every report value into the arguments Bundle so the values survive fragment
     * re-creation. The score and statistic strings are shown as given, atts is the chart series
     * placed at x index 1 onward, and attReview1 and attReview2 are the two parts of the review
     * text.
     */
    public static AttentionReportFragment newInstance(String addTime, StudentModel studentModel, ArrayList<Integer> atts,
                                                      String attentionScore, String meditionScore, String average,
                                                      String variance, String mode, String median, String attReview1, String attReview2) {
        AttentionReportFragment fragment = new AttentionReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("student", studentModel);
        args.putString("addTime", addTime);
        args.putIntegerArrayList("atts", atts);
        args.putString("attentionScore", attentionScore);
        args.putString("meditionScore", meditionScore);
        args.putString("average", average);
        args.putString("variance", variance);
        args.putString("mode", mode);
        args.putString("median", median);
        args.putString("attReview1", attReview1);
        args.putString("attReview2", attReview2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding class wires this to the description view through a debouncing click listener.
     */
    @OnClick(R.id.description)
    void description() {
        ReportDescriptionActivity.show(getContext());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_attention_report;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // studentModel is used without a null check, so a "student" argument is required.
        StudentModel studentModel = getArguments().getParcelable("student");
        String addTime = getArguments().getString("addTime");
        tv_testTieme.setText(addTime);
        tv_testerName.setText(studentModel.getName());
        // The birth time must be in yyyy-MM-dd form; the age is computed from the parsed date and
        // shown with a suffix.
        Calendar birthCalendar = DateUtil.str2Calendar(studentModel.getBirthTime(), "yyyy-MM-dd");
        tv_age.setText(DateUtil.getAge(birthCalendar) + "岁");
        // A sex code of 0 selects the first label, and any other value selects the second.
        tv_sex.setText(studentModel.getSex() == 0 ? "男" : "女");

        String attentionScore = getArguments().getString("attentionScore");
        String meditionScore = getArguments().getString("meditionScore");
        String average = getArguments().getString("average");
        String variance = getArguments().getString("variance");
        String mode = getArguments().getString("mode");
        String median = getArguments().getString("median");
        // The reviews default to "" when missing. The other strings can be null, which
        // TextUtils.isEmpty treats as empty.
        String attReview1 = getArguments().getString("attReview1", "");
        String attReview2 = getArguments().getString("attReview2", "");
        // Each score and statistic view keeps its layout text when its argument is null or empty.
        if (!TextUtils.isEmpty(attentionScore)) {
            tv_attention.setText(attentionScore);
        }
        if (!TextUtils.isEmpty(meditionScore)) {
            tv_medition.setText(meditionScore);
        }
        if (!TextUtils.isEmpty(average)) {
            tv_average.setText(average);
        }
        if (!TextUtils.isEmpty(variance)) {
            tv_variance.setText(variance);
        }
        if (!TextUtils.isEmpty(mode)) {
            tv_mode.setText(mode);
        }
        if (!TextUtils.isEmpty(median)) {
            tv_median.setText(median);
        }
        // A newline separates the two reviews only when both are present, so a single review gets
        // no trailing line break.
        if (!TextUtils.isEmpty(attReview1) && !TextUtils.isEmpty(attReview2)) {
            attReview1 += "\n";
        }
        SpannableString spannableString = new SpannableString(attReview1 + attReview2);
        // Bolds a prefix of the first review whose length is taken from the literal, which is four
        // characters.
        if (!TextUtils.isEmpty(attReview1)) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, "低专注力".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(attReview2)) {
            // Bolds the first five characters of the second review. Its start,
            // attReview1.length(), already includes the appended newline; for example, a
            // 10-character first review plus the newline puts the span at 11 to 16.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), attReview1.length(), attReview1.length() + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The review view keeps its layout text when both reviews are empty.
        if ((!TextUtils.isEmpty(attReview1)) || (!TextUtils.isEmpty(attReview2))) {
            tv_review.setText(spannableString);
        }
        // Only configures the chart; firstLoad supplies the data later through setLineData.
        initLineChart();
    }

    /**
     * This fragment works without a presenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void initLineChart() {
        mLineChart.setTouchEnabled(true); // 设置是否可以触摸
        mLineChart.setDragEnabled(true);// 是否可以拖拽
        mLineChart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
        // Scaling stays enabled while y scaling is off, so zoom gestures act on the x axis only.
        mLineChart.setScaleYEnabled(false); //是否可以缩放 仅y轴
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("");
        //是否可以通过捏合缩放
        mLineChart.setPinchZoom(true);
        Legend mLegend = mLineChart.getLegend(); // 设置比例图标示
        mLegend.setEnabled(false);
        //XAxis 是 MPAndroidChart 中与 YAxis 为同一父类，都继承自AxisBase，主要是用来描述 X 轴相关的数据 与业务，而 YAxis 正好相反，主要描述 Y 轴。
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);
        // 设置竖线为渐变颜色
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#e5f2f2"), Color.parseColor("#999999"),Color.parseColor("#999999"),Color.parseColor("#e5f2f2")});
        xAxis.setGridGradientPositions(new float[]{0f,0.2f,0.8f,1f});
        xAxis.setGridLineWidth(1);

        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Skipping 29 labels draws one label for every 30th x index, e.g. indices 0, 30, 60 and so
        // on.
        xAxis.setLabelsToSkip(29);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);
        // The label is computed from the index alone; the original string, which is just the index
        // as text, is ignored.
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                return TimeUtils.getTime(index);
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        // The y axis is fixed at 0 to 112, whatever values the data holds.
        leftAxis.setAxisMaxValue(112);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        // 设置y值
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        mLineChart.notifyDataSetChanged();

    }

    /**
     * Builds the x labels and entries from atts and sets them on the chart. The x range has at
     * least 181 indices, and with 180 or more values it becomes atts.size() + 1. For example, 50
     * values give 181 labels with data only at indices 0 to 50, while 200 values give 201 labels.
     * Index 0 always holds a zero entry, and the value at list position k sits at index k + 1.
     */
    protected void setLineData(List<Integer> atts) {
        int count = 180 + 1;

        if (atts != null && atts.size() >= 180)
            count = atts.size() + 1;

        //设置X轴的值（理解为每一条竖线）
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xVals.add("" + i);
        }

        //设置Y轴的值（理解为每一条横线）
        ArrayList<Entry> yVals = new ArrayList<>();

        // A null list yields a chart with a single zero point at index 0.
        if (atts == null) {
            yVals.add(new Entry(0, 0));
        } else {
            yVals.add(new Entry(0, 0));
            for (int i = 1; i <= atts.size(); i++) {
                // Entry takes the value first and the x index second.
                yVals.add(new Entry(atts.get(i - 1), i));
            }
        }
        // 展示数据
        LineDataSet set = getLineDataSet(yVals, Color.parseColor("#fd9b9b"),Color.parseColor("#FFFCDCDC"));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData data = new LineData(xVals, dataSets);

        mLineChart.setData(data);
        mLineChart.setMaxVisibleValueCount(200);
        // Draws the line in from left to right over 2000 ms.
        mLineChart.animateX(2000);

    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // This reads the list that newInstance stored; a missing key gives null, which setLineData
        // turns into a single zero point.
        setLineData(getArguments().getIntegerArrayList("atts"));

    }

    /**
     * Builds the series bound to the left axis. colorLine styles the line, circles and value text,
     * color fills the area under the line, and the value labels use the formatter shared with
     * AttentionDetationPagerAdapter.
     */
    public LineDataSet getLineDataSet(List<Entry> yvals, int colorLine, int color) {
        LineDataSet set = new LineDataSet(yvals, "专注力");
        //设置折线图的样式
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(colorLine);
        set.setLineWidth(1);

        //是否在点上绘制小圆圈点，默认是true
        set.setDrawCircles(true);
        //设置画笔圆大小
        set.setCircleSize(4);
        //是否在折点位置在画一个圆孔:默认为true
        set.setDrawCircleHole(true);
        //设置圆孔的颜色
        set.setCircleColorHole(colorLine);
        //设置折点处圆圈的颜色
        set.setCircleColor(colorLine);
        set.setCircleBlakGroundColor(Color.WHITE);
        set.setCircleSkipVisible(30);
        //是否设置点击折线的点时出现高亮线
        set.setHighlightEnabled(false);

        //是否设置折线为弧线/曲线
        set.setDrawCubic(false);
        //设置折线区域填充，false表示折线与X轴围成的区域不填充
        set.setDrawFilled(true);
        set.setFillColor(color);
        //设置区域填充时，填充的透明度
        set.setFillAlpha(160);
        //设置字体的颜色
        set.setValueTextColor(colorLine);
        set.setValueTextPxSize(24);
        //是否显示折点的字
        set.setDrawValues(true);
        set.setValueSkipVisible(30);
        set.setMaxValueVisibleCount(40);
        set.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());
        return set;
    }

}
