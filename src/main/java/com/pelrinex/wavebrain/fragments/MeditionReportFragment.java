/*
 * Shows one meditation test report. newInstance packs the student, the test time, the summary
 * statistics, two review texts and the per-point score list into the fragment arguments.
 * initWidget and firstLoad read them back under the same keys. initWidget fills the header and
 * statistic views, builds the bolded review text and sets up the chart through initLineChart.
 * firstLoad hands the score list to setLineData, which builds the x labels and entries and styles
 * them through getLineDataSet.
 */
package com.pelrinex.wavebrain.fragments;

import android.graphics.Color;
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

public class MeditionReportFragment extends BaseFragment {


    /**
     * The annotated view fields are filled by MeditionReportFragment_ViewBinding when the layout
     * is bound, and its unbind sets them back to null, so they are only usable between those two
     * calls.
     */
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
    @BindView(R.id.mChart)
    LineChart mLineChart;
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_medition_report;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Every key written here is read back in initWidget or firstLoad under the same string, so
     * renaming one side alone leaves that value missing. The per-point list goes under "meds",
     * while the meditation score string goes under "meditionScore".
     */
    public static MeditionReportFragment newInstance(String addTime, StudentModel studentModel,
                                                    ArrayList<Integer> meditionScore,
                                                    String attention,String medition, String average,
                                                    String variance, String mode, String median,
                                                    String medReview1,String medReview2) {
        MeditionReportFragment meditionReportFragment=new MeditionReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("student", studentModel);
        bundle.putString("addTime", addTime);
        bundle.putIntegerArrayList("meds", meditionScore);
        bundle.putString("attentionScore",attention);
        bundle.putString("meditionScore",medition);
        bundle.putString("average",average);
        bundle.putString("variance",variance);
        bundle.putString("mode",mode);
        bundle.putString("median",median);
        bundle.putString("medReview1",medReview1);
        bundle.putString("medReview2",medReview2);
        meditionReportFragment.setArguments(bundle);
        return meditionReportFragment;
    }

    /**
     * Wired to the R.id.description view by MeditionReportFragment_ViewBinding, which passes
     * clicks through a debouncing listener.
     */
    @OnClick(R.id.description)
    void description() {
        ReportDescriptionActivity.show(getContext());
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The arguments are expected to be the bundle built by newInstance, with a student
        // present, because its name, birth time and sex are read directly.
        StudentModel studentModel = getArguments().getParcelable("student");
        String addTime = getArguments().getString("addTime");
        tv_testTieme.setText(addTime);
        tv_testerName.setText(studentModel.getName());
        // The birth time string is parsed with the pattern yyyy-MM-dd, so the student model is
        // expected to store it in that form. The age is shown with the 岁 suffix. Sex 0 shows 男 and
        // any other value shows 女.
        Calendar birthTime = DateUtil.str2Calendar(studentModel.getBirthTime(), "yyyy-MM-dd");
        tv_age.setText(DateUtil.getAge(birthTime) + "岁");
        tv_sex.setText(studentModel.getSex() == 0 ? "男" : "女");
        String attentionScore = getArguments().getString("attentionScore");
        String meditionScore = getArguments().getString("meditionScore");
        String average = getArguments().getString("average");
        String variance = getArguments().getString("variance");
        String mode = getArguments().getString("mode");
        String median = getArguments().getString("median");
        // A missing review reads as "".
        String medreview1 = getArguments().getString("medReview1", "");
        String medreview2 = getArguments().getString("medReview2", "");

        // Each statistic is written only when it is non-empty, so a null or "" value keeps
        // whatever text the layout already gives the view instead of blanking it.
        if (!TextUtils.isEmpty(attentionScore)){
            tv_attention.setText(attentionScore);
        }
        if (!TextUtils.isEmpty(meditionScore)){
            tv_medition.setText(meditionScore);
        }
        if (!TextUtils.isEmpty(average)){
            tv_average.setText(average);
        }
        if (!TextUtils.isEmpty(variance)){
            tv_variance.setText(variance);
        }
        if (!TextUtils.isEmpty(mode)){
            tv_mode.setText(mode);
        }
        if (!TextUtils.isEmpty(median)){
            tv_median.setText(median);
        }
        // When both reviews exist, a newline is appended to the first one before joining, so the
        // second review starts on its own line and its bold span begins after the newline. For
        // example, a 7-character review1 becomes 8 characters, so review2's bold span covers
        // indexes 8 to 13 of the combined string.
        if (!TextUtils.isEmpty(medreview1)&&(!TextUtils.isEmpty(medreview2))){
            medreview1=medreview1+"\n";
        }
        String review=medreview1+medreview2;
        SpannableString stringSpan = new SpannableString(review);
        // The first four characters of review1 and the first five of review2 are bolded, with
        // offsets counted in the combined string.
        if (!TextUtils.isEmpty(medreview1)) {
            stringSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(medreview2)) {
            stringSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), medreview1.length(), medreview1.length()+5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // If both reviews are empty the view is left untouched rather than set to an empty span.
        if (!TextUtils.isEmpty(medreview1)||!TextUtils.isEmpty(medreview2)){
            tv_review.setText(stringSpan);
        }
        initLineChart();
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // The score list travels separately from the text arguments and may be null, which
        // setLineData handles by plotting only the starting zero point.
        List<Integer> listData = getArguments().getIntegerArrayList("meds");
        setLineData(listData);
    }

