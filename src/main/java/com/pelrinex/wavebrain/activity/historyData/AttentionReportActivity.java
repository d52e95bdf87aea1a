/*
 * Shows the result of a nine-level attention training session and uploads it once. The static show
 * method packs per-level values, attention values, meditation values and a student id into the
 * intent. initSaveData reads them back and turns each level value into 0–10 points via getScore.
 * It then sizes one bar and label per level, sums the points into total, and fills two line charts
 * that initLineChart and getLineDataSet style. An upload-result flag is kept in the saved-instance
 * bundle, so a finished upload is not repeated after the activity is recreated.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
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

public class AttentionReportActivity extends BaseActivity {
    /**
     * These fields are filled by AttentionReportActivity_ViewBinding and set back to null by its
     * unbind. Each scoreN view is a bar whose height setScoreValue sets, paired with a text view
     * showing its points (tv_scorel for the first).
     */
    @BindView(R.id.tv_gamePassNum)
    TextView tv_gamePassNum;
    @BindView(R.id.score1)
    View score1;
    @BindView(R.id.tv_scorel)
    TextView tv_scorel;
    @BindView(R.id.score2)
    View score2;
    @BindView(R.id.tv_score2)
    TextView tv_score2;
    @BindView(R.id.score3)
    View score3;
    @BindView(R.id.tv_score3)
    TextView tv_score3;
    @BindView(R.id.score4)
    View score4;
    @BindView(R.id.tv_score4)
    TextView tv_score4;
    @BindView(R.id.score5)
    View score5;
    @BindView(R.id.tv_score5)
    TextView tv_score5;
    @BindView(R.id.score6)
    View score6;
    @BindView(R.id.tv_score6)
    TextView tv_score6;
    @BindView(R.id.score7)
    View score7;
    @BindView(R.id.tv_score7)
    TextView tv_score7;
    @BindView(R.id.score8)
    View score8;
    @BindView(R.id.tv_score8)
    TextView tv_score8;
    @BindView(R.id.score9)
    View score9;
    @BindView(R.id.tv_score9)
    TextView tv_score9;
    @BindView(R.id.mChart1)
    LineChart mChart1;
    @BindView(R.id.mChart2)
    LineChart mChart2;
    @BindView(R.id.totalScore)
    TextView totalScore;
    @BindView(R.id.ll_content)
    View ll_content;
    /**
     * Pixel height of a full 10-point bar. initWidget replaces this default with a dp-based value.
     */
    private int maxHeight = 240;
    /**
     * Height passed to each line data set through setmHight. initWidget lowers it to 325 when the
     * screen is not portrait; in portrait the 380 default stays.
     */
    private int chartHeight = 380;
    /**
     * Running sum of points added by setScoreValue(View, TextView, int), ranging 0 to 90 for nine
     * levels. It is never reset, so the score list must be applied only once per instance or the
     * sum doubles.
     */
    private int total = 0;
    /**
     * Only a successful upload callback sets this to true. It is saved and restored so that a
     * recreated activity skips the upload.
     */
    private boolean isUploadSuccess = false;

    /**
     * The extra keys used here must match those read in initSaveData. A missing studentId there
     * reads as -1, which disables the upload.
     */
    public static void show(Context context, ArrayList<Integer> scores, ArrayList<Integer> attentions, ArrayList<Integer> meditions, long studentId) {
        Intent intent = new Intent(context, AttentionReportActivity.class);
        intent.putIntegerArrayListExtra("scores", scores);
        intent.putIntegerArrayListExtra("attentions", attentions);
        intent.putIntegerArrayListExtra("meditions", meditions);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Non-portrait screens get 140 dp bars and a 325 chart height. Portrait screens get 220 dp
        // bars and keep the 380 chart height.
        if (!UIHelper.isScreenOriatationPortrait()) {
            // 140 dp is converted to pixels for the current display density, so bars keep the same
            // height on any screen.
            maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, context.getResources().getDisplayMetrics());
            chartHeight = 325;
        } else {
            maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        }
        // Only styling and axes are set up here. setLineData supplies the data later and relies on
        // chartHeight already being chosen.
        initLineChart(mChart1);
        initLineChart(mChart2);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_attention_report;
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        super.initSaveData(savedInstanceState);
        ArrayList<Integer> scores = getIntent().getIntegerArrayListExtra("scores");
        // This must run before the title text is set, because total is only filled while the bars
        // are set.
        setScoreValue(scores);
        totalScore.setText("专注力训练—总分" + total + "分");
        ArrayList<Integer> attentions = getIntent().getIntegerArrayListExtra("attentions");
        ArrayList<Integer> meditions = getIntent().getIntegerArrayListExtra("meditions");
        // Attention values go to the first chart and meditation values to the second. The three
        // colours are the line, the fill and the fill gradient start.
        setLineData(mChart1, attentions,
                Color.parseColor("#ff9c9c"),
                Color.parseColor("#fff5f5"),
                Color.parseColor("#fd9b9b")
        );
        setLineData(mChart2, meditions,
                Color.parseColor("#8ccefa"),
                Color.parseColor("#dbfcff"),
                Color.parseColor("#afe8fc")
        );
        // -1 is the default when the extra is absent, and it suppresses the upload below.
        long studentId = getIntent().getLongExtra("studentId", -1);
        // On recreation the stored flag replaces the false default, so an upload that already
        // succeeded is not sent again.
        if (savedInstanceState!=null){
            isUploadSuccess=savedInstanceState.getBoolean("isUploadSuccess");
        }
        //若果已经上传成功则不需要再上传
        if (!isUploadSuccess) {
            if (studentId != -1) {
                // The lists are sent in their toString form, for example [3, 5, 0]. The attention
                // list fills both the attention and the certAttention parameters.
                uploadData(studentId, total, scores.toString(), attentions.toString(),
                        meditions.toString(), attentions.toString());
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the upload flag so initSaveData can read it back after recreation.
        outState.putBoolean("isUploadSuccess",isUploadSuccess);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the upload goes straight through Api in uploadData.
        return null;
    }


    @OnClick(R.id.back)
    void back() {
        finish();
    }


    @OnClick(R.id.scoreTrend)
    void scoreTrend() {
        // Uses the student stored in DataHolder under "student", not the studentId extra of this
        // screen.
        StudentModel studentModel = (StudentModel) DataHolder.getInstance().getData("student");
        StudentDetailsActivity.show(this, studentModel);
    }

    public void uploadData(long studentId, int totalScore, String trainscores, String attention, String Meditation, String certAttention) {
        // The request is tracked through addDisposable. The flag changes only when a callback
        // arrives, so an error leaves it false and a later recreation uploads again.
        addDisposable(Api.uploadAttention(studentId, totalScore, trainscores, attention, Meditation, certAttention).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result model) {
                isUploadSuccess = true;
            }

            @Override
            public void onError(String code, String msg) {
                isUploadSuccess = false;
            }
        }));
    }

    /**
     * Any non-zero value counts as a passed level. Indices 0–8 each have their own threshold row
     * for getScore. Entries past index 8 still raise the pass count but draw no bar. On null the
     * label shows 0/9 and the bars and total are left untouched.
     */
    public void setScoreValue(ArrayList<Integer> scores) {
        if (scores == null) {
            tv_gamePassNum.setText("0/9关");
            return;
        }
        int gamePassNum = 0;
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i) != 0) {
                gamePassNum++;
            }
            switch (i) {
                case 0:
                    setScoreValue(score1, tv_scorel, getScore(3, 4, 6, 8, 10, scores.get(i)));
                    break;
                case 1:
                    setScoreValue(score2, tv_score2, getScore(4, 6, 8, 10, 12, scores.get(i)));
                    break;
                case 2:
                    setScoreValue(score3, tv_score3, getScore(6, 8, 10, 12, 15, scores.get(i)));
                    break;
                case 3:
                    setScoreValue(score4, tv_score4, getScore(8, 10, 12, 15, 18, scores.get(i)));
                    break;
                case 4:
                    setScoreValue(score5, tv_score5, getScore(8, 10, 12, 15, 18, scores.get(i)));
                    break;
                case 5:
                    setScoreValue(score6, tv_score6, getScore(12, 15, 18, 21, 24, scores.get(i)));
                    break;
                case 6:
                    setScoreValue(score7, tv_score7, getScore(12, 15, 18, 21, 24, scores.get(i)));
                    break;
                case 7:
                    setScoreValue(score8, tv_score8, getScore(15, 18, 21, 24, 27, scores.get(i)));
                    break;
                case 8:
                    setScoreValue(score9, tv_score9, getScore(15, 18, 21, 24, 27, scores.get(i)));
                    break;
            }

        }

        tv_gamePassNum.setText(gamePassNum + "/9关");
    }


    //3,4,6,8,10
    //4,6,8,10,12
    //6,8,10,12,15
    //8,10,12,15,18
    //8,10,12,15,18
    //12,15,18,21,24
    //12,15,18,21,24
    //15,18,21,24,27
    //15,18,21,24,27
    public int getScore(int before, int min, int average, int more, int most, int time) {
        // The thresholds rise from before to most, and the first one that time fits under picks
        // the points: 10, 8, 6, 4 or 2, else 0. Example with row 3,4,6,8,10: time 5 is above 3 and
        // 4 but fits under 6, giving 6 points; time 11 is above 10, giving 0. A time of 0 means
        // the level has no value and also scores 0.
        if (time == 0)
            return 0;
        if (time <= before)
            return 10;
        if (time <= min)
            return 8;
        if (time <= average)
            return 6;
        if (time <= more)
            return 4;
        if (time <= most)
            return 2;
        return 0;
    }

    /**
     * Adds score to total and sets the bar height to score tenths of maxHeight. For example,
     * maxHeight 440 and score 6 give 264 px; 10 fills the full maxHeight and 0 collapses the bar.
     */
    public void setScoreValue(View contentView, TextView tvScore, int score) {
        total += score;
        // The view must already have layout params, which views inflated from the layout carry.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        tvScore.setText(score + "");
        layoutParams.height = (int) (maxHeight * (score * 0.1f));
        contentView.setLayoutParams(layoutParams);

    }

    public void initLineChart(LineChart mChart) {
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // Scaling is allowed only horizontally, so the Y range fixed below stays in place while
        // zooming.
        mChart.setScaleYEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        mChart.setPinchZoom(true);
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#c9c9c6"));
        xAxis.setDrawGridLines(true);
        xAxis.setGridGradientColors(new int[]{
                Color.parseColor("#999999"),
                Color.parseColor("#999999"),
                Color.parseColor("#e5f2f2")
        });
        xAxis.setGridGradientPositions(new float[]{0f, 0.8f, 1f});
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Skipping 4 labels between drawn ones shows every fifth x label.
        xAxis.setLabelsToSkip(4);
        xAxis.setEnabled(true);
        xAxis.setTextPXSize(24);
        xAxis.setDrawableLableFormFirstIndex(true);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                if (index == 0) {//原点不显示时间
                    return "";
                } else {
                    return TimeUtils.getTime(index + 1);
                }
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);
        // A fixed 0–112 range gives both charts the same vertical scale whatever their data.
        leftAxis.setAxisMaxValue(112f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.notifyDataSetChanged();
    }

    protected void setLineData(LineChart mChart, List<Integer> datas, int lineColor, int fillColor, int fillGradientTransparentColor) {
        // The x axis always has at least 30 labels, "1" to "30". Longer series get one label per
        // value, so 45 values give 45 labels.
        int xValueSize = 30;
        if (datas != null && datas.size() > 30) {
            xValueSize = datas.size();
        }
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < xValueSize; i++) {
            xValues.add((i + 1) + "");
        }
        List<Entry> yValues = new ArrayList<>();
        // Each value becomes an Entry at its list index. Null data leaves the set empty while the
        // labels remain.
        if (datas != null) {
            for (int i = 0; i <= datas.size() - 1; i++) {
                yValues.add(new Entry(datas.get(i), i));
            }
        }
        LineDataSet lineDataSet = getLineDataSet(yValues, lineColor, fillColor, fillGradientTransparentColor);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(xValues, dataSets);
        mChart.setData(lineData);
        mChart.setMaxVisibleValueCount(200);
        // The chart is redrawn with a 2000 ms horizontal animation each time data is set.
        mChart.animateX(2000);
    }

    public LineDataSet getLineDataSet(
            List<Entry> yValues,
            int lineColor,
            int fillColor,
            int fillGradientTransparentColor
    ) {
        // The label is never shown, because initLineChart disables the legend.
        LineDataSet set1 = new LineDataSet(yValues, "专注力");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        set1.setLineWidth(1f);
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
        set1.setFillStartColor(fillGradientTransparentColor);
        // The chartHeight chosen by orientation in initWidget is passed to the set here.
        set1.setmHight(chartHeight);
        set1.setValueTextColor(lineColor);
        set1.setValueTextPxSize(24);
        set1.setDrawValues(true);
        set1.setValueSkipVisible(5);
        set1.setMaxValueVisibleCount(28);
        set1.setDrawableValueFormFirstIndex(true);
        set1.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());
        return set1;
    }

}
