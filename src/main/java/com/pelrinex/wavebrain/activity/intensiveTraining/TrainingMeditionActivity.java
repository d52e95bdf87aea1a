package com.pelrinex.wavebrain.activity.intensiveTraining;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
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
import com.pelrinex.wavebrain.activity.historyData.MeditionReportActivity;
import com.pelrinex.wavebrain.adapter.TrainMeditionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.service.MyServiceConnection;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.GpsUtil;
import com.pelrinex.wavebrain.unill.ImageUtill;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.pelrinex.wavebrain.view.SignalView;

import java.util.ArrayList;

public class TrainingMeditionActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Shows -1000 whenever the link is known to be down, 0 or 20 on connect, and after that each
     * packet's signal and battery values.
     */
    @BindView(R.id.mSignalView)
    SignalView mSignalView;
    /**
     * Shared by the arrow buttons and onPageSelected, so swipes and clicks stay in step; the
     * arrows keep it within 0 to 8.
     */
    private int currentIndex = 0;//当前页码
    /**
     * 0 means no packet has arrived yet. Once set, every elapsed-second value is measured from it,
     * and the restored countdown length is derived from it.
     */
    private long reciveFirstDataTime;//从收到第一包信号开始计时
    /**
     * Values 0 to 15 are the stages handled by reflashImage: even stages turn a bud into a small
     * flower, odd stages turn a small flower into a big one. 16 means all stages are done, and 17
     * means the report is already scheduled.
     */
    private int grade = 0;//当前掌握的难度
    /**
     * True before the first packet and after the countdown finishes. Packets, raw samples and
     * padding are recorded only while it is false.
     */
    private boolean isTimeEnd = true;

    /**
     * Number of readings above the threshold in a row for the current odd grade. growUpBig and any
     * low reading reset it to 0.
     */
    private int continueTime = 0;

    /**
     * Each received or padded reading adds one entry here and one to times, so times entry i is
     * the elapsed second of entry i here. initSaveData relies on this pairing when it replays both
     * lists into the adapter.
     */
    private ArrayList<BrainWave> mBrainWaves = new ArrayList<>();

    private ArrayList<Integer> times = new ArrayList<>();
    /**
     * Raw samples from onRawData, plus a 0 for each padded tick. The list is not index-aligned
     * with mBrainWaves.
     */
    ArrayList<Integer> raws = new ArrayList<>();

    @BindView(R.id.peng_a)
    ImageView peng_a;
    @BindView(R.id.peng_b)
    ImageView peng_b;
    @BindView(R.id.peng_c)
    ImageView peng_c;
    @BindView(R.id.peng_d)
    ImageView peng_d;
    @BindView(R.id.peng_e)
    ImageView peng_e;
    @BindView(R.id.peng_f)
    ImageView peng_f;
    @BindView(R.id.peng_g)
    ImageView peng_g;
    @BindView(R.id.peng_h)
    ImageView peng_h;

    @BindView(R.id.ya_a)
    ImageView ya_a;
    @BindView(R.id.ya_b)
    ImageView ya_b;
    @BindView(R.id.ya_c)
    ImageView ya_c;
    @BindView(R.id.ya_d)
    ImageView ya_d;
    @BindView(R.id.ya_e)
    ImageView ya_e;
    @BindView(R.id.ya_f)
    ImageView ya_f;
    @BindView(R.id.ya_g)
    ImageView ya_g;
    @BindView(R.id.ya_h)
    ImageView ya_h;

    @BindView(R.id.xiaohua_a)
    ImageView xiaohua_a;
    @BindView(R.id.xiaohua_b)
    ImageView xiaohua_b;
    @BindView(R.id.xiaohua_c)
    ImageView xiaohua_c;
    @BindView(R.id.xiaohua_d)
    ImageView xiaohua_d;
    @BindView(R.id.xiaohua_e)
    ImageView xiaohua_e;
    @BindView(R.id.xiaohua_f)
    ImageView xiaohua_f;
    @BindView(R.id.xiaohua_g)
    ImageView xiaohua_g;
    @BindView(R.id.xiaohua_h)
    ImageView xiaohua_h;


    @BindView(R.id.dahua_a)
    ImageView dahua_a;
    @BindView(R.id.dahua_b)
    ImageView dahua_b;
    @BindView(R.id.dahua_c)
    ImageView dahua_c;
    @BindView(R.id.dahua_d)
    ImageView dahua_d;
    @BindView(R.id.dahua_e)
    ImageView dahua_e;
    @BindView(R.id.dahua_f)
    ImageView dahua_f;
    @BindView(R.id.dahua_g)
    ImageView dahua_g;
    @BindView(R.id.dahua_h)
    ImageView dahua_h;

    /**
     * Created in initViewPager and fed through addData with a reading and its elapsed second. The
     * restore path also replays data into it, so the pager must exist before that replay.
     */
    private TrainMeditionDetationPagerAdapter adapter;
    /**
     * The trained student Home stored in DataHolder, put back after each clear of DataHolder.
     */
    private final Object student = DataHolder.getInstance().getData("student");


    /**
     * The student id travels in the launch intent, and toReportView passes it on to the report,
     * with 0 if the extra is missing.
     */
    public static void show(Context context, long studentId) {
        Intent intent = new Intent(context, TrainingMeditionActivity.class);
        intent.putExtra("studentId", studentId);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setImageView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_training_medition;
    }

    @Override
    protected void initOrientation() {
        if (UIHelper.isPad()) {
            // 平板锁定当前方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            // 手机竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // The activity has no presenter and drives the session itself.
        return null;
    }

    /**
     * 测量计时器
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(final long millisUntilFinished) {
            // Each tick adds one to timeTotal, the seconds spent on the current stage, and shows
            // the remaining whole seconds. If the link dropped after the first packet and the
            // session is still running, a blank BrainWave, a raw 0 and the elapsed second are
            // recorded, so the chart and the report keep advancing through the gap.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeTotal++;
                    tv_time.setText(TimeUtils.getTime(((int) (millisUntilFinished / 1000))));

                    if (reciveFirstDataTime != 0 && !isConnect && !isTimeEnd) {
                        BrainWave brainWave = new BrainWave();
                        int currentTime = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                        adapter.addData(brainWave, currentTime);
                        //缓存数据已供生成报告
                        mBrainWaves.add(brainWave);
                        raws.add(0);
                        times.add(currentTime);
                    }
                }
            });
        }

        @Override
        public void onFinish() {
            // Setting isTimeEnd stops the listeners from recording before the report is built from
            // the cached lists.
            tv_time.setText("0:00");
            isTimeEnd = true;
            toReportView();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        //获取连接状态
        LinkManager linkManager = LinkManager.getInstance();
        if (linkManager != null) {
            isConnect = linkManager.getConnectSize() > 0;
            if (isConnect) {
                mSignalView.setSignal(0);
            } else {
                mSignalView.setSignal(-1000);
            }
        }
        initViewPager();

        //实例化计时器
        if (mMyCountDownTimer == null) {
            // The timer is only created here. It starts on the first packet in onBrainWavedata, or
            // in initSaveData on restore; 180 * 1000 ms with 1000 ms ticks gives the three-minute
            // session.
            mMyCountDownTimer = new MyCountDownTimer(180 * 1000, 1000);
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
        if (currentIndex != 0) mViewPager.setCurrentItem(--currentIndex);
    }

    @OnClick(R.id.toRight)
    void toRight() {
        if (currentIndex != 8) mViewPager.setCurrentItem(++currentIndex);
    }


    void initViewPager() {
        adapter = new TrainMeditionDetationPagerAdapter(TrainingMeditionActivity.this);
        // Keeps up to nine pages on either side of the current one alive, so the pages are not
        // torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 初始化图片，播放动画
     */
    private void setImageView() {
        // Loads 32 flower images through ImageUtill.readBitMap, and onDestroy releases each of
        // them. Only the ya, xiaohua and dahua views get the sway animation; the peng views stay
        // still.
        peng_a.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_a));
        peng_b.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_b));
        peng_c.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_c));
        peng_d.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_d));
        peng_e.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_e));
        peng_f.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_f));
        peng_g.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_g));
        peng_h.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.peng_h));


        ya_a.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_a));
        ya_b.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_b));
        ya_c.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_c));
        ya_d.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_d));
        ya_e.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_e));
        ya_f.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_f));
        ya_g.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_g));
        ya_h.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.ya_h));

        xiaohua_a.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_a));
        xiaohua_b.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_b));
        xiaohua_c.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_c));
        xiaohua_d.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_d));
        xiaohua_e.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_e));
        xiaohua_f.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_f));
        xiaohua_g.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_g));
        xiaohua_h.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.xiaohua_h));

        dahua_a.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_a));
        dahua_b.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_b));
        dahua_c.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_c));
        dahua_d.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_d));
        dahua_e.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_e));
        dahua_f.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_f));
        dahua_g.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_g));
        dahua_h.setImageBitmap(ImageUtill.readBitMap(this, R.drawable.dahua_h));

        swayView(ya_a);
        swayView(ya_b);
        swayView(ya_c);
        swayView(ya_d);
        swayView(ya_e);
        swayView(ya_f);
        swayView(ya_g);
        swayView(ya_h);

        swayView(xiaohua_a);
        swayView(xiaohua_b);
        swayView(xiaohua_c);
        swayView(xiaohua_d);
        swayView(xiaohua_e);
        swayView(xiaohua_f);
        swayView(xiaohua_g);
        swayView(xiaohua_h);

        swayView(dahua_a);
        swayView(dahua_b);
        swayView(dahua_c);
        swayView(dahua_d);
        swayView(dahua_e);
        swayView(dahua_f);
        swayView(dahua_g);
        swayView(dahua_h);
    }

    /**
     * 给予任意view花瓣的左右摇摆动画
     */
    private void swayView(View view) {
        // Each call loads a fresh Animation, so the 24 swaying views animate independently. The
        // linear interpolator replaces whatever interpolator the resource defines.
        Animation animation = AnimationUtils.loadAnimation(TrainingMeditionActivity.this, R.anim.hua_baidong);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from opening the report after the page is gone.
        // onDisconnected is called by hand before unbindService because Android calls
        // onServiceDisconnected only when the service dies unexpectedly, not on unbind, so the
        // listeners would otherwise stay registered on the binder.
        super.onDestroy();
        if (mMyCountDownTimer != null)
            mMyCountDownTimer.cancel();
        serviceconnection.onDisconnected();
        unbindService(serviceconnection);

        // Frees the bitmaps set in setImageView, one call per view.
        ImageUtill.releaseImageView(peng_a);
        ImageUtill.releaseImageView(peng_b);
        ImageUtill.releaseImageView(peng_c);
        ImageUtill.releaseImageView(peng_d);
        ImageUtill.releaseImageView(peng_e);
        ImageUtill.releaseImageView(peng_f);
        ImageUtill.releaseImageView(peng_g);
        ImageUtill.releaseImageView(peng_h);

        ImageUtill.releaseImageView(ya_a);
        ImageUtill.releaseImageView(ya_b);
        ImageUtill.releaseImageView(ya_c);
        ImageUtill.releaseImageView(ya_d);
        ImageUtill.releaseImageView(ya_e);
        ImageUtill.releaseImageView(ya_f);
        ImageUtill.releaseImageView(ya_g);
        ImageUtill.releaseImageView(ya_h);

        ImageUtill.releaseImageView(xiaohua_a);
        ImageUtill.releaseImageView(xiaohua_b);
        ImageUtill.releaseImageView(xiaohua_c);
        ImageUtill.releaseImageView(xiaohua_d);
        ImageUtill.releaseImageView(xiaohua_e);
        ImageUtill.releaseImageView(xiaohua_f);
        ImageUtill.releaseImageView(xiaohua_g);
        ImageUtill.releaseImageView(xiaohua_h);

        ImageUtill.releaseImageView(dahua_a);
        ImageUtill.releaseImageView(dahua_b);
        ImageUtill.releaseImageView(dahua_c);
        ImageUtill.releaseImageView(dahua_d);
        ImageUtill.releaseImageView(dahua_e);
        ImageUtill.releaseImageView(dahua_f);
        ImageUtill.releaseImageView(dahua_g);
        ImageUtill.releaseImageView(dahua_h);
    }


    /**
     * Set in onServiceConnected and cleared by onDisconnected; while it is null, no listeners of
     * this page are on the binder.
     */
    BlueToothConnectService.ControlBinder controlBinder;
    //判断蓝牙连接状态
    private boolean isConnect = false;
    /**
     * 蓝牙监听服务回调
     */
    private MyServiceConnection serviceconnection = new MyServiceConnection() {
        // Both listeners are kept as fields so that onDisconnected removes the same instances that
        // onServiceConnected added.
        private OnConnectListener onConnectListener;

        private EEGPowerDataListener mEEGPowerDataListener;

        @Override
        public void onDisconnected() {
            // The service may not have connected yet
            if (controlBinder == null) {
                return;
            }
            controlBinder.removeEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.removeConnectListener(onConnectListener);
            controlBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取连接状态
            isConnect = LinkManager.getInstance().getConnectSize() > 0;

            // The binder is cast to the service's ControlBinder. The two listeners built below are
            // attached to it only after both exist.
            controlBinder = (BlueToothConnectService.ControlBinder) service;
            onConnectListener = new OnConnectListener() {
                @Override
                public void onConnectStart(BlueConnectDevice device) {

                }

                @Override
                public void onConnectting(BlueConnectDevice device) {

                }

                @Override
                public void onConnectSuccess(BlueConnectDevice device) {
                    // The battery display is enabled only when device.isBleConnect is true.
                    // setSignal(20) marks the link as up before any packet arrives.
                    isConnect = true;
                    mSignalView.setCanShowBattery(device.isBleConnect);
                    mSignalView.setSignal(20);
                }

                @Override
                public void onConnectFailed(BlueConnectDevice device) {
                    // Failure, loss and error all clear isConnect. This pauses recording in
                    // onBrainWavedata and onRawData and lets onTick pad the gap.
                    mSignalView.setSignal(-1000);
                    isConnect = false;
                }

                @Override
                public void onConnectionLost(BlueConnectDevice device) {
                    isConnect = false;
                    mSignalView.setSignal(-1000);
                }

                @Override
                public void onError(Exception e) {
                    isConnect = false;
                    mSignalView.setSignal(-1000);
                }
            };

            mEEGPowerDataListener = new EEGPowerDataListener() {
                @Override
                public void onGravity(String mac, Gravity mGravity) {

                }

                @Override
                public void onBrainWavedata(String mac, final BrainWave brainWave) {
                    if (isConnect) {
                        mSignalView.setSignal(brainWave.signal);
                        mSignalView.setBattery(brainWave.batteryCapacity);

                        //收到数据第一包
                        if (reciveFirstDataTime == 0) {
                            // Only the first packet reaches this point. It opens recording and
                            // starts the countdown, so the three minutes count from the first
                            // data, not from opening the page.
                            isTimeEnd = false;
                            reciveFirstDataTime = System.currentTimeMillis();
                            mMyCountDownTimer.start();
                        }

                        if (!isTimeEnd) {
                            // Recording and reflashImage run on the UI thread because they touch
                            // the adapter and the flower views. The grade check lets through the
                            // packet that finds grade at 16, which triggers case 16. After that,
                            // packets still update the signal view but are no longer recorded.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (grade <= 16) {
                                        // Elapsed whole seconds since the first packet; a packet
                                        // arriving 12.7 s after it gets 12.
                                        int currentTime = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                                        adapter.addData(brainWave, currentTime);

                                        //缓存数据已供生成报告
                                        mBrainWaves.add(brainWave);
                                        times.add(currentTime);
                                        reflashImage(brainWave.med);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRawData(String mac, final int raw) {
                    // Raw samples are kept only while connected and recording. Unlike packets,
                    // they are not stopped by the grade check.
                    if (isConnect && !isTimeEnd)
                        raws.add(raw);
                }
            };
            controlBinder.addEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.addConnectListener(onConnectListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    //掌握难度程度时间消耗
    private int[] time = new int[9];
    /**
     * Countdown ticks since the session started or since the last big flower. The odd stage that
     * finishes copies it into the time array at index (grade - 1) / 2 and resets it, so grade 1
     * fills time[0] and grade 15 fills time[7].
     */
    private int timeTotal;

    private void reflashImage(int med) {
        // Each pair of stages shares a threshold on med. The even stage needs one reading above it
        // to turn the bud into a small flower; the odd stage needs a run of readings above it to
        // turn that into a big flower. Thresholds are 45, 50, 55, 60, 70, 80, 90 and 95, and the
        // runs are 2, 3, 3, 4, 4, 5, 5 and 5. For example, at grade 3 the meds 52, 48, 55, 60, 61
        // give continueTime 1, 0, 1, 2, 3, so 61 stores time[1] and moves to grade 4. A value
        // equal to the threshold counts as low.
        switch (grade) {
            case 0:
                if (med > 45) {
                    growUp(ya_a, xiaohua_a);
                }
                break;
            case 1:
                if (med > 45) {
                    continueTime++;
                    if (continueTime == 2) {
                        time[0] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_a, dahua_a);
                    }
                } else continueTime = 0;
                break;
            case 2:
                if (med > 50) growUp(ya_b, xiaohua_b);
                break;
            case 3:
                if (med > 50) {
                    continueTime++;
                    if (continueTime == 3) {
                        time[1] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_b, dahua_b);
                    }
                } else continueTime = 0;
                break;
            case 4:
                if (med > 55) growUp(ya_c, xiaohua_c);
                break;
            case 5:
                if (med > 55) {
                    continueTime++;
                    if (continueTime == 3) {
                        time[2] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_c, dahua_c);
                    }
                } else continueTime = 0;
                break;
            case 6:
                if (med > 60) growUp(ya_d, xiaohua_d);
                break;
            case 7:
                if (med > 60) {
                    continueTime++;
                    if (continueTime == 4) {
                        time[3] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_d, dahua_d);
                    }
                } else continueTime = 0;
                break;
            case 8:
                if (med > 70) growUp(ya_e, xiaohua_e);
                break;
            case 9:
                if (med > 70) {
                    continueTime++;
                    if (continueTime == 4) {
                        time[4] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_e, dahua_e);
                    }
                } else continueTime = 0;
                break;
            case 10:
                if (med > 80) growUp(ya_f, xiaohua_f);
                break;
            case 11:
                if (med > 80) {
                    continueTime++;
                    if (continueTime == 5) {
                        time[5] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_f, dahua_f);
                    }
                } else continueTime = 0;
                break;
            case 12:
                if (med > 90) growUp(ya_g, xiaohua_g);
                break;
            case 13:
                if (med > 90) {
                    continueTime++;
                    if (continueTime == 5) {
                        time[6] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_g, dahua_g);
                    }
                } else continueTime = 0;
                break;
            case 14:
                if (med > 95) growUp(ya_h, xiaohua_h);
                break;
            case 15:
                if (med > 95) {
                    continueTime++;
                    if (continueTime == 5) {
                        time[7] = timeTotal;
                        timeTotal = 0;
                        growUpBig(xiaohua_h, dahua_h);
                    }
                } else continueTime = 0;
                break;
            // Reached on the first packet after grade 16, whatever its med value. Raising grade to
            // 17 makes the grade <= 16 guard in onBrainWavedata drop every later packet. The
            // report then opens 2000 ms later, unless the page was closed or the timer opened it.
            case 16:
                grade = 17;
                tv_time.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) toReportView();
                    }
                }, 2000);
                break;
        }

    }

    void toReportView() {
        // Keeps only the med value of each cached reading, in arrival order, padded entries
        // included.
        ArrayList<Integer> mMeditions = new ArrayList<>();
        for (BrainWave brainWave : mBrainWaves) {
            mMeditions.add(brainWave.med);
        }
        // stageTimes holds the per-stage durations from time, not the timestamps in the field times.
        // time has 9 slots but only 0 to 7 are ever written, so the last is always 0.
        ArrayList<Integer> stageTimes = new ArrayList<>();
        for (int stageTime : time) stageTimes.add(stageTime);

        // Clearing first drops the lists stored by onSaveInstanceState. The report reads these
        // three keys, and the student for its score-trend button.
        DataHolder.getInstance().cleardata();
        DataHolder.getInstance().setData("student", student);
        DataHolder.getInstance().setData("times", stageTimes);
        DataHolder.getInstance().setData("raws", raws);
        DataHolder.getInstance().setData("meditions", mMeditions);

        // finish removes the training page from the back stack once the report is launched.
        MeditionReportActivity.show(this, getIntent().getLongExtra("studentId", 0));
        finish();
    }


    /**
     * 淡入淡出生成小花
     */
    private void growUp(View view_out, View view_in) {
        // grade rises before the animation starts, so the next packet is judged against the next
        // stage at once. The bud fades out over 1500 ms, then after another 500 ms the small
        // flower fades in over 1500 ms, about 3.5 s in all.
        grade++;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator yaAnim = ObjectAnimator.ofFloat(view_out, View.ALPHA, 1f, 0f)
                .setDuration(1500);
        ObjectAnimator xiaohuaAnim = ObjectAnimator.ofFloat(view_in, View.ALPHA, 0f, 1f)
                .setDuration(1500);
        xiaohuaAnim.setStartDelay(500);
        animatorSet.play(yaAnim).before(xiaohuaAnim);
        animatorSet.start();
    }

    /**
     * 晃动生成大花
     */
    private void growUpBig(View view_out, View view_in) {
        // Measured from the set's start, the small flower shakes 7 px each way for 71 runs of 40
        // ms (about 2.8 s, reversing each run). It starts fading at 1 s and is gone by 4 s, while
        // the big flower goes from half to full opacity between 2 and 2.5 s.
        continueTime = 0;
        grade++;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator xiaohuaAnim = ObjectAnimator.ofFloat(view_out, View.ALPHA, 1f, 0f)
                .setDuration(3000);
        xiaohuaAnim.setStartDelay(1000);
        ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(view_out,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 7, -7, 0))
                .setDuration(40);
        moveAnim.setRepeatCount(70);
        moveAnim.setRepeatMode(ValueAnimator.REVERSE);
        moveAnim.setInterpolator(new BounceInterpolator());
        ObjectAnimator dahuaAnim = ObjectAnimator.ofFloat(view_in, View.ALPHA, 0.5f, 1f)
                .setDuration(500);
        dahuaAnim.setStartDelay(2000);

        // Both play calls name the same xiaohuaAnim node, so moveAnim and dahuaAnim each start
        // together with it, and their own start delays decide the offsets.
        animatorSet.play(xiaohuaAnim).with(moveAnim);
        animatorSet.play(xiaohuaAnim).with(dahuaAnim);
        animatorSet.start();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Scalars and the stage-time array go into the Bundle. The three lists go to DataHolder
        // under the keys times, raws and mBrainWaves, which initSaveData reads back. Clearing
        // DataHolder first also drops anything else stored there.
        super.onSaveInstanceState(outState);
        outState.putLong("reciveFirstDataTime", reciveFirstDataTime);
        outState.putBoolean("isTimeEnd", isTimeEnd);

        outState.putInt("grade", grade);
        outState.putInt("continueTime", continueTime);
        outState.putInt("timeTotal", timeTotal);
        outState.putIntArray("time", time);
        DataHolder.getInstance().cleardata();
        DataHolder.getInstance().setData("student", student);
        DataHolder.getInstance().setData("times", times);
        DataHolder.getInstance().setData("raws", raws);
        DataHolder.getInstance().setData("mBrainWaves", mBrainWaves);
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        // grade alone decides which flowers show. The loop replays every finished stage in order
        // and sets the final alphas without animation. For grade 5, stages 0 to 4 run, so flowers
        // a and b end big and c ends small.
        if (savedInstanceState != null) {
            reciveFirstDataTime = savedInstanceState.getLong("reciveFirstDataTime");
            isTimeEnd = savedInstanceState.getBoolean("isTimeEnd");

            grade = savedInstanceState.getInt("grade");
            for (int i = 0; i < grade; i++) {
                switch (i) {
                    case 0:
                        ya_a.setAlpha(0f);
                        xiaohua_a.setAlpha(1f);
                        break;
                    case 1:
                        ya_a.setAlpha(0f);
                        xiaohua_a.setAlpha(0f);
                        dahua_a.setAlpha(1f);
                        break;
                    case 2:
                        ya_b.setAlpha(0f);
                        xiaohua_b.setAlpha(1f);
                        break;
                    case 3:
                        ya_b.setAlpha(0f);
                        xiaohua_b.setAlpha(0f);
                        dahua_b.setAlpha(1f);
                        break;
                    case 4:
                        ya_c.setAlpha(0f);
                        xiaohua_c.setAlpha(1f);
                        break;
                    case 5:
                        ya_c.setAlpha(0f);
                        xiaohua_c.setAlpha(0f);
                        dahua_c.setAlpha(1f);
                        break;
                    case 6:
                        ya_d.setAlpha(0f);
                        xiaohua_d.setAlpha(1f);
                        break;
                    case 7:
                        ya_d.setAlpha(0f);
                        xiaohua_d.setAlpha(0f);
                        dahua_d.setAlpha(1f);
                        break;
                    case 8:
                        ya_e.setAlpha(0f);
                        xiaohua_e.setAlpha(1f);
                        break;
                    case 9:
                        ya_e.setAlpha(0f);
                        xiaohua_e.setAlpha(0f);
                        dahua_e.setAlpha(1f);
                        break;
                    case 10:
                        ya_f.setAlpha(0f);
                        xiaohua_f.setAlpha(1f);
                        break;
                    case 11:
                        ya_f.setAlpha(0f);
                        xiaohua_f.setAlpha(0f);
                        dahua_f.setAlpha(1f);
                        break;
                    case 12:
                        ya_g.setAlpha(0f);
                        xiaohua_g.setAlpha(1f);
                        break;
                    case 13:
                        ya_g.setAlpha(0f);
                        xiaohua_g.setAlpha(0f);
                        dahua_g.setAlpha(1f);
                        break;
                    case 14:
                        ya_h.setAlpha(0f);
                        xiaohua_h.setAlpha(1f);
                        break;
                    case 15:
                        ya_h.setAlpha(0f);
                        xiaohua_h.setAlpha(0f);
                        dahua_h.setAlpha(1f);
                        break;
                }
            }
            continueTime = savedInstanceState.getInt("continueTime");
            timeTotal = savedInstanceState.getInt("timeTotal");
            time = savedInstanceState.getIntArray("time");

            ArrayList<Integer> times = (ArrayList<Integer>) DataHolder.getInstance().getData("times");
            ArrayList<Integer> raws = (ArrayList<Integer>) DataHolder.getInstance().getData("raws");
            ArrayList<BrainWave> mBrainWaves = (ArrayList<BrainWave>) DataHolder.getInstance().getData("mBrainWaves");

            // Saved readings are appended to the fresh lists only when both mBrainWaves and times
            // came back from DataHolder.
            if (mBrainWaves != null && times != null) {
                this.mBrainWaves.addAll(mBrainWaves);
                this.times.addAll(times);
                this.raws.addAll(raws);
            }

            if (!isTimeEnd) {
                if (mBrainWaves != null && times != null && mBrainWaves.size() > 0 && times.size() > 0) {
                    // The countdown resumes with the time left from the original first packet. If
                    // the first packet came at T and the restore happens at T + 65,000 ms, the
                    // timer runs 115,000 ms. If three minutes have already passed, the length is
                    // zero or less, and start calls onFinish at once, which opens the report.
                    mMyCountDownTimer = new MyCountDownTimer(
                            180000 - (System.currentTimeMillis() - reciveFirstDataTime), 1000);
                    mMyCountDownTimer.start();
                }
                // The replay runs over the merged this.mBrainWaves and takes the matching second
                // from this.times by the same index.
                for (int i = 0, len = this.mBrainWaves.size(); i < len; i++) {
                    adapter.addData(this.mBrainWaves.get(i), this.times.get(i));
                }
            } else tv_time.setText("0:00");
        }
        //绑定蓝牙服务
        bindService();
    }


    void bindService() {
        // With no link reported, GpsUtil.onCheckGps runs before binding. BIND_AUTO_CREATE creates
        // the service if it is not already running.
        if (LinkManager.getInstance() == null || LinkManager.getInstance().getConnectSize() == 0)
            GpsUtil.onCheckGps(this);
        Intent bondIntent = new Intent(this, BlueToothConnectService.class);
        bindService(bondIntent, serviceconnection, BIND_AUTO_CREATE);
    }


    /**
     * Created in initData and replaced by initSaveData when a session resumes. It is started by
     * the first packet or the restore path and cancelled in onDestroy.
     */
    private MyCountDownTimer mMyCountDownTimer;


}
