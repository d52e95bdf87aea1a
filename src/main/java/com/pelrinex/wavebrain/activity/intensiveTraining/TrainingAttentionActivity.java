/*
 * Runs a three-minute attention-training game of nine levels, fed by brainwave readings from a
 * bound Bluetooth service. The timer starts on the first reading. Each later reading goes into the
 * pager adapter and the parallel reading and time lists, then drives reflashImageData, which grows
 * an image toward the level goal and counts hits. A run of enough consecutive hits passes the
 * level and loads the next level's images. After the ninth level, or when the timer finishes, the
 * per-level times and the recorded readings are handed to the report screen. State survives
 * recreation through onSaveInstanceState and initSaveData.
 */
package com.pelrinex.wavebrain.activity.intensiveTraining;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.TimeUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.elririo.bluetoothconnect.LinkManager;
import com.elririo.bluetoothconnect.bean.BrainWave;
import com.elririo.bluetoothconnect.bean.Gravity;
import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.historyData.AttentionReportActivity;
import com.pelrinex.wavebrain.adapter.TrainAttentionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.service.MyServiceConnection;
import com.pelrinex.wavebrain.unill.GpsUtil;
import com.pelrinex.wavebrain.unill.ImageUtill;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.pelrinex.wavebrain.view.SignalView;

import java.util.ArrayList;

/**
 * Level state lives in fields shared by the service listener, the countdown timer and the
 * animation helpers. All of them update it on the UI thread.
 */
public class TrainingAttentionActivity extends BaseActivity {

