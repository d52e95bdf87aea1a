/*
 * Shows a brain-wave trend report for one student: a header with test time, name, age, sex, and
 * attention and meditation scores, plus eight line charts, one per band list. newInstance packs
 * everything into the fragment arguments, which are the only state the lifecycle hooks share.
 * initWidget fills the header and gives every chart the same styling. firstLoad reads the eight
 * lists, rewrites each sample as its percentage of that sample's band total, and hands each list
 * to setLineData. Each chart gets one data set from getLineDataSet: a leading zero point, then the
 * samples in order.
 */
package com.pelrinex.wavebrain.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import java.util.Collections;
import java.util.List;

public class BrainWaveTrendReportFragment extends BaseFragment{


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

    @BindView(R.id.mChart1)
    LineChart mLineChart1;

    @BindView(R.id.mChart2)
    LineChart mLineChart2;

    @BindView(R.id.mChart3)
    LineChart mLineChart3;

    @BindView(R.id.mChart4)
    LineChart mLineChart4;

    @BindView(R.id.mChart5)
    LineChart mLineChart5;

    @BindView(R.id.mChart6)
    LineChart mLineChart6;

    @BindView(R.id.mChart7)
    LineChart mLineChart7;

    @BindView(R.id.mChart8)
    LineChart mLineChart8;

    /**
     * Argument keys here must match the ones read in initWidget and firstLoad. studentModel must
     * not be null, because initWidget calls its getters without a check. Any band list may be
     * null; firstLoad and setLineData then treat that band as absent.
     */
    public static BrainWaveTrendReportFragment newInstance(String addTime ,StudentModel  studentModel
            , String attention , String medition , ArrayList<Integer> deltas
            , ArrayList<Integer> thetas, ArrayList<Integer> lowAlphas, ArrayList<Integer> highAlphas
            , ArrayList<Integer> lowBetes , ArrayList<Integer> highBetes, ArrayList<Integer> middleGammas, ArrayList<Integer> highGammas){
        BrainWaveTrendReportFragment fragment = new BrainWaveTrendReportFragment();
        Bundle args = new Bundle();
        args.putParcelable("student",studentModel);
        args.putString("addTime", addTime);
        args.putString("attentionScore",attention);
        args.putString("meditionScore",medition);

        args.putIntegerArrayList("deltas",deltas);
        args.putIntegerArrayList("thetas",thetas);
        args.putIntegerArrayList("lowAlphas",lowAlphas);
        args.putIntegerArrayList("highAlphas",highAlphas);
        args.putIntegerArrayList("lowBetes",lowBetes);
        args.putIntegerArrayList("highBetes",highBetes);
        args.putIntegerArrayList("middleGammas",middleGammas);
        args.putIntegerArrayList("highGammas",highGammas);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Bound by the view binding to the view with id description; opens the report description
     * screen with this fragment's context.
     */
    @OnClick(R.id.description)
    void description(){
        ReportDescriptionActivity.show(getContext());
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Reads the header values back from the arguments stored by newInstance.
        StudentModel student = getArguments().getParcelable("student");
        String addTime = getArguments().getString("addTime");
        String attentionScore = getArguments().getString("attentionScore");
        String meditionScore = getArguments().getString("meditionScore");


        // A null or empty score leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(attentionScore)) {
            tv_attention.setText(attentionScore);
        }
        if (!TextUtils.isEmpty(meditionScore)) {
            tv_medition.setText(meditionScore);
        }

        tv_testTieme.setText(addTime);
        tv_testerName.setText(student.getName());

        // The birth time is parsed with the yyyy-MM-dd pattern, and the computed age is shown with
        // a suffix.
        tv_age.setText(DateUtil.getAge(DateUtil.str2Calendar(student.getBirthTime(), "yyyy-MM-dd")) + "岁");
        // A sex of 0 picks the first label; any other value picks the second.
        tv_sex.setText(student.getSex() == 0 ? "男" : "女");


        // Only styling happens here; each chart's data is attached in firstLoad through
        // setLineData.
        initLineChart(mLineChart1);
        initLineChart(mLineChart2);
        initLineChart(mLineChart3);
        initLineChart(mLineChart4);
        initLineChart(mLineChart5);
        initLineChart(mLineChart6);
        initLineChart(mLineChart7);
        initLineChart(mLineChart8);

    }

