/*
 * Runs a three-stage check screen: start, countdown and result, with one head/content pair shown
 * at a time. The type and status extras decide, through setView, the title, start text and icon,
 * and setView runs again on each state change. A start tap sets status 1 and runs a three-second
 * countdown on the circular bar. When the countdown ends, type 0 or 1 opens the matching detection
 * activity and closes this one. A finish tap either moves from type 0 to type 1 at stage 0, or
 * gathers the recorded band lists from DataHolder, opens the report and clears the holder.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.DateUtil;
import boby.com.common.weight.BGAProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.unill.DataHolder;

import java.util.ArrayList;

public class BrainWaveDetactionReadingActivity extends BaseActivity {

    /**
     * Starts this screen with the student and the two ints that setView reads; a missing type or
     * status is read as 0 in initWidget.
     */
    public static void show(Context context, StudentModel studentModel, int type, int status) {
        Intent intent = new Intent(context, BrainWaveDetactionReadingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("studentModel", studentModel);
        intent.putExtra("status", status);
        context.startActivity(intent);

    }

    @BindView(R.id.tv_checkName)
    TextView tv_checkName;
    @BindView(R.id.tv_checkName2)
    TextView tv_checkName2;
    @BindView(R.id.tv_checkName3)
    TextView tv_checkName3;
    @BindView(R.id.startCheck)
    TextView startCheck;
    @BindView(R.id.head1)
    View head1;
    @BindView(R.id.head2)
    View head2;
    @BindView(R.id.head3)
    View head3;
    @BindView(R.id.ll_content1)
    View ll_content1;
    @BindView(R.id.ll_content2)
    View ll_content2;
    @BindView(R.id.ll_content3)
    View ll_content3;
    @BindView(R.id.mCircleProgress)
    BGAProgressBar mCircleProgress;
    /**
     * Picks the title, icon and start text in setView and which activity onFinish opens;
     * finishCheck moves it from 0 to 1.
     */
    private int type;
    // status: 0   阅读检测      1阅读中  2 阅读结果
    private int status;
    private StudentModel studentModel;

    @Override
    protected void initWidget() {
        super.initWidget();
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getIntExtra("status", 0);
        setView();
        // Read after setView, which does not use it; it is passed on when the countdown ends or
        // the report opens.
        studentModel = getIntent().getParcelableExtra("studentModel");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the new extras; the student read in
        // initWidget is kept as it was.
        setIntent(intent);
        type = getIntent().getIntExtra("type", 0);
        status = getIntent().getIntExtra("status", 0);
        setView();
    }

    void setView() {
        String title = getString(R.string.attentioncheck);
        String start = getString(R.string.startCheck);
        int resId = R.mipmap.icon_reading;
        // Types 0 and 2 share the attention title; 3 keeps the reading icon but uses the
        // meditation title; only 1 changes the icon and uses the next-check text. Any other value
        // keeps the defaults set above.
        switch (type) {
            case 2:
            case 0:
                title = getString(R.string.attentioncheck);
                start = getString(R.string.startCheck);
                break;
            case 3:
                title = getString(R.string.meditioncheck);
                start = getString(R.string.startCheck);
                break;
            case 1:
                resId = R.mipmap.icon_meditadtion;
                title = getString(R.string.meditioncheck);
                start = getString(R.string.startNextCheck);
                break;
        }
        head1.setBackgroundResource(resId);
        head2.setBackgroundResource(resId);
        head3.setBackgroundResource(resId);

        startCheck.setText(start);
        tv_checkName.setText(title);
        tv_checkName2.setText(title);
        tv_checkName3.setText(title);

        // Each known status leaves exactly one head/content pair visible; a status outside 0 to 2
        // leaves visibility unchanged.
        switch (status) {
            case 0:
                head2.setVisibility(View.GONE);
                ll_content2.setVisibility(View.GONE);
                head3.setVisibility(View.GONE);
                ll_content3.setVisibility(View.GONE);
                head1.setVisibility(View.VISIBLE);
                ll_content1.setVisibility(View.VISIBLE);
                break;
            case 1:
                head1.setVisibility(View.GONE);
                ll_content1.setVisibility(View.GONE);
                head3.setVisibility(View.GONE);
                ll_content3.setVisibility(View.GONE);
                head2.setVisibility(View.VISIBLE);
                ll_content2.setVisibility(View.VISIBLE);
                break;
            case 2:
                head1.setVisibility(View.GONE);
                ll_content1.setVisibility(View.GONE);
                head2.setVisibility(View.GONE);
                ll_content2.setVisibility(View.GONE);
                head3.setVisibility(View.VISIBLE);
                ll_content3.setVisibility(View.VISIBLE);
                break;
        }
    }

    private MyCountDownTimer mMyCountDownTimer;

    @OnClick(R.id.tv_backHome)
    void backHome() {
        finish();
    }

    @OnClick(R.id.startCheck)
    void startCheck() {
        // Status 1 shows the countdown pair before the timer starts, and the bar resets to 0 of
        // 100 with the label 3.
        status = 1;
        setView();
        mCircleProgress.setMax(100);
        mCircleProgress.setProgress(0);
        mCircleProgress.setText("3");
        // A second tap cancels the running timer and restarts the same one from the full three
        // seconds, so one countdown runs at a time.
        if (mMyCountDownTimer == null) {
            mMyCountDownTimer = new MyCountDownTimer(3000L, 30);
        } else {
            mMyCountDownTimer.cancel();
        }
        mMyCountDownTimer.start();
    }

    @OnClick(R.id.finishCheck)
    void finishCheck() {
        // After the first check (type 0) the screen returns to stage 0 as type 1 for the second
        // check; any other type goes to the report.
        if (type == 0) {
            //进入下一个检测界面
            status = 0;
            type = 1;
            setView();
        } else {
            // 进入报告结果界面
            ArrayList atts = (ArrayList) DataHolder.getInstance().getData("atts");
            ArrayList meds = (ArrayList) DataHolder.getInstance().getData("meds");
            ArrayList deltas = (ArrayList) DataHolder.getInstance().getData("deltas");
            ArrayList thetas = (ArrayList) DataHolder.getInstance().getData("thetas");
            ArrayList lowAlphas = (ArrayList) DataHolder.getInstance().getData("lowAlphas");
            ArrayList highAlphas = (ArrayList) DataHolder.getInstance().getData("highAlphas");
            ArrayList lowBetas = (ArrayList) DataHolder.getInstance().getData("lowBetes");
            ArrayList highBetas = (ArrayList) DataHolder.getInstance().getData("highBetes");
            ArrayList lowGammas = (ArrayList) DataHolder.getInstance().getData("lowGammas");
            ArrayList highGammas = (ArrayList) DataHolder.getInstance().getData("highGammas");
            String date = DateUtil.getDay(System.currentTimeMillis());
            DataReportActivity.show(BrainWaveDetactionReadingActivity.this,
                    studentModel,
                    true,
                    date,
                    atts, meds,
                    deltas, thetas, lowAlphas, highAlphas, lowBetas, highBetas, lowGammas, highGammas);
            // Runs only after every read and the show call, because the lists are taken from the
            // holder first.
            DataHolder.getInstance().cleardata();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from opening a detection activity after this screen
        // is destroyed.
        if (mMyCountDownTimer != null) mMyCountDownTimer.cancel();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_brain_wave_detaction_reading;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Counts down three seconds in 30 ms ticks and updates the bar's label and progress on each
     * tick.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With 1500 ms left the label is 1500/1000+1 = 2 and progress is
                    // (3000-1500)/30 = 50 of 100; with 2990 ms left it is 3 and 0. The +1 keeps
                    // the label at 1 during the last second. The int cast applies to the
                    // difference before the division.
                    int totalSecond = (int) (millisUntilFinished / 1000L) + 1;
                    int progress = (int) (3000L - millisUntilFinished) / 30;
                    mCircleProgress.setText(totalSecond + "");
                    mCircleProgress.setProgress(progress);
                }
            });
        }

        @Override
        public void onFinish() {
            mCircleProgress.setText("0");
            mCircleProgress.setProgress(0);

            // Only types 0 and 1 navigate; for other types the bar resets and the countdown stage
            // stays on screen.
            switch (type) {
                case 0:
                    AttentionDetationActivity.show(BrainWaveDetactionReadingActivity.this, studentModel);
                    finish();
                    break;
                case 1:
                    MedtionDetationActivity.show(BrainWaveDetactionReadingActivity.this, studentModel);
                    finish();
                    break;
            }
        }
    }

}
