/*
 * Supplies a ViewPager with nine fixed line charts, one per series of a live brain-wave stream,
 * styled in blue. All charts are built and styled in the constructor and kept in mChart. The pager
 * only attaches and detaches them, so their points survive page changes. addData appends one point
 * per sample to each chart: med goes to chart 0, and each of eight band powers, as a percentage of
 * their sum, goes to charts 1 to 8, with every chart sharing the same x label.
 */
package com.pelrinex.wavebrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elririo.bluetoothconnect.bean.BrainWave;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelrinex.wavebrain.R;

import java.text.DecimalFormat;

public class MeditionDetationPagerAdapter extends PagerAdapter {

    /**
     * Page count and array length; addData indexes charts 0 to 8 directly, so it relies on this
     * being 9.
     */
    private final int mCount = 9;
    private LineChart[] mChart= new LineChart[mCount];
    private LayoutInflater mInflater;
    public MeditionDetationPagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        for (int i=0;i<mCount;i++){
            // Inflated without a parent because the pager's container is not known until
            // instantiateItem.
            LineChart chart=(LineChart) mInflater.inflate(R.layout.item_attentiondetation, null,false);
            setLineChart(chart);
            mChart[i]=chart;
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The chart view itself serves as the page object, so identity comparison suffices.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the chart from the constructor; inflating here happens only when that slot holds
        // null.
        LineChart chart = mChart.length > position? mChart[position] : null;
        if (chart == null) {
            chart = (LineChart) mInflater.inflate(R.layout.item_attentiondetation, container,false);
            setLineChart(chart);
            mChart[position] = chart;
        }
        container.addView(chart);
        return chart;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view from the pager but leaves it in mChart, so its data is kept for the
        // next instantiateItem.
        container.removeView((View)object);
    }
    public void addData(BrainWave parseResult,int index) {
        // Total of the eight band powers, which is the denominator for each percentage below.
        int all=parseResult.theta+parseResult.delta+parseResult.lowAlpha+parseResult.highAlpha+parseResult.lowBeta+parseResult.highBeta+parseResult.lowGamma+parseResult.middleGamma;
        addEntry(mChart[0],"", Color.parseColor("#8ccefa"),parseResult.med,index);
        // The 1f makes the division float, and the int cast truncates: theta 45 out of all 180
        // gives 25; 2 out of 3 gives 66.67, stored as 66.
        addEntry(mChart[1],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.theta/all*100),index);
        addEntry(mChart[2],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.delta/all*100),index);
        addEntry(mChart[3],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.lowAlpha/all*100),index);
        addEntry(mChart[4],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.highAlpha/all*100),index);
        addEntry(mChart[5],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.lowBeta/all*100),index);
        addEntry(mChart[6],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.highBeta/all*100),index);
        addEntry(mChart[7],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.lowGamma/all*100),index);
        addEntry(mChart[8],"",Color.parseColor("#8ccefa"), (int) (1f*parseResult.middleGamma/all*100),index);
    }


    /**
     * 向chart中添加数据
     * @param chart  被添加数据的chart
     * @param dataName  当前数据的名字
     * @param color  当前数据的颜色
     * @param add 当前要添加的数据
     */
    private void addEntry(LineChart chart,String dataName,int color,int add,int xCoodinate) {
        LineData data = chart.getData();

        // Data exists once setLineChart has run. After each point, at most 25 x positions stay
        // visible, and the view's left edge moves to the label count minus three, for example x 17
        // after 20 labels.
        if (data != null) {
            // The chart's single data set sits at index 0 and is created with the given name and
            // color when the first sample arrives.
            LineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet(dataName,color);
                data.addDataSet(set);
            }

            // add a new x-value first
            data.addXValue(xCoodinate+"");
            // The entry's x is the entry count before adding, so it lines up with the x label
            // appended just before; xCoodinate is used only as label text.
            set.addEntry(new Entry(add, set.getEntryCount()));

            // let the chart know it's data has changed
            chart.notifyDataSetChanged();

            // limit the number of visible entries
            chart.setVisibleXRangeMaximum(25);

            // move to the latest entry
            chart.moveViewToX(data.getXValCount() - 3);
        }
    }

    /**
     * 初始化chart
     * @param chart
     */
    private void setLineChart(LineChart chart) {
        // 设置可触摸
        chart.setTouchEnabled(true);

        // 设置可拖拽
        chart.setDragEnabled(true);

        //设置可以缩放
        chart.setScaleEnabled(true);

        //设置仅x轴可以缩放
        chart.setScaleYEnabled(false);

        // 不绘制网格背景
        chart.setDrawGridBackground(false);

        //设置描述
        chart.setDescription("");

        //没有数据时显示文字
        chart.setNoDataTextDescription("");

        // 如果启用的话，XY 坐标两轴可以同时缩放；否则独立缩放
        chart.setPinchZoom(true);

        // Setup attaches an empty LineData so that addEntry never meets null; the series is added
        // on the first sample.
        LineData data = new LineData();
        data.setValueTextColor(0xfff36a6a);
        // add empty data
        chart.setData(data);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // The legend stays off because each chart holds one unnamed series.
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);
        // The four colors line up one-to-one with the gradient positions 0, 0.2, 0.8 and 1.
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#fafafa"),Color.parseColor("#000000"),Color.parseColor("#000000"),Color.parseColor("#fafafa")});
        xAxis.setGridGradientPositions(new float[]{0,0.2f,0.8f,1});
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Shows one x label, skips nine, and repeats, labelling every tenth point.
        xAxis.setLabelsToSkip(9);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);

        YAxis leftAxis= chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        // The y range is fixed at 0 to 100 instead of following the data, and with y scaling
        // disabled the scale never changes.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11f, 15f, 15f);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new MyYValueFormatter());
        YAxis rightaxis = chart.getAxisRight();
        rightaxis.setEnabled(false);
        chart.notifyDataSetChanged();
    }

    /**
     * 创建数据集
     */
    private LineDataSet createSet(String datasetName,int color) {
        // The data set starts empty and receives points only through addEntry.
        LineDataSet set = new LineDataSet(null, datasetName);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCircles(true);
        set.setCircleSize(4f);
        set.setDrawCircleHole(true);
        set.setCircleColorHole(Color.parseColor("#8ccefa"));
        set.setCircleColor(Color.parseColor("#8ccefa"));
        set.setCircleBlakGroundColor(Color.WHITE);
        set.setHighlightEnabled(false);
        set.setDrawCubic(false);
        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor("#f2fdff"));
        set.setFillStartColor(Color.parseColor("#d8faff"));
        set.setmHight(380f);
        set.setValueTextColor(Color.parseColor("#8ccefa"));
        set.setValueTextPxSize(20);
        // Point values are drawn above each point, rounded to whole numbers by MyValueFormatter.
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        return set;
    }

    /**
     * Declared as an inner class, so each instance holds a reference to its adapter; it shows
     * whole numbers with grouping, for example 1234.0 as "1,234".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Y-axis labels keep at most one decimal, so 50.0 shows as "50" and 12.34 as "12.3".
     */
    public class MyYValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, YAxis axis) {
            return mFormat.format(value);
        }
    }
}
