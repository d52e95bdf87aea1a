// Stand-in for MPAndroidChart 2.x (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x value strings (one per x index) and the line data sets of a chart.
 */
public class LineData {

    private final List<String> mXVals;
    private final List<LineDataSet> mDataSets;

    public LineData() {
        this(new ArrayList<String>(), new ArrayList<LineDataSet>());
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        mXVals = new ArrayList<>(xVals);
        mDataSets = new ArrayList<>(dataSets);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public void addXValue(String xVal) {
        mXVals.add(xVal);
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /**
     * Null when there is no data set at that index.
     */
    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(LineDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    /**
     * Sets the value text colour of the data sets added so far.
     */
    public void setValueTextColor(int color) {
        for (LineDataSet set : mDataSets) {
            set.setValueTextColor(color);
        }
    }
}