    /**
     * The screen uses no presenter, so the base class receives null here.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @BindView(R.id.mSignalView)
    SignalView mSignalView;
    @BindView(R.id.tvGuanqia)
    TextView tvGuanqia;
    /**
     * Image scaled between 0 and 1 by scaleView to track attention against the level goal. It is
     * reset to 0 when a level is passed.
     */
    @BindView(R.id.iv_ox_back)
    ImageView ivOxBack;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Shown while a level is being played and hidden by passView. It is also shaken together with
     * the growing image on every hit.
     */
    @BindView(R.id.iv_ox_limit)
    ImageView ivOxLimit;
    /**
     * Hidden while a level is played and revealed with a bounce by passView when the level is
     * passed.
     */
    @BindView(R.id.iv_ox_shi)
    ImageView ivOxShi;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Mirrors whether a headset is linked. Readings are processed only while it is true, and timer
     * ticks add default placeholder readings while it is false.
     */
    private boolean isConnect;
    private TrainAttentionDetationPagerAdapter adapter;
    /**
     * Zero until the first reading arrives, so zero acts as the "not started" marker. Afterwards
     * it is the base for every elapsed-seconds value and for the remaining time after a restore.
     */
    private long reciveFirstDataTime;
    private MyCountDownTimer mMyCountDownTimer;
    /**
     * Index of the shown pager page, kept between 0 and 8 for the nine pages by the arrow buttons
     * and by onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Starts true so that ticks and readings are ignored until the first reading. It is set false
     * when that reading arrives and true again when the timer finishes.
     */
    private boolean isTimeEnd = true;
    /**
     * Parallel to times: entry i of each list describes the same reading, and both are replayed
     * into the adapter in that order after a restore.
     */
    private ArrayList<BrainWave> mBrainWaves = new ArrayList<>();
    private ArrayList<Integer> times = new ArrayList<>();
    /**
     * Current level from 1 to 9. The value 10 means the last level was passed, and 11 means the
     * report has already been scheduled.
     */
    private int grade = 1;
    /**
     * Last scale applied to ivOxBack. A value of exactly 1 means the latest reading met the goal.
     */
    private float currentScale;
    /**
     * Attention goal per level, indexed by grade - 1; level 1 needs 45 and level 9 needs 98.
     */
    private int[] goal = new int[]{45, 50, 55, 60, 65, 70, 78, 86, 94, 98};
    /**
     * Hits counted per level. scaleView clears every entry on a reading below goal, so only
     * consecutive hits reach the pass count.
     */
    private int[] gradeTimes = new int[9];
    /**
     * Number of timer ticks, about one per second, since the current level began. It is copied
     * into time when the level is passed and then reset.
     */
    private int timeTotal;
    /**
     * Seconds spent on each of the nine levels. An entry stays 0 for a level not passed, and the
     * array becomes the report's target list.
     */
    private int time[] = new int[9];
    /**
     * Starts the screen for one student. The id is read back in toReportView with 0 as default.
     */
    public static void show(Context context, long studentId) {
        final Intent intent = new Intent(context, TrainingAttentionActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Starts the growing image at scale 0, matching the initial currentScale of 0, so the
        // first reading animates from nothing.
        ivOxBack.setScaleX(0f);
        ivOxBack.setScaleY(0f);
        reflashImage(0);
    }

    @Override
    protected void initOrientation() {
        // Tablets keep whatever orientation they start in, while phones are held in portrait.
        if (UIHelper.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        final LinkManager linkManager = LinkManager.getInstance();
        if (linkManager != null) {
            // Sets the initial signal display from the current link count. A null LinkManager
            // leaves isConnect false and the signal view untouched.
            isConnect = linkManager.getConnectSize() > 0;
            if (isConnect) {
                mSignalView.setSignal(0);
            } else {
                // The same -1000 value is set by the connect listener on loss, failure or error.
                mSignalView.setSignal(-1000);
            }
        }
        initViewPager();
        // Builds a 180000 ms timer that ticks every 1000 ms but does not start it. Starting waits
        // for the first reading or for a restore with time remaining.
        if (mMyCountDownTimer == null) {
            mMyCountDownTimer = new MyCountDownTimer(3 * 60 * 1000L, 1000);
        } else {
            mMyCountDownTimer.cancel();
        }
    }


    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.toLeft)
    void toleft() {
        // Bounds stop at page 0 and page 8. Pre-decrementing updates currentIndex before the page
        // is changed.
        if (currentIndex != 0) {
            mViewPager.setCurrentItem(--currentIndex);
        }
    }


    @OnClick(R.id.toRight)
    void toRight() {
        if (currentIndex != 8) {
            mViewPager.setCurrentItem(++currentIndex);
        }
    }

    void initViewPager() {
        adapter = new TrainAttentionDetationPagerAdapter(this);
        // A limit of 9 keeps every page alive, so data added to pages that are off screen is not
        // lost when they are destroyed.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes, so the arrow buttons continue from the
                // page the user actually reached.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * attention is the attention reading and levelGoal is the level goal. Below the goal the scale
     * is (attention / 90) * (100 / levelGoal). For example, attention = 30 and levelGoal = 45 give
     * 0.333 * 2.222 ≈ 0.74. At or above the goal the scale is exactly 1, and reflashImageData checks
     * currentScale against 1 to count a hit.
     */
    public void scaleView(final View view, int attention, int levelGoal) {
        // Stops any running animation on the view before a new target is computed.
        view.clearAnimation();
        float targetScale;
        if (attention < levelGoal) {
            float v1 = attention / 90f;
            float m = 100f / levelGoal;
            targetScale = v1 * m;
            // A single reading below goal clears every level's counter, so a pass needs an
            // unbroken run of hits.
            for (int i = 0; i < gradeTimes.length; i++) {
                gradeTimes[i] = 0;
            }
        } else {
            targetScale = 1f;
        }
        // Only animates when the target scale changes. currentScale also carries the last scale
        // between readings.
        if (targetScale != currentScale) {
            currentScale = targetScale;
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, currentScale);
            PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat(View.SCALE_Y, currentScale);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhy);
            animator.setDuration(960);
            animator.start();
        }
    }

