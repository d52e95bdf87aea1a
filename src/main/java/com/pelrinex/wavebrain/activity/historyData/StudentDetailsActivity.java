/*
 * Shows one student's profile, best attention and meditation scores and a two-line score chart,
 * and lets the user open test reports and replace the student's avatar. The student arrives as a
 * Parcelable extra through show. initWidget fills the profile fields and styles the chart.
 * initSaveData either restores the fetched scores, tips and photo locations from the saved Bundle
 * or requests them from the server. Choosing a report goes from a popup list through a request to
 * a parser that hands trend lists to DataReportActivity. Replacing the avatar goes from a
 * permission check to the camera or gallery, then the system crop activity, then an upload, with
 * photoPath and cropImageUri carrying file locations between those steps.
 */
package com.pelrinex.wavebrain.activity.historyData;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.CallSystemApp;
import boby.com.common.utils.DateUtil;
import boby.com.common.utils.JsonUtil;
import boby.com.common.utils.StringUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.pelrinex.wavebrain.MyApplication;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.brainwaveDetaction.DataReportActivity;
import com.pelrinex.wavebrain.adapter.AttentionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.dialog.TestReportListPopup;
import com.pelrinex.wavebrain.dialog.UserInfoPhotoPopupwindow;
import com.pelrinex.wavebrain.model.FirstReportResult;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentDetailsResult;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.net.Api;
import com.pelrinex.wavebrain.net.CommonSubscriber;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.TimeUtil;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StudentDetailsActivity extends BaseActivity {
    /**
     * Read from the intent in initWidget; every request in this screen takes the student id from
     * this object.
     */
    private StudentModel student;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_addTime)
    TextView tv_addTime;
    @BindView(R.id.studentClass)
    TextView studentClass;
    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.tv_attentBestScore)
    TextView tv_attentBestScore;
    @BindView(R.id.tv_mediotionBestScore)
    TextView tv_mediotionBestScore;
    @BindView(R.id.chart_Delta)
    LineChart mLineChart;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    /**
     * Best-score record from the server; initSaveData treats null as "not fetched yet" and starts
     * a request.
     */
    private StudentDetailsResult.BestBean mBestBean;

    /**
     * Built on first use in showPop and reused afterwards, so its student id is fixed when it is
     * created.
     */
    private BasePopupView testReportListPop;
    /**
     * Both score lists are fields so onSaveInstanceState can store them; a fetch clears and
     * refills them in place.
     */
    private ArrayList<Integer> attentionScores = new ArrayList<>();
    private ArrayList<Integer> meditationScores = new ArrayList<>();
    /**
     * File the camera writes into; set in takePhoto and read back in onActivityResult for
     * RESULT_TAKEPHOTO.
     */
    private String photoPath;
    /**
     * 相册选取头像
     */
    public static final int RESULT_LOAD_IMAGE = 9054;
    /**
     * 拍照方式
     */
    public static final int RESULT_TAKEPHOTO = 9527;
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * 裁剪后的地址
     */
    private Uri cropImageUri;
    /**
     * The three tip strings are picked once by initCardTip and saved in the Bundle, so rotating
     * the screen keeps the same text.
     */
    private String historyScoreTip;
    private String learningAchievementTip;
    private String historyAndLearningAchievementTip;

    /**
     * Entry point for other screens; the student must be Parcelable, and initWidget reads it back
     * under the same "student" key.
     */
    public static void show(Context context, StudentModel student) {
        Intent intent = new Intent(context, StudentDetailsActivity.class);
        intent.putExtra("student", student);
        context.startActivity(intent);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_student_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        student = getIntent().getParcelableExtra("student");
        // Also publishes the student through the shared DataHolder under "student", so other
        // screens can read it without an intent extra.
        DataHolder.getInstance().setData("student", student);
        tv_name.setText(student.getName());

        // Birth time must be in yyyy-MM-dd form.
        Calendar calendar = DateUtil.str2Calendar(student.getBirthTime(), "yyyy-MM-dd");

        // The age is derived from the parsed birth date and shown with the "岁" suffix.
        tv_age.setText(DateUtil.getAge(calendar) + "岁");
        tv_grade.setText(student.getGrade());
        tv_addTime.setText(student.getTime());

        studentClass.setText(student.getClassName());
        initLineChart();


    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        super.initSaveData(savedInstanceState);
        // The keys read here must match those written in onSaveInstanceState, or the restored
        // values come back null.
        if (savedInstanceState != null) {
            mBestBean = savedInstanceState.getParcelable("mBestBean");
            meditationScores = savedInstanceState.getIntegerArrayList("meditationScores");
            attentionScores = savedInstanceState.getIntegerArrayList("attentionScores");

            historyScoreTip = savedInstanceState.getString("historyScoreTip");
            learningAchievementTip = savedInstanceState.getString("learningAchievementTip");
            historyAndLearningAchievementTip = savedInstanceState.getString("historyAndLearningAchievementTip");
            // The camera or crop app may answer this new instance.
            photoPath = savedInstanceState.getString("photoPath");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");


        }
        // After a restore the chart is redrawn from the saved lists; switch scores are not saved,
        // so null is passed for them.
        if (mBestBean == null) {
            getStudentData();
        } else {
            setBrainWaveData(mBestBean);
            setLineData(attentionScores, meditationScores, null);
        }
        // Runs on both paths; when the tips were restored it only puts them back into the views.
        initCardTip();

    }

    /**
     * Fetches the profile, best scores and score history for the student's id; the subscription is
     * added to the disposable set.
     */
    void getStudentData() {
        showLoadingDialog("");

        addDisposable(Api.getStudentDetail(student.getId()).subscribeWith(new CommonSubscriber<StudentDetailsResult>() {
            @Override
            public void onSuccess(StudentDetailsResult result) {
                dismissLoadingDialog();
                mBestBean = result.getBest();
                StudentDetailsResult.StudentBean studentBean = result.getStudent();
                // This local studentBean is the server's record. The field student still
                // holds the model from the intent, and later requests take the id from it. The
                // avatar value is appended to a fixed base URL, and the placeholder icon shows if
                // loading fails.
                Glide.with(StudentDetailsActivity.this).load("https://brain.example/" + studentBean.getAvatar()).error(R.mipmap.icon_tuxiang).into(iv_avatar);

                setBrainWaveData(mBestBean);

                StudentDetailsResult.ScoresBean scores = result.getScores();
                // Without a scores block the lists and chart keep whatever they held before.
                if (scores != null) {

                    // Clearing first keeps a repeated fetch from appending to the old values.
                    attentionScores.clear();
                    meditationScores.clear();

                    attentionScores.addAll(scores.getAttentionScores());
                    meditationScores.addAll(scores.getMeditationScores());
                    setLineData(attentionScores, meditationScores, scores.getSwitchScores());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showErrorDialog(errorMsg);
            }
        }));
    }


    /**
     * Guards on the field mBestBean rather than the parameter; every caller passes that same
     * field, so a null record leaves the previous text.
     */
    void setBrainWaveData(StudentDetailsResult.BestBean brainWaveScoreCollect) {
        if (mBestBean != null) {
            tv_attentBestScore.setText(brainWaveScoreCollect.getAttentionScore() + "分");
            tv_mediotionBestScore.setText(brainWaveScoreCollect.getMeditationScore() + "分");
        }

    }

    /**
     * One-time chart styling: touch, drag, pinch and horizontal-only scaling, no legend, a left
     * axis from 0 to 112 and a hidden right axis.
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
        xAxis.setDrawGridLines(true);
        // Vertical grid lines use a colour gradient: pale at positions 0 and 1.0, grey from 0.2 to
        // 0.8, so each line fades toward its ends.
        int colors[] = new int[]{Color.parseColor("#e5f2f2"), Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#e5f2f2")};
        xAxis.setGridGradientColors(colors);
        float pos[] = new float[]{0, 0.2f, 0.8f, 1.0f};
        xAxis.setGridGradientPositions(pos);
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);

        xAxis.setTextPXSize(24);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#c9c9c6"));
        leftAxis.setTextPXSize(24);

        // The axis stops at 112 rather than 100, leaving headroom above the plotted scores for the
        // value labels drawn over the points.
        leftAxis.setAxisMaxValue(112);


        leftAxis.setAxisMinValue(0);

        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        // Dashed horizontal grid lines: 11 px dashes, 15 px gaps, phase 15.
        leftAxis.enableGridDashedLine(11, 15, 15);
        leftAxis.setAxisLineColor(Color.parseColor("#c8c8c8"));
        leftAxis.setValueFormatter(new AttentionDetationPagerAdapter.MyYValueFormatter());


        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        //刷新图表
        mLineChart.notifyDataSetChanged();
    }

    /**
     * 设置折线数据
     */
    protected void setLineData(List<Integer> attentionScores, List<Integer> meditationScores, List<Integer> switchs) {
        // At least 10 x labels are drawn; a list with as many points as the current count raises
        // it to size + 1. Example: 12 attention and 5 meditation scores give 13 labels "0" to
        // "12"; 9 attention scores keep 10.
        int xAxisCount = 10;

        if (attentionScores != null && attentionScores.size() >= xAxisCount) {
            xAxisCount = attentionScores.size() + 1;
        }

        if (meditationScores != null && meditationScores.size() >= xAxisCount) {
            xAxisCount = meditationScores.size() + 1;
        }


        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < xAxisCount; i++) {
            xVals.add(i + "");
        }


        // With this chart version Entry takes (value, xIndex). Each series starts with a zero at
        // index 0, then score k sits at index k. Example: [70, 85] becomes (0 at 0), (70 at 1),
        // (85 at 2).
        ArrayList<Entry> yAttentionVals = new ArrayList<>();
        // A null list still yields the single zero point, so both series always have at least one
        // entry.
        if (attentionScores == null) {
            yAttentionVals.add(new Entry(0, 0));
        } else {
            yAttentionVals.add(new Entry(0, 0));

            for (int i = 1; i <= attentionScores.size(); i++) {
                yAttentionVals.add(new Entry(attentionScores.get(i - 1), i));
            }
        }

        ArrayList<Entry> yMeditationVals = new ArrayList<>();
        if (meditationScores == null) {
            yMeditationVals.add(new Entry(0, 0));
        } else {
            yMeditationVals.add(new Entry(0, 0));
            for (int i = 1; i <= meditationScores.size(); i++) {
                yMeditationVals.add(new Entry(meditationScores.get(i - 1), i));
            }
        }

        // Attention is drawn in red with a pale fill and meditation in blue with a light cyan
        // fill; getLineDataSet applies the rest of the styling.
        LineDataSet setFocus = getLineDataSet(yAttentionVals, Color.parseColor("#fd9b9b"), Color.parseColor("#f0ebeb"));
        LineDataSet setMeditation = getLineDataSet(yMeditationVals, Color.parseColor("#8ccefa"), Color.parseColor("#d7fcff"));

        ArrayList<LineDataSet> sets = new ArrayList<>();
        sets.add(setFocus);
        sets.add(setMeditation);

        // create a data object with the datasets
        LineData data = new LineData(xVals, sets);
        // add data
        mLineChart.setData(data);
        // Replays a 2000 ms left-to-right animation each time new data is set.
        mLineChart.animateX(2000);

        // 切换分数的点，数值不超过100（未加入图表）
        ArrayList<Entry> ySwitchVals = new ArrayList<>();
        // Each switch value above 100 is cut to 100; for example, 130 becomes 100.
        if (switchs == null) {
            ySwitchVals.add(new Entry(0, 0));
        } else {
            ySwitchVals.add(new Entry(0, 0));
            for (int i = 1; i <= switchs.size(); i++) {
                int value = switchs.get(i - 1);
                if (value > 100) {
                    value = 100;
                }

                ySwitchVals.add(new Entry(i, value));
            }
        }

    }

    /**
     * Shared styling for both series. Every set gets the label "专注力", which is not shown because
     * initLineChart disables the legend.
     */
    public LineDataSet getLineDataSet(List<Entry> yVals, int lineColor, int fillColor) {

        LineDataSet set1 = new LineDataSet(yVals, "专注力");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(lineColor);
        set1.setLineWidth(1.0f);
        set1.setDrawCircles(true);

        set1.setCircleSize(4f);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(lineColor);
        set1.setCircleColor(lineColor);

        set1.setCircleBlakGroundColor(Color.WHITE);

        // Tapping a point draws no highlight.
        set1.setHighlightEnabled(false);

        set1.setDrawCubic(false);
        set1.setDrawFilled(true);

        set1.setFillColor(fillColor);


        set1.setValueTextColor(lineColor);
        set1.setValueTextPxSize(20);

        set1.setDrawValues(true);
        // Point values are formatted with the same formatter the attention pager adapter uses.
        set1.setValueFormatter(new AttentionDetationPagerAdapter.MyValueFormatter());

        return set1;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putIntegerArrayList("meditationScores", meditationScores);
        outState.putIntegerArrayList("attentionScores", attentionScores);

        outState.putParcelable("mBestBean", mBestBean);
        outState.putString("photoPath", photoPath);
        outState.putParcelable("cropImageUri", cropImageUri);


        outState.putString("historyScoreTip", historyScoreTip);
        outState.putString("learningAchievementTip", learningAchievementTip);
        outState.putString("historyAndLearningAchievementTip", historyAndLearningAchievementTip);

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.historySore)
    void historySore() {
        // Opens the history list for this student's id.
        HistoryListActivity.show(this, student.getId());
    }

    /**
     * 获取首测报告
     */
    @OnClick(R.id.getFirstReport)
    public void getFistReport() {
        // Opens the report list popup instead of fetching directly; a chosen report is then
        // fetched by id.
        showPop();
    }

    /**
     * Requests the student's first report and sends the result through showDetailsActivity.
     */
    void getFirstReportDetails() {
        showLoadingDialog("");

        addDisposable(Api.getFirstReport(student.getId()).subscribeWith(new CommonSubscriber<FirstReportResult>() {
            @Override
            public void onSuccess(FirstReportResult result) {
                dismissLoadingDialog();
                showDetailsActivity(result);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showErrorDialog(errorMsg);
            }
        }));
    }


    /**
     * Fetches the report the user picked in the popup, identified by the student id and the report
     * id.
     */
    void getReportDetailsById(long id) {
        showLoadingDialog("");

        addDisposable(Api.getReportById(student.getId(), id).subscribeWith(new CommonSubscriber<FirstReportResult>() {
            @Override
            public void onSuccess(FirstReportResult result) {
                dismissLoadingDialog();
                showDetailsActivity(result);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showErrorDialog(errorMsg);
            }
        }));
    }

    /**
     * Parses the report's JSON score arrays. brainTrend is split by StringUtil.splitStringSharp,
     * and piece i fills the i-th band, in order from delta to middle gamma. Pieces past the eighth
     * are ignored and missing ones stay null. Example: three pieces fill delta, theta and low
     * alpha and leave the other five null.
     */
    void showDetailsActivity(FirstReportResult result) {
        ArrayList<Integer> attentionTrend = JsonUtil.fromJson(result.getAttentionTrend(), new TypeToken<List<Integer>>() {
        }.getType());

        ArrayList<Integer> meditationTrend = JsonUtil.fromJson(result.getMeditationTrend(), new TypeToken<List<Integer>>() {
        }.getType());


        List<String> strings = StringUtil.splitStringSharp(result.getBrainTrend());
        ArrayList<Integer> deltaTrend = null;
        ArrayList<Integer> thetaTrend = null;
        ArrayList<Integer> lowAlphaTrend = null;
        ArrayList<Integer> highAlphaTrend = null;
        ArrayList<Integer> lowBetaTrend = null;
        ArrayList<Integer> highBetaTrend = null;
        ArrayList<Integer> lowGammaTrend = null;
        ArrayList<Integer> middleGammaTrend = null;


        for (int i = 0; i < strings.size(); i++) {
            switch (i) {
                case 0:
                    deltaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 1:
                    thetaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 2:
                    lowAlphaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 3:
                    highAlphaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 4:
                    lowBetaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 5:
                    highBetaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 6:
                    lowGammaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
                case 7:
                    middleGammaTrend = JsonUtil.fromJson(strings.get(i), new TypeToken<List<Integer>>() {
                    }.getType());
                    break;
            }

        }
        DataReportActivity.show(this, student, false, result.getTime(), attentionTrend, meditationTrend, deltaTrend, thetaTrend, lowAlphaTrend, highAlphaTrend, lowBetaTrend, highBetaTrend, lowGammaTrend, middleGammaTrend);
    }

    /**
     * The popup reports the selected id through CallBack.onSelect, which starts
     * getReportDetailsById.
     */
    private void showPop() {
        if (testReportListPop == null) {
            testReportListPop = new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .asCustom(new TestReportListPopup(this, student.getId(), new TestReportListPopup.CallBack() {
                        @Override
                        public void onSelect(long id) {
                            getReportDetailsById(id);
                        }
                    }));
        }

        testReportListPop.show();
    }


    @OnClick(R.id.iv_avatar)
    void getPhoto() {
        // All three permissions must already be granted to go straight to the photo dialog; if any
        // one is missing, all three are requested.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestCameraPermission();
        } else {
            showTakePhotoDialog();
        }

    }

    private void showTakePhotoDialog() {
        UserInfoPhotoPopupwindow userInfoPhotoPopupwindow = new UserInfoPhotoPopupwindow(this, new UserInfoPhotoPopupwindow.OnClickLisnner() {
            @Override
            public void takePhoto() {
                // A timestamped .jpg under SAVE_IMG_PATH; the path is kept in a field because the
                // camera result arrives later in onActivityResult.
                photoPath = MyApplication.SAVE_IMG_PATH + TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
                CallSystemApp.callCamera(StudentDetailsActivity.this, photoPath, RESULT_TAKEPHOTO);
            }

            @Override
            public void selectPhoto() {
                // Lets the user pick from external images; the chosen URI comes back as the data
                // of the RESULT_LOAD_IMAGE result.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                StudentDetailsActivity.this.startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });

        // The chooser is shown at the bottom, anchored to the avatar view.
        userInfoPhotoPopupwindow.showAtLocation(iv_avatar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 调用系统相机权限
     */
    public void requestCameraPermission() {
        // RxPermissions emits true only when all three requested permissions are granted, and the
        // dialog opens only then.
        addDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    MyApplication.showToast("获取权限成功");
                    showTakePhotoDialog();
                } else {
                    MyApplication.showToast("未获取到拍照权限");
                }
            }
        }));

    }


    /**
     * 点击裁剪
     */

    public void startPhotoZoom(Uri uri) {
        // Makes sure SAVE_IMG_PATH exists, replaces any file with the timestamped name by a new
        // empty one, and points cropImageUri at it so the crop app writes its output there.
        String fileName = TimeUtil.getFileTime(System.currentTimeMillis()) + ".jpg";
        File file = new File(MyApplication.SAVE_IMG_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File CropfromFile = new File(MyApplication.SAVE_IMG_PATH, fileName);
        try {
            //如果文件存在则先删除，再重新创建
            if (CropfromFile.exists()) {
                CropfromFile.delete();
            }
            CropfromFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        cropImageUri = Uri.fromFile(CropfromFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        // On Android N and later the input is a content URI, so the crop app needs read permission
        // granted through the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//在开启的Intent中设置显示的VIEW可裁剪
        // Asks for a square 1:1 crop scaled to 300 x 300 pixels, saved as JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);//将剪切的图片保存到目标Uri中
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Request code 3 marks the crop result, which onActivityResult turns into an upload.
        startActivityForResult(intent, 3);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing; the switch below runs only for RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The gallery result's data URI goes straight to cropping.
            case RESULT_LOAD_IMAGE:
                //获取图片路径
                startPhotoZoom(data.getData());

                break;
            case RESULT_TAKEPHOTO:
                File photoFile = new File(photoPath);
                Uri systemCameraImage;
                // From Android N on, file URIs cannot be handed to another app, so the camera file
                // is shared through a FileProvider whose authority is the package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    systemCameraImage = FileProvider.getUriForFile(this, this.getPackageName(), photoFile);
                } else {
                    systemCameraImage = Uri.fromFile(photoFile);
                }
                startPhotoZoom(systemCameraImage);
                break;
            // The crop has written cropImageUri, so its file can be uploaded.
            case 3:
                uploadPic();
                break;
        }

    }


    void uploadPic() {
        showLoadingDialog("");

        // Uploads the cropped file found at cropImageUri's path for this student's id.
        addDisposable(Api.updateAvatar(student.getId(), new File(cropImageUri.getPath())).subscribeWith(new CommonSubscriber<Result>() {
            @Override
            public void onSuccess(Result result) {
                // After a successful upload, the action passed here loads the local cropped file
                // into the avatar view, with the placeholder icon if it fails.
                showSuccess(new Action() {
                    @Override
                    public void call() {
                        Glide.with(StudentDetailsActivity.this).load(cropImageUri).error(R.mipmap.icon_tuxiang).into(iv_avatar);
                    }
                }, "上传头像成功");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showErrorDialog(errorMsg);
            }
        }));
    }

    /**
     * Picks the tips only when none were restored. (int)(Math.random() * 6) gives 0 to 5, so each
     * string array needs at least six entries; for example, 0.83 * 6 = 4.98 gives index 4. The
     * combined tip is one of the two, chosen 50/50.
     */
    void initCardTip() {

        if (TextUtils.isEmpty(historyScoreTip)) {
            String[] historyScoreTipArray = this.getResources().getStringArray(R.array.historyScoreTip);
            String[] learningAchievementTipArray = this.getResources().getStringArray(R.array.learningAchievementTip);

            int index1 = (int) (Math.random() * 6);
            int index2 = (int) (Math.random() * 6);
            historyScoreTip = historyScoreTipArray[index1];
            learningAchievementTip = learningAchievementTipArray[index2];

            double random = Math.random();
            if (random > 0.5) {
                historyAndLearningAchievementTip = historyScoreTip;
            } else {
                historyAndLearningAchievementTip = learningAchievementTip;
            }
        }
        // Portrait layouts show the two tips in separate views; other orientations show only the
        // combined tip in a single view.
        if (UIHelper.isScreenOriatationPortrait()) {

            ((TextView) findViewById(R.id.tv_historyScoreTip)).setText(historyScoreTip);
            ((TextView) findViewById(R.id.tv_learningAchievementTip)).setText(learningAchievementTip);
        } else {
            ((TextView) findViewById(R.id.tv_historyAndLearningAchievementTip)).setText(historyAndLearningAchievementTip);
        }
    }
}
