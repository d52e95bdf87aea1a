/*
 * Supplies a ViewPager with nine fixed line charts that plot a live brain-wave stream, one chart
 * per series. The constructor builds and styles all nine charts up front. instantiateItem attaches
 * the stored chart to the pager, and destroyItem only detaches it, so each chart keeps its plotted
 * points while off screen. addData takes one BrainWave sample and appends one point to every
 * chart: the att value goes to chart 0, and each of eight band powers, as a percentage of their
 * sum, goes to charts 1 to 8, all under the same x label.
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

public class AttentionDetationPagerAdapter extends PagerAdapter{
    /**
     * Page count and array length; addData writes indexes 0 to 8 directly, so it relies on this
     * staying at 9.
     */
    private final int mCount = 9;
    private LineChart[] mChart= new LineChart[mCount];
    private LayoutInflater mInflater;
    public AttentionDetationPagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        for (int i=0;i<mCount;i++){
            // Inflated with no parent so the chart can be attached later to whichever container
            // the pager passes in.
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
        // Each page object is the chart view itself, so comparing by identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Normally returns the chart built in the constructor; the inflate branch runs only if
        // that slot is empty.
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
        // Detaches the view but keeps it in mChart, so its data survives and the same chart is
        // re-added when the page returns.
        container.removeView((View)object);
    }

    public void addData(BrainWave parseResult,int index) {
        // Sum of the eight band powers; it is the denominator for the percentages below.
        int all=parseResult.theta+parseResult.delta+parseResult.lowAlpha+parseResult.highAlpha+parseResult.lowBeta+parseResult.highBeta+parseResult.lowGamma+parseResult.middleGamma;
        addEntry(mChart[0],"",Color.parseColor("#ff9c9c"),parseResult.att,index);
        // Percent of the total, truncated by the int cast: theta 30 out of all 120 gives
        // 30/120*100 = 25, and 1 out of 3 gives 33.33, stored as 33. The 1f factor forces float
        // division; int division would give 0 for any band smaller than the total.
        addEntry(mChart[1],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.theta/all*100),index);
        addEntry(mChart[2],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.delta/all*100),index);
        addEntry(mChart[3],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.lowAlpha/all*100),index);
        addEntry(mChart[4],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.highAlpha/all*100),index);
        addEntry(mChart[5],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.lowBeta/all*100),index);
        addEntry(mChart[6],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.highBeta/all*100),index);
        addEntry(mChart[7],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.lowGamma/all*100),index);
        addEntry(mChart[8],"",Color.parseColor("#ff9c9c"), (int) (1f*parseResult.middleGamma/all*100),index);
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

        // Acts only once setLineChart has given the chart its LineData. Afterwards the view is
        // capped at 25 visible x positions, and its left edge moves to three before the label
        // count, for example to x 37 once 40 labels exist.
        if (data != null) {
            // Each chart keeps a single data set at index 0, created on the first sample with this
            // chart's name and color.
            LineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet(dataName,color);
                data.addDataSet(set);
            }

            // add a new x-value first
            data.addXValue(xCoodinate+"");
            // The x index is the entry count before adding, so points land at 0, 1, 2 … in arrival
            // order, matching the label just appended; xCoodinate only supplies that label's text.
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

        // An empty LineData is attached during setup so that addEntry always finds data; the data
        // set itself comes later from createSet.
        LineData data = new LineData();
        data.setValueTextColor(0xfff36a6a);
        // add empty data
        chart.setData(data);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // The legend is hidden because each chart shows one unnamed series.
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);
        // The four gradient colors pair one-to-one with the four positions at 0, 0.2, 0.8 and 1.
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#fafafa"),Color.parseColor("#000000"),Color.parseColor("#000000"),Color.parseColor("#fafafa")});
        xAxis.setGridGradientPositions(new float[]{0,0.2f,0.8f,1});
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Draws one x label and then skips nine, so one point in every ten is labelled.
        xAxis.setLabelsToSkip(9);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);

        YAxis leftAxis= chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        // The y range is fixed at 0 to 112 rather than fitted to the data, and y scaling is turned
        // off above, so the vertical scale stays the same as points arrive.
        leftAxis.setAxisMaxValue(112f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11f, 15f, 15f);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new MyYValueFormatter());
        YAxis rightaxis = chart.getAxisRight();
        rightaxis.setEnabled(false);
        // Recalculates the chart with these axis settings before any data has been added.
        chart.notifyDataSetChanged();
    }

    /**
     * 创建数据集
     */
    private LineDataSet createSet(String datasetName,int color) {
        // Starts with no entries; addEntry fills it one point at a time.
        LineDataSet set = new LineDataSet(null, datasetName);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCircles(true);
        set.setCircleSize(4f);
        set.setDrawCircleHole(true);
        set.setCircleColorHole(Color.parseColor("#fc9c9b"));
        set.setCircleColor(Color.parseColor("#fc9c9b"));
        set.setCircleBlakGroundColor(Color.WHITE);
        set.setHighlightEnabled(false);
        set.setDrawCubic(false);
        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor("#fff5f5"));
        set.setFillStartColor(Color.parseColor("#fd9b9b"));
        set.setmHight(380f);
        set.setValueTextColor(0xfff36a6a);
        set.setValueTextPxSize(20);
        // Each point shows its value as a whole number through MyValueFormatter.
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        return set;
    }

    /**
     * Formats point values as whole numbers with grouping, so 1234.0 shows as "1,234".
     */
    public static class MyValueFormatter implements ValueFormatter {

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
     * Formats y-axis labels with at most one decimal, so 40.0 shows as "40" and 12.34 as "12.3".
     */
    public static class MyYValueFormatter implements YAxisValueFormatter {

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
