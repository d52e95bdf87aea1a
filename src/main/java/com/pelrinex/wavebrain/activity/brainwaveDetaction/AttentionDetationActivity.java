/*
 * Runs a timed three-minute recording of brainwave samples from a linked headset, then hands the
 * collected series to BrainWaveDetactionReadingActivity. Binding BlueToothConnectService registers
 * a connection listener and a data listener. The first sample that arrives while connected stamps
 * reciveFirstDataTime, clears isTimeEnd and starts both the countdown and the layout animation.
 * Each later sample is appended to the pager adapter, mBrainWaves and times, together with its
 * whole seconds since that first sample; while disconnected, each timer tick appends an empty
 * BrainWave instead. When the countdown ends, the samples go into DataHolder as per-band lists and
 * the screen closes; after recreation, the saved lists rebuild the charts and a timer for the
 * remaining time.
 */
package com.pelrinex.wavebrain.activity.brainwaveDetaction;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.TimeUtils;
import boby.com.common.weight.BGAProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.elririo.bluetoothconnect.LinkManager;
import com.elririo.bluetoothconnect.bean.BrainWave;
import com.elririo.bluetoothconnect.bean.Gravity;
import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.adapter.AttentionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.service.MyServiceConnection;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.GpsUtil;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.pelrinex.wavebrain.view.AttentionDetactionLayout;
import com.pelrinex.wavebrain.view.DashboardView;
import com.pelrinex.wavebrain.view.SignalView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AttentionDetationActivity extends BaseActivity {


    /**
     * Index of the selected pager page, used to switch off the old indicator dot before lighting
     * the new one.
     */
    private int currentIndex = 0;

    @BindView(R.id.mAttentionDetactionLayout)
    AttentionDetactionLayout mAttentionDetactionLayout;
    @BindView(R.id.mProgress)
    BGAProgressBar mProgress;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.mAttentionProgress)
    DashboardView mAttentionProgress;
    @BindView(R.id.mMeditionProgress)
    DashboardView mMeditionProgress;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.ll_indictor)
    LinearLayout ll_indictor;
    @BindView(R.id.tv_waveName)
    TextView tv_waveName;


    @BindView(R.id.mSignalView)
    SignalView mSignalView;

    /**
     * Binder of the bound service; set on connect and nulled by onDisconnected so listener removal
     * happens at most once.
     */
    BlueToothConnectService.ControlBinder controlBinder;
    /**
     * Seeded from LinkManager's connection count and then kept current by the connection
     * callbacks; it gates sample handling and the empty-sample ticks.
     */
    private boolean isConnect;


    private MyCountDownTimer mMyCountDownTimer;
    /**
     * Wall-clock time of the first sample in ms, 0 until recording starts; because it stays
     * nonzero afterwards, later samples never restart a finished session.
     */
    private long reciveFirstDataTime;

    private ImageView[] indicators;

    /**
     * Page titles indexed by pager position; tv_waveName shows labels[position], so the adapter
     * must not expose more than these nine pages.
     */
    private String[] labels = new String[]{"专注", "θ", "δ", "Low" + "α",
            "High" + "α",
            "Low" + "β",
            "High" + "β",
            "Low" + "γ",
            "High" + "γ"};


    /**
     * Also true before the first sample arrives; only while it is false are incoming samples
     * recorded.
     */
    private boolean isTimeEnd = true;//是否结束了时间
    private AttentionDetationPagerAdapter adapter;
    /**
     * Samples and their elapsed seconds, kept index-aligned so they can be saved and replayed into
     * the adapter after recreation.
     */
    private ArrayList<BrainWave> mBrainWaves = new ArrayList<>();
    private ArrayList<Integer> times = new ArrayList<>();

    /**
     * Connection to BlueToothConnectService; its onDisconnected hook is called from onDestroy to
     * detach the listeners registered here.
     */
    private MyServiceConnection serviceconnection = new MyServiceConnection() {
        private EEGPowerDataListener mEEGPowerDataListener;
        private OnConnectListener onConnectListener;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Refreshes the link state when the service becomes available.
            isConnect = LinkManager.getInstance().getConnectSize() > 0;
            controlBinder = (BlueToothConnectService.ControlBinder) iBinder;
            onConnectListener = new OnConnectListener() {
                @Override
                public void onConnectStart(BlueConnectDevice blueConnectDevice) {

                }

                @Override
                public void onConnectting(BlueConnectDevice blueConnectDevice) {

                }

                @Override
                public void onConnectFailed(BlueConnectDevice connectDevice) {
                    // -1000 is the same value initData shows when no device is linked; clearing
                    // isConnect also lets timer ticks start adding empty samples.
                    mSignalView.setSignal(-1000);
                    isConnect = false;
                }

                @Override
                public void onConnectSuccess(BlueConnectDevice blueConnectDevice) {
                    // Marks the link as live, so samples are recorded again and ticks stop adding
                    // empty ones.
                    isConnect = true;
                    mSignalView.setCanShowBattery(blueConnectDevice.isBleConnect);
                    mSignalView.setSignal(20);
                }

                @Override
                public void onConnectionLost(BlueConnectDevice blueConnectDevice) {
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
                public void onGravity(String deviceid, Gravity gravity) {

                }

                @Override
                public void onBrainWavedata(String deviceid, final BrainWave brainWave) {
                    // Samples that arrive while isConnect is false are dropped entirely, including
                    // their signal and battery values.
                    if (isConnect) {
                        mSignalView.setSignal(brainWave.signal);
                        mSignalView.setBattery(brainWave.batteryCapacity);
                        // Only the first sample of a session gets here: it sets the start time
                        // that all elapsed seconds are measured from and starts the countdown,
                        // which must already exist from initData.
                        if (reciveFirstDataTime == 0) {
                            isTimeEnd = false;
                            reciveFirstDataTime = System.currentTimeMillis();
                            mMyCountDownTimer.start();
                            mAttentionDetactionLayout.start();
                        }

                        // After onFinish sets isTimeEnd, further samples only refresh the signal
                        // view.
                        if (!isTimeEnd) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Whole seconds since the first sample, truncated; a sample
                                    // posted 65,400 ms after the start is stored at 65.
                                    int elapsedSeconds = (int) ((System.currentTimeMillis()
                                            -
                                            reciveFirstDataTime)/1000);
                                    // The adapter, mBrainWaves and times are appended together on
                                    // the UI thread so their indexes keep matching.
                                    adapter.addData(brainWave, elapsedSeconds
                                    );
                                    mBrainWaves.add(brainWave);
                                    times.add(elapsedSeconds
                                    );
                                    mAttentionProgress.setPercent(brainWave.att);
                                    mMeditionProgress.setPercent(brainWave.med);
                                }
                            });

                        }
                    }


                }

                @Override
                public void onRawData(String deviceid, int rawData) {

                }

            };
            // These exact listener instances are what onDisconnected later removes.
            controlBinder.addEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.addConnectListener(onConnectListener);
        }


        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

        @Override
        public void onDisconnected() {
            // Guards against onDestroy running before the service connected, or against a second
            // call after the binder was cleared.
            if (controlBinder == null) {
                return;
            }
            controlBinder.removeEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.removeConnectListener(onConnectListener);
            controlBinder = null;
        }
    };

    /**
     * Passes the student under "studentModel"; onFinish reads the same key to forward it.
     */
    public static void show(Context context, StudentModel model) {
        Intent intent = new Intent(context, AttentionDetationActivity.class);
        intent.putExtra("studentModel", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_atttention_detation;
    }


    @Override
    protected void initData() {
        super.initData();
        LinkManager linkManager = LinkManager.getInstance();
        if (linkManager != null) {
            // Initial signal display: 0 with a linked device, -1000 without.
            isConnect = linkManager.getConnectSize() > 0;
            if (isConnect) {
                mSignalView.setSignal(0);
            } else {
                mSignalView.setSignal(-1000);
            }

        }
        mAttentionProgress.setMaxNum(100);
        mAttentionProgress.setPercent(0);
        mMeditionProgress.setMaxNum(100);
        mMeditionProgress.setPercent(0);
        // Progress is counted in milliseconds, so the maximum is 180,000, matching the countdown
        // length.
        mProgress.setMax(1000 * 60 * 3);//180
        initViewPager();
        // A new timer runs 180,000 ms with one tick per second; an existing one is only cancelled,
        // so the session waits for the first sample to start it.
        if (mMyCountDownTimer == null) {
            mMyCountDownTimer = new MyCountDownTimer(1000 * 60 * 3, 1000);
        }
        else
        {
            mMyCountDownTimer.cancel();
        }
        // If location permission is denied, a dialog that back presses and outside taps cannot
        // dismiss offers to open this app's system settings page.
        addDisposable(new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            new AlertDialog.Builder(AttentionDetationActivity.this).setTitle("提示").setMessage("需要获取位置权限来扫描蓝牙").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", null).setCancelable(false).show();
                        }
                    }
                }));
    }

    @Override
    protected void initOrientation() {

        // Tablets keep their current orientation locked; phones are held in portrait.
        if (UIHelper.isPad())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    void bindService() {
        // With no linked device a GPS check runs first; BIND_AUTO_CREATE then starts the service
        // if it is not running.
        if(LinkManager.getInstance()==null||LinkManager.getInstance().getConnectSize()==0)
        {
  GpsUtil.onCheckGps(this);
        }
      
        bindService(new Intent(this, BlueToothConnectService.class), serviceconnection, Context.BIND_AUTO_CREATE);
    }

    private void initDots() {
        // Each child of ll_indictor must be an ImageView, and there must be at least one, because
        // index 0 is enabled right away.
        indicators = new ImageView[ll_indictor.getChildCount()];
        for (int i = 0; i < ll_indictor.getChildCount(); i++) {
            indicators[i] = (ImageView) ll_indictor.getChildAt(i);
            indicators[i].setEnabled(false);
            indicators[i].setTag(i);
        }

        currentIndex = 0;
        indicators[currentIndex].setEnabled(true);
        tv_waveName.setText(labels[currentIndex]);
    }

    void initViewPager() {
        initDots();

        adapter = new AttentionDetationPagerAdapter(this);

        // Keeps pages up to nine positions from the current one alive, so they are not torn down
        // while swiping.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dims the previous page's dot before lighting the selected one; the title comes
                // from labels at the same index.
                indicators[currentIndex].setEnabled(false);
                currentIndex = position;
                indicators[currentIndex].setEnabled(true);
                tv_waveName.setText(labels[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents a pending onFinish from opening the reading screen after this one is
        // gone.
        if(mMyCountDownTimer!=null)
        {
            mMyCountDownTimer.cancel();
        }

        // Listeners are detached while controlBinder is still valid, before unbinding.
        serviceconnection.onDisconnected();
        unbindService(serviceconnection);

    }


    /**
     * Only the raw samples and the timing are saved; adapter contents are rebuilt from them in
     * initSaveData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("reciveFirstDataTime", reciveFirstDataTime);
        outState.putBoolean("isTimeEnd", isTimeEnd);
        outState.putIntegerArrayList("times", times);
        outState.putParcelableArrayList("mBrainWaves", mBrainWaves);
    }

    @Override
    protected void initSaveData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            reciveFirstDataTime = savedInstanceState.getLong("reciveFirstDataTime");
            isTimeEnd = savedInstanceState.getBoolean("isTimeEnd");
            ArrayList<Integer> atimes = savedInstanceState.getIntegerArrayList("times");
            ArrayList<BrainWave> brainWaves = savedInstanceState.getParcelableArrayList("mBrainWaves");
            // Both lists are restored together or not at all, so mBrainWaves and times stay
            // index-aligned.
            if (brainWaves != null && atimes != null) {
                mBrainWaves.addAll(brainWaves);
                times.addAll(atimes);
            }

            // A session that was still running resumes: the gauges show the last sample and the
            // timer restarts with what is left of the three minutes.
            if (!isTimeEnd) {

                if (brainWaves != null && brainWaves.size() > 0 && atimes != null && atimes.size() > 0) {
                    BrainWave lastbrainWave = brainWaves.get(brainWaves.size() - 1);
                    mAttentionProgress.setPercent(lastbrainWave.att);
                    mMeditionProgress.setPercent(lastbrainWave.med);
                    mAttentionDetactionLayout.start();
                    // Remaining time is 180,000 minus the time since the first sample; restored
                    // 50,000 ms after that sample, the timer counts down the last 130,000 ms.
                    mMyCountDownTimer = new MyCountDownTimer(1000 * 60 * 3 - (System.currentTimeMillis() - reciveFirstDataTime), 1000);
                    mMyCountDownTimer.start();
                }


                // Replays every stored sample with its original elapsed seconds, which needs the
                // adapter from initViewPager to exist already.
                for (int i = 0; i < mBrainWaves.size(); i++) {

                    adapter.addData(mBrainWaves.get(i), times.get(i));
                }


            } else if (reciveFirstDataTime != 0) {
                // isTimeEnd also holds before the first sample; only a session that ran ended.
                tv_time.setText("0:00");
            }
        }
        // Binding happens here for both fresh starts and restores, after any saved state is
        // applied.
        bindService();


    }

    /**
     * Updates the clock text and progress bar once per second and closes the session when time
     * runs out.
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
                    // Elapsed milliseconds; with 120,000 ms left, progress is 60,000, a third of
                    // the bar.
                    int progress = (int) (1000 * 60 * 3 - millisUntilFinished);
                    tv_time.setText(TimeUtils.getTime((int) (millisUntilFinished / 1000)));
                    mProgress.setProgress(progress);
                    // Empty samples are added only after the first sample, before the end, and
                    // while no device is linked, so the series keeps advancing through a drop-out.
                    boolean skipAdd = reciveFirstDataTime == 0 || isConnect || isTimeEnd;

                    if (!skipAdd) {
                        // An empty BrainWave is recorded at the current elapsed second, and both
                        // gauges drop to 0.
                        BrainWave brainWave = new BrainWave();
                        int elapsedSeconds = (int) ((System.currentTimeMillis()
                                -
                                reciveFirstDataTime)/1000);
                        adapter.addData(brainWave,elapsedSeconds
                        );
                        mBrainWaves.add(brainWave);
                        times.add(elapsedSeconds
                        );
                        mAttentionProgress.setPercent(0);
                        mMeditionProgress.setPercent(0);
                    }
                }
            });


        }

        @Override
        public void onFinish() {
            // Forces the final display to zero and a full bar, since the last tick can come before
            // the end.
            tv_time.setText("0:00");
            mProgress.setProgress(1000 * 60 * 3);//180
            mAttentionDetactionLayout.stop();
            // Setting isTimeEnd stops the data listener and the ticks from appending more samples.
            isTimeEnd = true;

            // Old DataHolder entries are cleared before the nine per-band lists are stored under
            // their keys.
            DataHolder.getInstance().cleardata();

            ArrayList<Integer> atts = new ArrayList<>();
            ArrayList<Integer> deltas = new ArrayList<>();
            ArrayList<Integer> thetas = new ArrayList<>();
            ArrayList<Integer> lowAlphas = new ArrayList<>();
            ArrayList<Integer> highAlphas = new ArrayList<>();
            ArrayList<Integer> lowBetes = new ArrayList<>();
            ArrayList<Integer> highBetes = new ArrayList<>();
            ArrayList<Integer> lowGammas = new ArrayList<>();
            ArrayList<Integer> highGammas = new ArrayList<>();


            // Each list holds one value per recorded sample in recording order, empty samples
            // included.
            for (BrainWave bw : mBrainWaves) {
                atts.add(bw.att);
                deltas.add(bw.delta);
                thetas.add(bw.theta);
                lowAlphas.add(bw.lowAlpha);
                highAlphas.add(bw.highAlpha);
                lowBetes.add(bw.lowBeta);
                highBetes.add(bw.highBeta);
                lowGammas.add(bw.lowGamma);
                highGammas.add(bw.middleGamma);
            }

            DataHolder.getInstance().setData("atts", atts);
            DataHolder.getInstance().setData("deltas", deltas);
            DataHolder.getInstance().setData("thetas", thetas);
            DataHolder.getInstance().setData("lowAlphas", lowAlphas);
            DataHolder.getInstance().setData("highAlphas", highAlphas);

            DataHolder.getInstance().setData("lowBetes", lowBetes);
            DataHolder.getInstance().setData("highBetes", highBetes);

            DataHolder.getInstance().setData("lowGammas", lowGammas);
            DataHolder.getInstance().setData("highGammas", highGammas);

            // Forwards the student from this screen's intent with arguments 1 and 0, then finishes
            // so back does not return here.
            BrainWaveDetactionReadingActivity.show(AttentionDetationActivity.this, getIntent().getParcelableExtra("studentModel"), 1, 0);
            finish();
        }
    }
}