    @Override
    protected void firstLoad() {
        super.firstLoad();

        // These lists are rewritten in place below, so the charts receive percentages rather than
        // raw band values.
        ArrayList<Integer> deltas = getArguments().getIntegerArrayList("deltas");
        ArrayList<Integer> thetas = getArguments().getIntegerArrayList("thetas");
        ArrayList<Integer> lowAlphas = getArguments().getIntegerArrayList("lowAlphas");
        ArrayList<Integer> highAlphas = getArguments().getIntegerArrayList("highAlphas");
        ArrayList<Integer> lowBetes = getArguments().getIntegerArrayList("lowBetes");
        ArrayList<Integer> highBetes = getArguments().getIntegerArrayList("highBetes");
        ArrayList<Integer> middleGammas = getArguments().getIntegerArrayList("middleGammas");
        ArrayList<Integer> highGammas = getArguments().getIntegerArrayList("highGammas");


        // Only non-null lists count toward the shortest length that bounds the loop below; with
        // none there is nothing to convert.
        List<Integer> sizeList = new ArrayList<>();
        if(deltas != null) sizeList.add(deltas.size());
        if(thetas != null) sizeList.add(thetas.size());
        if(lowAlphas != null) sizeList.add(lowAlphas.size());
        if(highAlphas != null) sizeList.add(highAlphas.size());
        if(lowBetes != null) sizeList.add(lowBetes.size());
        if(highBetes != null) sizeList.add(highBetes.size());
        if(middleGammas != null) sizeList.add(middleGammas.size());
        if(highGammas != null) sizeList.add(highGammas.size());
        Integer minSize = sizeList.isEmpty() ? 0 : Collections.min(sizeList);

        // convert each band value to its percentage of the total at that point
        for (Integer i=0 ; i<minSize ;i++){
            // Each index is normalised on its own: the total is summed over the non-null bands at
            // that index, then each band becomes value / sum * 100, cut down to an int. Example:
            // 90, 150 and 60, with the rest null, give a sum of 300 and become 30, 50 and 20.
            // Three equal values each become 33, so the results can total less than 100.
            int sum=0;
            if(deltas != null) sum += deltas.get(i);
            if(thetas != null) sum += thetas.get(i);
            if(lowAlphas != null) sum += lowAlphas.get(i);
            if(highAlphas != null) sum += highAlphas.get(i);
            if(lowBetes != null) sum += lowBetes.get(i);
            if(highBetes != null) sum += highBetes.get(i);
            if(middleGammas != null) sum += middleGammas.get(i);
            if(highGammas != null) sum += highGammas.get(i);


            // A zero total leaves that index unchanged, which avoids dividing by zero. Indices at
            // or past minSize are not rewritten.
            if(deltas != null && sum!=0) deltas.set(i, (int)(deltas.get(i) *1.0f/sum *100.0f));
            if(thetas != null && sum!=0) thetas.set(i, (int)(thetas.get(i) *1.0f/sum *100.0f));
            if(lowAlphas != null && sum!=0) lowAlphas.set(i, (int)(lowAlphas.get(i) *1.0f/sum *100.0f));
            if(highAlphas != null && sum!=0) highAlphas.set(i, (int)(highAlphas.get(i) *1.0f/sum *100.0f));

            if(lowBetes != null && sum!=0) lowBetes.set(i, (int)(lowBetes.get(i) *1.0f/sum *100.0f));
            if(highBetes != null && sum!=0) highBetes.set(i, (int)(highBetes.get(i) *1.0f/sum *100.0f));

            if(middleGammas != null && sum!=0) middleGammas.set(i, (int)(middleGammas.get(i) *1.0f/sum *100.0f));
            if(highGammas != null && sum!=0) highGammas.set(i, (int)(highGammas.get(i) *1.0f/sum *100.0f));
        }


        // Chart order follows band order: 1 delta, 2 theta, 3 and 4 low and high alpha, 5 and 6
        // low and high beta, 7 middle gamma, 8 high gamma.
        setLineData(mLineChart1, deltas);
        setLineData(mLineChart2, thetas);
        setLineData(mLineChart3, lowAlphas);
        setLineData(mLineChart4, highAlphas);
        setLineData(mLineChart5, lowBetes);
        setLineData(mLineChart6, highBetes);
        setLineData(mLineChart7, middleGammas);
        setLineData(mLineChart8, highGammas);
    }

