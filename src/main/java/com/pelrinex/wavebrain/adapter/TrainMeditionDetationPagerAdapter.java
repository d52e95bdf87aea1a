/*
 * Drives a nine-page ViewPager of line charts for BrainWave samples, one chart per page. The
 * constructor inflates every page and configures its chart, keeping the view and the chart at the
 * same index in mViews and mChart. This lets addData append to all nine charts whatever page is
 * shown. Chart 0 plots med alone, and charts 1–8 each plot one band's share of the eight-band sum.
 * instantiateItem and destroyItem only attach and detach the stored views, so points accumulate
 * across page changes.
 */
package com.pelrinex.wavebrain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class TrainMeditionDetationPagerAdapter extends PagerAdapter {

    /**
     * Page count for the ViewPager, fixed at 9 to match mChart, mViews and labels.
     */
    private final int mCount;
    private LayoutInflater mInflater;
    /**
     * One chart per page, at the same index as labels; addData writes med to chart 0 and the band
     * shares to charts 1–8.
     */
    private LineChart[] mChart = new LineChart[9];
    /**
     * Page roots held for the adapter's lifetime, so a detached page keeps its chart data when it
     * is reattached.
     */
    private View[] mViews = new View[9];
    private String[] labels = new String[]{"放松度", "θ", "δ", "Lowα", "Highα", "Lowβ", "Highβ", "Lowγ", "Highγ"};

    public TrainMeditionDetationPagerAdapter(Context context) {
        mCount = 9;
        mInflater = LayoutInflater.from(context);
        for (int i = 0; i < 9; i++) {
            // Inflated without a parent; instantiateItem attaches it to the pager later and reuses
            // the same view on every visit.
            View view = mInflater.inflate(R.layout.item_taninmeditiondetation, null, false);
            TextView textViewLable1 = view.findViewById(R.id.tv_lable1);

            textViewLable1.setText(labels[i]);

            LineChart chart = view.findViewById(R.id.mChart);
            // Needed before any addData call, since addEntry skips a chart that has no LineData.
            setLineChart(chart);
            mChart[i] = chart;
            mViews[i] = view;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The keys returned by instantiateItem are the page views themselves.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions 0–8 get the view the constructor built.
        View view = mViews.length > position ? mViews[position] : null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_attentiondetation, container, false);

            LineChart chart = view.findViewById(R.id.mChart);
            TextView textViewLable1 = view.findViewById(R.id.tv_lable1);
            TextView textViewLable2 = view.findViewById(R.id.tv_lable2);
            View viewLineLable2 = view.findViewById(R.id.line_lable2);

            textViewLable1.setText(labels[position]);
            if (position == 0) {
                textViewLable2.setVisibility(View.VISIBLE);
                viewLineLable2.setVisibility(View.VISIBLE);
            } else {
                textViewLable2.setVisibility(View.GONE);
                viewLineLable2.setVisibility(View.GONE);
            }
            setLineChart(chart);
            mChart[position] = chart;
            mViews[position] = view;
        }
        // Reattaches the stored view; destroyItem only removed it from the container.
        container.addView(view);
        return view;
    }


    /**
     * Appends one sample to all nine charts, with index as the x label. Band shares are truncated
     * percents, e.g. delta 120 of sum 800 → 15. If sum is 0, NaN is cast to 0.
     */
    public void addData(BrainWave brainWave, final int index) {
        // Denominator for the shares on charts 1–8; med on chart 0 is plotted as given.
        int sum = brainWave.theta + brainWave.delta + brainWave.lowAlpha + brainWave.highAlpha + brainWave.lowBeta + brainWave.highBeta + brainWave.lowGamma + brainWave.middleGamma;

        addEntry(mChart[0], "", Color.parseColor("#71c2f8"), brainWave.med, index);
        addEntry(mChart[1], "", Color.parseColor("#71c2f8"), (int) ((brainWave.theta * 1.0f / sum) * 100), index);
        addEntry(mChart[2], "", Color.parseColor("#71c2f8"), (int) ((brainWave.delta * 1.0f / sum) * 100), index);
        addEntry(mChart[3], "", Color.parseColor("#71c2f8"), (int) ((brainWave.lowAlpha * 1.0f / sum) * 100), index);
        addEntry(mChart[4], "", Color.parseColor("#71c2f8"), (int) ((brainWave.highAlpha * 1.0f / sum) * 100), index);
        addEntry(mChart[5], "", Color.parseColor("#71c2f8"), (int) ((brainWave.lowBeta * 1.0f / sum) * 100), index);
        addEntry(mChart[6], "", Color.parseColor("#71c2f8"), (int) ((brainWave.highBeta * 1.0f / sum) * 100), index);
        addEntry(mChart[7], "", Color.parseColor("#71c2f8"), (int) ((brainWave.lowGamma * 1.0f / sum) * 100), index);
        addEntry(mChart[8], "", Color.parseColor("#71c2f8"), (int) ((brainWave.middleGamma * 1.0f / sum) * 100), index);
    }

    /**
     * Appends Value to the chart's first dataset, creating the dataset on first use. The entry's x
     * index is the set's count before adding, so the fifth sample gets 4. One x label is added per
     * call, so entries and labels stay in step.
     */
    private void addEntry(LineChart chart, String label, Integer color, Integer Value, int index) {
        LineData data = chart.getData();

        // setLineChart installs an empty LineData, so null here means an unconfigured chart and
        // the sample is dropped.
        if (data != null) {
            LineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createSet(label, color);
                data.addDataSet(set);
            }

            Entry entry = new Entry(Value, set.getEntryCount());
            set.addEntry(entry);

            data.addXValue("" + index);
            chart.notifyDataSetChanged();
            // Called after notifyDataSetChanged so the limit sees the new x range; at most 25 x
            // values show at once.
            chart.setVisibleXRangeMaximum(25);
            // Keeps the newest points on screen: with 40 labels the view moves to x 37.
            chart.moveViewToX(data.getXValCount() - 3);
        }
    }

    private void setLineChart(LineChart chart) {
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // Only horizontal zoom is allowed; the Y range stays at the fixed 0 to 112 set below.
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataTextDescription("");

        // force pinch zoom along both axis
        chart.setPinchZoom(true);

        // add an empty data object
        LineData data = new LineData();
        data.setValueTextColor(Color.parseColor("#f36a6a"));
        // add empty data
        chart.setData(data);
        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);
        xAxis.setGridGradientColors(new int[]{Color.parseColor("#fafafa"), Color.parseColor("#000000"), Color.parseColor("#000000"), Color.parseColor("#fafafa")});
        xAxis.setGridGradientPositions(new float[]{0, 0.2f, 0.8f, 1});
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Nine labels are skipped between drawn ones, so only every tenth x label appears.
        xAxis.setLabelsToSkip(9);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        leftAxis.setAxisMaxValue(112);
        leftAxis.setAxisMinValue(0);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new MyYValueFormatter());

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.notifyDataSetChanged();
    }

    /**
     * Builds the single left-axis series used by every chart here, with circles, a filled area and
     * per-point value labels.
     */
    private LineDataSet createSet(String label, int color) {
        LineDataSet set = new LineDataSet(null, label);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1f);

        set.setDrawCircles(true);
        set.setCircleSize(4f);
        set.setCircleColorHole(color);
        set.setCircleColor(color);
        set.setCircleBlakGroundColor(Color.WHITE);
        set.setDrawCircleHole(true);

        set.setDrawFilled(true);
        set.setFillColor(Color.parseColor("#d7faff"));
        set.setHighlightEnabled(false);

        set.setDrawCubic(false);

        set.setValueTextColor(color);
        set.setValueTextPxSize(20);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());

        return set;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Point values as whole numbers with locale grouping, e.g. 1234.6 shows as "1,235" in an
     * English locale.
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
     * Y axis labels with at most one decimal, e.g. 37.5 stays "37.5" and 112 shows as "112".
     */
    public static class MyYValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value);
        }
    }

}