    public void shakeView(final View view, final View shiView) {
        // Counts one hit for the current level. The counter index is grade - 1, so this is only
        // reached while grade is between 1 and 9.
        gradeTimes[grade - 1]++;
        view.clearAnimation();
        shiView.clearAnimation();
        // Both views share the same offsets of 0, 7, -7 and 0 pixels. With 40 ms per run and 20
        // reverse repeats there are 21 runs, about 840 ms of shaking.
        PropertyValuesHolder pvx = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, 7f, -7f, 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(view, pvx);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(shiView, pvx);
        animator1.setDuration(40);
        animator1.setRepeatCount(20);
        animator1.setRepeatMode(ValueAnimator.REVERSE);
        animator1.setInterpolator(new BounceInterpolator());
        animator2.setDuration(40);
        animator2.setRepeatCount(20);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator2.setInterpolator(new BounceInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private void passView(final View view) {
        view.clearAnimation();
        // Collapses the growing image and hides the outline image, leaving only the passed picture
        // visible.
        ivOxBack.setScaleX(0f);
        ivOxBack.setScaleY(0f);
        ivOxLimit.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        // The passed picture bounces down from 1.4 times its size to normal size over 1200 ms.
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f, 1f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhx, pvhy);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(1200);
        animator.start();
    }

    public void reflashImage(final int levelIndex, long delayMillis) {
        // Posting through tv_time's handler runs the refresh on the UI thread after the delay. A
        // page closed meanwhile still receives the call.
        tv_time.postDelayed(new Runnable() {
            @Override
            public void run() {
                reflashImage(levelIndex);
            }
        }, delayMillis);
    }

    public void reflashImage(int levelIndex) {
        // Each level index from 0 to 8 sets the label to level n of 9, loads that level's three
        // bitmaps and resets visibility to outline shown and passed picture hidden. Any other
        // index matches no case and leaves the views unchanged.
        switch (levelIndex) {
            case 0:
                tvGuanqia.setText("关卡：1/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.a));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.a_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.a_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvGuanqia.setText("关卡：2/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.b));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.b_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.b_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvGuanqia.setText("关卡：3/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.c));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.c_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.c_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvGuanqia.setText("关卡：4/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.d));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.d_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.d_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvGuanqia.setText("关卡：5/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.e));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.e_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.e_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvGuanqia.setText("关卡：6/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.f));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.f_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.f_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvGuanqia.setText("关卡：7/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.g));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.g_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.g_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvGuanqia.setText("关卡：8/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.h));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.h_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.h_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
            case 8:
                tvGuanqia.setText("关卡：9/9");
                ImageUtill.setImageViewBitMap(ivOxShi, ImageUtill.readBitMap(this, R.drawable.i));
                ImageUtill.setImageViewBitMap(ivOxBack, ImageUtill.readBitMap(this, R.drawable.i_back));
                ImageUtill.setImageViewBitMap(ivOxLimit, ImageUtill.readBitMap(this, R.drawable.i_limit));
                ivOxShi.setVisibility(View.INVISIBLE);
                ivOxLimit.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Called once per reading on the UI thread. Each level scales the image, counts a hit when the
     * scale reached 1, and passes on the required hit count. Levels 1 to 9 need 2, 3, 3, 4, 4, 5,
     * 5, 5 and 5 hits. For example, in level 1 with goal 45, readings of 50 and 60 pass, while 50,
     * 30 and 50 leave one hit because 30 clears the count.
     */
    public void reflashImageData(int attention) {
        switch (grade) {
            case 1:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 2) {
                    // Stores the ticks spent on the level before timeTotal is cleared, so the
                    // report gets that level's duration in seconds.
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 2;
                    // Resetting currentScale to 0 makes the next level's first reading differ from
                    // it, so that reading always animates.
                    currentScale = 0;
                    timeTotal = 0;
                    // The 2000 ms delay outlasts the 1200 ms pass animation, so the passed picture
                    // is seen fully before the next level's images replace it.
                    reflashImage(1, 2000);
                }
                break;
            case 2:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 3) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 3;
                    currentScale = 0;
                    timeTotal = 0;
                    reflashImage(2, 2000);
                }
                break;
            case 3:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 3) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 4;
                    currentScale = 0;
                    timeTotal = 0;
                    reflashImage(3, 2000);
                }
                break;
            case 4:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 4) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 5;
                    currentScale = 0;
                    timeTotal = 0;
                    reflashImage(4, 2000);
                }
                break;
            case 5:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 4) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 6;
                    timeTotal = 0;
                    currentScale = 0;
                    reflashImage(5, 2000);
                }
                break;
            case 6:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 5) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 7;
                    timeTotal = 0;
                    currentScale = 0;
                    reflashImage(6, 2000);
                }
                break;
            case 7:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 5) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 8;
                    currentScale = 0;
                    timeTotal = 0;
                    reflashImage(7, 2000);
                }
                break;
            case 8:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 5) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    grade = 9;
                    currentScale = 0;
                    timeTotal = 0;
                    reflashImage(8, 2000);
                }
                break;
            case 9:
                scaleView(ivOxBack, attention, goal[grade - 1]);
                if (currentScale == 1f) {
                    shakeView(ivOxBack, ivOxLimit);
                }
                if (gradeTimes[grade-1] == 5) {
                    time[grade - 1] = timeTotal;
                    passView(ivOxShi);
                    // Grade 10 sends the next reading to the finishing case, which schedules the
                    // report.
                    grade = 10;
                    currentScale = 0;
                    timeTotal = 0;
                    // Index 9 matches no case in reflashImage, so the passed picture stays on
                    // screen until the report opens.
                    reflashImage(9, 2000);
                }
                break;
            case 10:
                // Moves to 11 at once so the report is scheduled only once. Readings that arrive
                // later are dropped by the grade > 10 check in the data listener. The report is not
                // opened if the page was closed or the timer opened it meanwhile.
                grade = 11;
                tv_time.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) toReportView();
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onFinish cannot open the report after the screen is gone.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        // Removes both listeners before unbinding, so no reading or connect event reaches a
        // destroyed screen.
        serviceconnection.onDisconnected();
        unbindService(serviceconnection);
        // Each of the three bitmap views is released through ImageUtill.
        ImageUtill.releaseImageView(ivOxBack);
        ImageUtill.releaseImageView(ivOxShi);
        ImageUtill.releaseImageView(ivOxLimit);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything needed to resume mid-game is saved, including the elapsed-time base, the
        // readings and the level counters. currentScale is stored under the key "temp".
        outState.putLong("reciveFirstDataTime", reciveFirstDataTime);
        outState.putBoolean("isTimeEnd", isTimeEnd);
        outState.putIntegerArrayList("times", times);
        outState.putParcelableArrayList("mBrainWaves", mBrainWaves);
        outState.putInt("grade",grade);
        outState.putIntArray("gradeTimes",gradeTimes);
        outState.putInt("timeTotal",timeTotal);
        outState.putIntArray("time",time);
        outState.putFloat("temp", currentScale);
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        // A null bundle means a fresh start. In that case only the service is bound.
        if (savedInstanceState != null) {
            reciveFirstDataTime = savedInstanceState.getLong("reciveFirstDataTime");
            isTimeEnd = savedInstanceState.getBoolean("isTimeEnd");
            ArrayList<Integer> savedTimes = savedInstanceState.getIntegerArrayList("times");
            ArrayList<BrainWave> savedBrainWaves = savedInstanceState.getParcelableArrayList("mBrainWaves");
            // The lists are filled only when both were saved, so their entries stay paired by
            // index.
            if (savedBrainWaves != null && savedTimes != null) {
                mBrainWaves.addAll(savedBrainWaves);
                times.addAll(savedTimes);
            }
            grade = savedInstanceState.getInt("grade");
            gradeTimes = savedInstanceState.getIntArray("gradeTimes");
            timeTotal = savedInstanceState.getInt("timeTotal");
            time =savedInstanceState.getIntArray("time");
            currentScale = savedInstanceState.getFloat("temp");
            // Redraws the images for the restored level. Grades 10 and 11 give indexes that match
            // no case.
            reflashImage(grade - 1);
            if (!isTimeEnd) {
                // The restarted timer runs for whatever is left of the three minutes. For example,
                // a restore 60 s after the first reading gives 180000 - 60000 = 120000 ms. Because
                // reciveFirstDataTime is non-zero, the listener will not start the timer a second
                // time.
                if (savedBrainWaves.size() > 0 && savedTimes.size() > 0) {
                    mMyCountDownTimer = new MyCountDownTimer(3 * 60 * 1000L - (System.currentTimeMillis() - reciveFirstDataTime), 1000);
                    mMyCountDownTimer.start();
                }
                // Replays every saved reading with its second into the adapter, so the pager
                // charts show the history again. The adapter must already have been created by
                // initViewPager.
                for (int i = 0; i < mBrainWaves.size(); i++) {
                    adapter.addData(mBrainWaves.get(i), times.get(i));
                }
            } else {
                tv_time.setText("0:00");
            }
        }
        // Binds the service on both fresh and restored starts. Listeners are registered only once
        // the connection callback arrives.
        bindService();
    }



    void bindService() {
        final LinkManager linkManager = LinkManager.getInstance();
        // Runs a GPS check through GpsUtil when no device is linked yet, then binds.
        // BIND_AUTO_CREATE creates the service if it is not running.
        if (linkManager == null || linkManager.getConnectSize() == 0) {
            GpsUtil.onCheckGps(this);
        }
        Intent intent = new Intent(this, BlueToothConnectService.class);
        bindService(intent, serviceconnection, Context.BIND_AUTO_CREATE);
    }

    void toReportView() {
        // Splits the recorded readings into two lists of att and med values in arrival order,
        // including default placeholders added while disconnected.
        ArrayList<Integer> atts = new ArrayList<Integer>();
        ArrayList<Integer> meds = new ArrayList<Integer>();
        for (BrainWave mBrainWave : mBrainWaves) {
            atts.add(mBrainWave.att);
            meds.add(mBrainWave.med);
        }
        ArrayList<Integer> targets = new ArrayList<>();
        // One entry per level in seconds, with 0 for each level that was not passed.
        for (int i : time) {
            targets.add(i);
        }
        AttentionReportActivity.show(this, targets, atts, meds, getIntent().getLongExtra("studentId", 0));
        // Closes the game so that going back from the report does not return to a finished
        // session.
        finish();
    }

    /**
     * Drives the on-screen countdown and the per-level tick count. It also marks the end of the
     * session when time runs out.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // All field and view updates run on the UI thread, the same thread as the reading
            // handler, so the counters are not raced.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeTotal++;
                    // millisUntilFinished is converted to whole seconds before being formatted for
                    // display.
                    tv_time.setText(TimeUtils.getTime((int) (millisUntilFinished / 1000)));
                    // While the headset is disconnected during an active session, a default
                    // BrainWave is added each tick, so the timeline keeps one entry per second.
                    if (reciveFirstDataTime != 0l && !isConnect && !isTimeEnd) {
                        BrainWave mBrainWave = new BrainWave();
                        int currentTime = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                        adapter.addData(mBrainWave, currentTime);
                        mBrainWaves.add(mBrainWave);
                        times.add(currentTime);
                    }
                }
            });

        }

        @Override
        public void onFinish() {
            tv_time.setText("0:00");
            // Setting isTimeEnd stops the listener from forwarding further readings before the
            // report is built.
            isTimeEnd = true;
            toReportView();
        }
    }

    /**
     * Owns the two listeners so that onDisconnected can remove exactly the instances it added.
     */
    private MyServiceConnection serviceconnection = new MyServiceConnection() {
        private OnConnectListener onConnectListener;
        private EEGPowerDataListener mEEGPowerDataListener;

        @Override
        public void onDisconnected() {
            // The service may not have connected yet
            if (controlBinder == null) {
                return;
            }
            // The same listener instances created in onServiceConnected are removed here.
            controlBinder.removeEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.removeConnectListener(onConnectListener);
            // Clearing the binder makes a second call return at the null check.
            controlBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Refreshes isConnect from the current link count, because the link may have changed
            // before the bind completed.
            isConnect = LinkManager.getInstance().getConnectSize() > 0;
            controlBinder = (BlueToothConnectService.ControlBinder) service;
            onConnectListener = new OnConnectListener() {
                @Override
                public void onConnectting(BlueConnectDevice device) {
                }

                @Override
                public void onConnectSuccess(BlueConnectDevice device) {
                    isConnect = true;
                    mSignalView.setCanShowBattery(device.isBleConnect);
                    // Shows a fixed signal of 20 on connect, until the first reading reports the
                    // real value.
                    mSignalView.setSignal(20);
                }

                @Override
                public void onConnectionLost(BlueConnectDevice device) {
                    isConnect = false;
                    mSignalView.setSignal(-1000);
                }

                @Override
                public void onConnectFailed(BlueConnectDevice device) {
                    mSignalView.setSignal(-1000);
                    isConnect = false;
                }

                @Override
                public void onError(Exception e) {
                    isConnect = false;
                    mSignalView.setSignal(-1000);
                }

                @Override
                public void onConnectStart(BlueConnectDevice device) {
                }
            };
            mEEGPowerDataListener = new EEGPowerDataListener() {
                @Override
                public void onBrainWavedata(String id, BrainWave brainwave) {
                    // Readings received while isConnect is false are dropped entirely, including
                    // the signal and battery display.
                    if (isConnect) {
                        mSignalView.setSignal(brainwave.signal);
                        mSignalView.setBattery(brainwave.batteryCapacity);
                        // The first accepted reading starts the session: it records the time base,
                        // opens isTimeEnd and starts the three-minute timer once.
                        if (reciveFirstDataTime == 0) {
                            isTimeEnd = false;
                            reciveFirstDataTime = System.currentTimeMillis();
                            mMyCountDownTimer.start();
                        }
                        if (!isTimeEnd) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        // Drops readings once the report has been scheduled at
                                        // grade 11, so no further data or level logic runs.
                                        if (grade>10) return;
                                        // Elapsed whole seconds since the first reading. For
                                        // example, a reading 12.7 s in is stored as 12.
                                        int currentTime = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                                        adapter.addData(brainwave, currentTime);
                                        mBrainWaves.add(brainwave);
                                        times.add(currentTime);
                                        // Level scoring runs after the reading has been recorded,
                                        // so the reading is kept even if it passes the final
                                        // level.
                                        reflashImageData(brainwave.att);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRawData(String id, int raw) {

                }

                @Override
                public void onGravity(String id, Gravity g) {

                }
            };
            // Registration happens only once the binder is available. Readings sent before this
            // point never reach the screen.
            controlBinder.addEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.addConnectListener(onConnectListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Set when the service connects and cleared by onDisconnected. A null value means that no
     * listeners are registered.
     */
    BlueToothConnectService.ControlBinder controlBinder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_training_attention;
    }

}