    /**
     * Applies the shared look to one chart: drag and scale along X only, no legend or description,
     * X labels at the bottom, a fixed left axis and no right axis.
     */
    public void initLineChart(LineChart lineChart) {
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // Pinch and scale act on X only, so the fixed 0 to 112 Y range set below stays put.
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("");

        lineChart.setPinchZoom(true);
        lineChart.setAutoScaleMinMaxEnabled(false);
        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));//X坐标轴刻度字体颜色
        xAxis.setDrawGridLines(true);

        xAxis.setGridGradientColors(new int[]{Color.parseColor("#e5f2f2"), Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#e5f2f2")});
        xAxis.setGridGradientPositions(new float[]{0.0f, 0.2f, 0.8f, 1.0f});

        xAxis.setGridLineWidth(1);//X坐标值竖线的宽度
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Skipping 29 labels draws one X label every 30 indices, for example at 0, 30 and 60.
        xAxis.setLabelsToSkip(29);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Labels come from the point's index, not from the strings built in setLineData,
                // so those strings only fix how many X slots exist.
                return TimeUtils.getTime(index);
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));//左坐标轴刻度字体颜色
        leftAxis.setTextPXSize(24);
        // The percentages from firstLoad lie between 0 and 100, so this range holds them with room
        // above 100.
        leftAxis.setAxisMaxValue(112);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        // Y axis labels and the data set's value labels both use formatters from
        // AttentionDetationPagerAdapter.
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        //refresh to show data
        lineChart.notifyDataSetChanged();
    }



    /**
     * Builds the X labels and one data set for a chart. At least 181 X slots are created, so short
     * or null lists still span the same axis. A list of n values with n of 181 or more gets n + 1
     * slots, for the leading point plus n samples. Example: 200 values give 201 labels, with
     * entries at X 0 to 200.
     */
    protected void setLineData(LineChart lineChart, List<Integer> datas) {
        int count = 181;
        if (datas != null && datas.size() >= 181) count = datas.size() + 1;
        List<String> xList = new ArrayList<>();
        for (int i = 0; i < count; i++) {//设置x轴的数值
            xList.add("" + i);
        }

        ArrayList<Entry> lineDataSetList = new ArrayList<>();
        if (datas == null) {
            // A null list yields a chart holding only the zero point at X 0.
            lineDataSetList.add(new Entry(0, 0));
        } else {
            // The first entry is always value 0 at X 0, so the sample at list position k lands at
            // X k + 1.
            lineDataSetList.add(new Entry(0, 0));
            for (int num = 1; num <= datas.size(); num++) {
                lineDataSetList.add(new Entry(datas.get(num - 1), num));//参数1：y轴需要显示的数据  参数2：x轴的下标，类型为int
            }
        }
        LineDataSet lineDataSet1 = getLineDataSet(lineDataSetList, Color.parseColor("#ff9600"), Color.parseColor("#FFC9F9FE"));
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet1);
        LineData lineData = new LineData(xList, lineDataSets);
        // Replaces any data the chart already had.
        lineChart.setData(lineData);

        //折线有很多的顶点时节点的数值显示个数
        lineChart.setMaxVisibleValueCount(2000);
        // Animates the line in along X over 2000 milliseconds.
        lineChart.animateX(2000);
    }



    /**
     * Styles one data set on the left axis in the given line color: small solid dots, with dots
     * and value labels shown only every 30 points, no highlight and straight segments.
     */
    public LineDataSet getLineDataSet(List<Entry> dataList, int color, final int fillColor) {
        LineDataSet lineDataSet = new LineDataSet(dataList, "专注力");//折线初始化的名字
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);//参数为LEFT 在左坐标轴的范围  参数为Right在右坐标轴的范围
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1);
        lineDataSet.setDrawCircles(true);
        //改变数据点小圆圈显示样式大小及样式
        lineDataSet.setCircleSize(2);//圆的半径
        lineDataSet.setDrawCircleHole(false);//是否设置中心点空心
        lineDataSet.setCircleColorHole(color);//中心空心的颜色
        lineDataSet.setCircleColor(color);//设置数据小圆点的颜色

        lineDataSet.setCircleBlakGroundColor(Color.WHITE);
        lineDataSet.setCircleSkipVisible(30);//每隔几个数据显示一个 点
        lineDataSet.setHighlightEnabled(false);//选中数据点时，显示半透明的十字型交叉线
        lineDataSet.setDrawCubic(false);//折线的平滑
        lineDataSet.setDrawFilled(false);//是否填充折线以下区域
        lineDataSet.setValueTextColor(color);//节点上的数值字体的颜色
        lineDataSet.setValueTextPxSize(24);//节点上的字的大小
        lineDataSet.setDrawValues(true);//是否显示各个数据点的数值
        //这里是根据数据点的数量显示   比如 这里设置30 则代表 每隔30个数值显示一次数值
        lineDataSet.setValueSkipVisible(30);//每隔几个数据显示一个 数值 内容
        lineDataSet.setMaxValueVisibleCount(40);
        lineDataSet.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());
        return lineDataSet;
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_brainwavetrend_report;
    }

    /**
     * No presenter is used; the fragment works only from its arguments.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