    /**
     * Sets up axes and interaction only; the data is supplied later by setLineData. Horizontal
     * drag and zoom are on while vertical scaling is off, so zooming stretches only the time axis.
     */
    public void initLineChart() {
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("");
        mLineChart.setPinchZoom(true);
        mLineChart.getLegend().setEnabled(false);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);  //是否显示X轴上每个数值之间的分割线  可以理解为 竖线(可设置分割线颜色，是否用‘虚线’还是 ‘实线’)
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#e5f2f2"), Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#e5f2f2")});
        xAxis.setGridGradientPositions(new float[]{0, 0.2f, 0.8f, 1f});
        xAxis.setGridLineWidth(1f);              //分割线的宽度
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //显示在底部
        // Skipping 29 labels draws one label every 30 points.
        xAxis.setLabelsToSkip(29);     //X轴标签间的间隔数
        xAxis.setEnabled(true);          //是否启用X轴
        xAxis.setTextPXSize(24);         //X轴标签文本大小
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {

                // Labels come from TimeUtils.getTime applied to the point index, and the original
                // string is ignored, so the index strings built in setLineData are never shown as
                // they are.
                return TimeUtils.getTime(index);
            }
        });
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#c9c9c6")); //左侧坐标轴标签 标签颜色
        yAxis.setTextPXSize(24);                         //坐标轴 字体大小
        yAxis.setAxisMaxValue(112f);                      //坐标轴的最大值   不设置则根据数据适配
        yAxis.setAxisMinValue(0f);                      // 坐标轴最小值     不设置则根据数据适配
        yAxis.setStartAtZero(true);                   //坐标轴的起始值从0开始
        yAxis.setDrawGridLines(true);                    //与horizontal 类似 不同的是 方向  (这个是横线)
        yAxis.enableGridDashedLine(11f, 15f, 15f);
        yAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        // Tick labels on the left axis use the formatter nested in AttentionDetationPagerAdapter.
        yAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());

        /**
         * 右侧坐标轴不显示
         */
        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setEnabled(false);

        mLineChart.notifyDataSetChanged();
    }

    /**
     * 设置折线图数据，第一个点固定为 0
     *
     * @param scoreData
     */
    protected void setLineData(List<Integer> scoreData) {
        // The x axis spans at least 181 slots: index 0 plus 180 points. Longer lists get one slot
        // per score plus the leading zero. For example, 120 scores give 181 labels with entries at
        // 0 to 120, while 300 scores give 301 labels.
        int count = 181;
        if (scoreData != null && scoreData.size() >= 181) {
            count = scoreData.size()+1;
        }
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xVals.add(i + "");
        }
        List<Entry> yVals = new ArrayList<>();
        // Index 0 always holds a value of 0 so the line starts at the origin. Score i-1 is then
        // placed at x index i, shifting the whole list one slot to the right.
        if (scoreData == null) {
            yVals.add(new Entry(0, 0));
        } else {
            yVals.add(new Entry(0, 0));
            for (int i = 1; i <= scoreData.size(); i++) {
                yVals.add(new Entry(scoreData.get(i-1), i));
            }
        }
        LineDataSet lineDataSet = getLineDataSet(yVals, Color.parseColor("#8ccefa"), Color.parseColor("#FFC9F9FE"));
        List<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);
        LineData lineData = new LineData(xVals, lineDataSets);
        mLineChart.setData(lineData);
        mLineChart.setMaxVisibleValueCount(200);   //可见的数量
        mLineChart.animateX(2000);
    }

    /**
     * Styles the single data set. The line, the circles and the value text use strokeColor, with a
     * white circle background. The area under the line uses fillColor at alpha 160 out of 255, and
     * highlighting on touch is off.
     */
    public LineDataSet getLineDataSet(List<Entry> yVals, int strokeColor, int fillColor) {
        LineDataSet set1;
        set1 = new LineDataSet(yVals, "专注力");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(strokeColor); //折线的颜色
        set1.setLineWidth(1f);                     //折线的宽度
        set1.setDrawCircles(true);                  //是否画出小圆点
        set1.setCircleSize(4f);                  //圆点尺寸
        set1.setDrawCircleHole(true);                //是否为空心圆
        set1.setCircleColorHole(strokeColor);         //圆点颜色
        set1.setCircleColor(strokeColor);
        set1.setCircleBlakGroundColor(Color.WHITE);
        // Circles and value labels are thinned to one per 30 points, in step with the x axis
        // labels set in initLineChart.
        set1.setCircleSkipVisible(30);  //多少个数据显示一次


        set1.setHighlightEnabled(false);
        set1.setDrawCubic(false);                   //是否为曲线

        set1.setDrawFilled(true);                  //是否使线条以下区域着色
        set1.setFillColor(fillColor);               // 着色效果
        set1.setFillAlpha(160);                      //着色的透明度，越大越不透明
        set1.setValueTextColor(strokeColor);
        set1.setValueTextPxSize(24);               //每个值的文字大小
        set1.setDrawValues(true);
        set1.setValueSkipVisible(30);  //多少个数据显示一次
        set1.setMaxValueVisibleCount(40);//当数据多余 这个数，就不显示文字


        // Value text uses the formatter nested in AttentionDetationPagerAdapter.
        set1.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());

        return set1;
    }
}
