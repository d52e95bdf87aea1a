/*
 * Runs a three-minute EEG measurement session fed by a bluetooth headset and then hands the
 * collected values to a reading screen. initData sets up the gauges, progress bar, pager and
 * countdown timer and asks for location permission. initSaveData restores any saved session and
 * then binds BlueToothConnectService, whose binder receives a connect listener and a data
 * listener. The first sample after connection stamps reciveFirstDataTime and starts the timer.
 * Each later sample, or a blank BrainWave per tick while disconnected, is appended to mBrainWaves,
 * times and the pager adapter. When the timer finishes, the band values are appended into
 * DataHolder lists and BrainWaveDetactionReadingActivity is opened.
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
import com.pelrinex.wavebrain.adapter.MeditionDetationPagerAdapter;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.service.BlueToothConnectService;
import com.pelrinex.wavebrain.service.MyServiceConnection;
import com.pelrinex.wavebrain.unill.DataHolder;
import com.pelrinex.wavebrain.unill.GpsUtil;
import com.pelrinex.wavebrain.unill.UIHelper;
import com.pelrinex.wavebrain.view.DashboardView;
import com.pelrinex.wavebrain.view.SignalView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MedtionDetationActivity extends BaseActivity {
    @BindView(R.id.mProgress)
    BGAProgressBar   mProgress;
    @BindView(R.id.tv_time)
    TextView         tv_time;
    @BindView(R.id.mAttentionProgress)
    DashboardView    mAttentionProgress;
    @BindView(R.id.mMeditionProgress)
    DashboardView    mMeditionProgress;
    @BindView(R.id.mViewPager)
    ViewPager        mViewPager;
    @BindView(R.id.ll_indictor)
    LinearLayout     ll_indictor;
    @BindView(R.id.tv_waveName)
    TextView         tv_waveName;
    @BindView(R.id.mSignalView)
    SignalView       mSignalView;
    /**
     * Wall-clock millis of the first recorded sample; zero means no sample has arrived yet, which
     * both the data listener and the tick handler test before recording.
     */
    private long                                 reciveFirstDataTime;
    private MyCountDownTimer                     mMyCountDownTimer;
    private MeditionDetationPagerAdapter         adapter;
    /**
     * True before the first sample and again after onFinish; samples are recorded only while it is
     * false.
     */
    private boolean                              isTimeEnd = true;
    /**
     * Parallel to times: times.get(i) is the elapsed second at which mBrainWaves.get(i) was
     * recorded, and the two are saved, restored and replayed together.
     */
    private ArrayList<BrainWave>                 mBrainWaves = new ArrayList<>();
    private ArrayList<Integer>                   times = new ArrayList<>();
    BlueToothConnectService.ControlBinder controlBinder;
    /**
     * Starts from LinkManager's connection count and then follows the connect callbacks; while
     * false, incoming samples are dropped and each timer tick records a blank sample instead.
     */
    private boolean isConnect;
    private ImageView[] indicators;
    private int currentIndex = 0;
    /**
     * Indexed by the pager position held in currentIndex to set tv_waveName.
     */
    private String[] labels = new String[]{"放松", "θ", "δ", "Lowα", "Highα", "Lowβ", "Highβ", "Lowγ", "Highγ"};

    /**
     * The studentModel extra is read back in onFinish and forwarded to the reading screen.
     */
    public static void show(Context context, StudentModel studentModel) {
        Intent intent = new Intent(context, MedtionDetationActivity.class);
        intent.putExtra("studentModel", studentModel);
        context.startActivity(intent);
    }

    @Override
    protected void initOrientation() {
        // Tablets lock whatever orientation is current; phones are fixed to portrait.
        if (UIHelper.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        LinkManager linkManager = LinkManager.getInstance();
        // If LinkManager is null, isConnect keeps its default false and the signal view is not set
        // here.
        if (linkManager != null) {
            isConnect = linkManager.getConnectSize() > 0;
            if (isConnect) {
                // 0 when a device is already linked, otherwise -1000, the same value the failure
                // and loss callbacks use.
                mSignalView.setSignal(0);
            } else {
                mSignalView.setSignal(-1000);
            }
        }
        mAttentionProgress.setMaxNum(100);
        mAttentionProgress.setPercent(0);

        mMeditionProgress.setMaxNum(100);
        mMeditionProgress.setPercent(0);

        // The maximum equals the 180000 ms session length, so onTick can pass elapsed milliseconds
        // directly as progress.
        mProgress.setMax(180000);
        initViewPager();
        // The timer is only created here, 180 s long with 1 s ticks; the first sample starts it.
        // An existing timer is cancelled instead of replaced.
        if (mMyCountDownTimer == null) {
            mMyCountDownTimer = new MyCountDownTimer(180000L, 1000);
        } else {
            mMyCountDownTimer.cancel();
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Only a denial shows the dialog; it cannot be dismissed by tapping
                        // outside, and its positive button opens this app's details page in system
                        // settings.
                        if (!granted) {
                            new AlertDialog.Builder(MedtionDetationActivity.this)
                                    .setTitle("提示")
                                    .setMessage("需要获取位置权限来扫描蓝牙")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                }));

    }

    /**
     * The GPS check runs only when no device is linked; BIND_AUTO_CREATE creates the service if
     * needed, and the bind leads to onServiceConnected below.
     */
    void bindService() {
        if (LinkManager.getInstance() == null || LinkManager.getInstance().getConnectSize() == 0) {
            GpsUtil.onCheckGps(this);
        }
        Intent intent = new Intent(this, BlueToothConnectService.class);
        bindService(intent, serviceconnection, BIND_AUTO_CREATE);
    }

    /**
     * Rebuilds indicators from the children of ll_indictor, disables all of them, then enables the
     * first and shows labels[0]; the layout must hold at least one child.
     */
    private void initDots() {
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
        adapter = new MeditionDetationPagerAdapter(this);
        // Keeps up to nine pages on each side of the current one attached, so pages are not
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the enabled dot from the previous position to the new one before updating
                // the wave name.
                indicators[currentIndex].setEnabled(false);
                //更新选中状态
                currentIndex = position;
                indicators[currentIndex].setEnabled(true);
                tv_waveName.setText(labels[currentIndex]);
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

    /**
     * Owns the binder listeners; onDestroy calls onDisconnected before unbinding so both listeners
     * are removed from the binder first.
     */
    private MyServiceConnection serviceconnection = new MyServiceConnection() {
        // Held in fields so the exact instances added in onServiceConnected can be removed later.
        private OnConnectListener onConnectListener;
        private EEGPowerDataListener mEEGPowerDataListener;

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onDisconnected() {
            // the service may not have connected yet
            if (controlBinder == null) {
                return;
            }
            controlBinder.removeEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.removeConnectListener(onConnectListener);
            controlBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast directly to ControlBinder, so the service must return that type
            // from its bind.
            controlBinder = (BlueToothConnectService.ControlBinder) service;
            onConnectListener = new OnConnectListener() {
                @Override
                public void onConnectStart(BlueConnectDevice blueConnectDevice) {

                }

                @Override
                public void onConnectting(BlueConnectDevice blueConnectDevice) {

                }

                @Override
                public void onConnectFailed(BlueConnectDevice blueConnectDevice) {
                    // Failure, loss and error all clear isConnect, which makes the data listener
                    // drop samples and the timer record blank ones.
                    mSignalView.setSignal(-1000);
                    isConnect = false;
                }

                @Override
                public void onConnectSuccess(BlueConnectDevice blueConnectDevice) {
                    isConnect = true;
                    // Battery display is enabled according to whether the link is BLE.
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
                public void onBrainWavedata(String deviceID, BrainWave brainWave) {
                    // While disconnected a sample is ignored entirely, including its signal and
                    // battery values.
                    if (!isConnect) {
                        return;
                    }
                    mSignalView.setSignal(brainWave.signal);
                    mSignalView.setBattery(brainWave.batteryCapacity);
                    // The first accepted sample opens the session: isTimeEnd is cleared, the start
                    // time is stamped and the timer started; later samples skip this because
                    // reciveFirstDataTime stays non-zero.
                    if (reciveFirstDataTime == 0) {
                        isTimeEnd = false;
                        reciveFirstDataTime = System.currentTimeMillis();
                        mMyCountDownTimer.start();
                    }
                    // After onFinish sets isTimeEnd, samples still update the signal view but are
                    // no longer recorded.
                    if (!isTimeEnd) {
                        // List and view updates are posted to the UI thread, where the elapsed
                        // second is computed; for example, a sample handled 65400 ms after the
                        // first one gets time 65.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int time = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                                adapter.addData(brainWave, time);
                                mBrainWaves.add(brainWave);
                                times.add(time);
                                mAttentionProgress.setPercent(brainWave.att);
                                mMeditionProgress.setPercent(brainWave.med);
                            }
                        });
                    }
                }

                @Override
                public void onRawData(String deviceID, int rawValue) {

                }

                @Override
                public void onGravity(String deviceID, Gravity gravity) {

                }
            };
            controlBinder.addEegPowerDataListener(mEEGPowerDataListener);
            controlBinder.addConnectListener(onConnectListener);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling the timer prevents onFinish from opening the reading screen after this activity
     * is destroyed; listeners are then removed and the service unbound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        serviceconnection.onDisconnected();
        unbindService(serviceconnection);
    }

    /**
     * Saves the session clock, the end flag and both parallel lists so a recreated activity can
     * resume the countdown and its history.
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
            ArrayList<Integer> times = savedInstanceState.getIntegerArrayList("times");
            ArrayList<BrainWave> brainWaves = savedInstanceState.getParcelableArrayList("mBrainWaves");
            // The lists are restored only when both are present, keeping their indexes aligned.
            if (brainWaves != null && times != null) {
                mBrainWaves.addAll(brainWaves);
                this.times.addAll(times);
            }
            // A running session resumes: the last sample restores the gauges and a new timer gets
            // only the remaining time; recreated 50000 ms after the first sample, the timer runs
            // 130000 ms.
            if (!isTimeEnd) {
                if (brainWaves != null && brainWaves.size() > 0 && times != null && times.size() > 0) {
                    BrainWave brainWave = brainWaves.get(brainWaves.size() - 1);
                    mAttentionProgress.setPercent(brainWave.att);
                    mMeditionProgress.setPercent(brainWave.med);
                    mMyCountDownTimer = new MyCountDownTimer(180000L - (System.currentTimeMillis() - reciveFirstDataTime), 1000);
                    mMyCountDownTimer.start();
                }
                // Replays every restored sample with its saved second into the new adapter so the
                // pages show the earlier history.
                for (int i = 0; i < mBrainWaves.size(); i++) {
                    adapter.addData(mBrainWaves.get(i), this.times.get(i));
                }
            } else if (reciveFirstDataTime != 0) {
                // The session had already ended, so the clock shows zero. isTimeEnd also holds
                // before the first sample.
                tv_time.setText("0:00");
            }
        }
        // Binding comes after restoration so new samples append to the restored lists.
        bindService();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_medition_detation;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Drives the session clock: each tick updates the time text and progress bar, and while
     * disconnected records a default-constructed BrainWave so the series keeps roughly one entry
     * per second.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are posted to the UI thread before touching views or the shared lists.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress is elapsed milliseconds: 120000 ms left gives 60000, a third of the
                    // bar. A restored timer started with less time still gives time since the
                    // first sample, because 180000 minus what remains is the same.
                    int progress = (int) (180000L - millisUntilFinished);
                    tv_time.setText(TimeUtils.getTime((int) (millisUntilFinished / 1000)));
                    mProgress.setProgress(progress);

                    // Only after the session has started and while disconnected; the gauges are
                    // zeroed to match the blank sample.
                    if (reciveFirstDataTime != 0 && !isConnect) {
                        if (!isTimeEnd) {
                            BrainWave brainWave = new BrainWave();
                            int time = (int) ((System.currentTimeMillis() - reciveFirstDataTime) / 1000);
                            adapter.addData(brainWave, time);
                            mBrainWaves.add(brainWave);
                            times.add(time);
                            mAttentionProgress.setPercent(0);
                            mMeditionProgress.setPercent(0);

                        }
                    }
                }
            });
        }

        /**
         * Ends the session, appends each recorded value into DataHolder lists, then opens the
         * reading screen and closes this one.
         */
        @Override
        public void onFinish() {
            tv_time.setText("0:00");
            mProgress.setProgress(180000);
            isTimeEnd = true;
            // meds is a new list, but the band lists are fetched from DataHolder and appended to,
            // so they must already be stored under these keys.
            ArrayList<Integer> meds = new ArrayList<>();
            ArrayList<Integer> deltas = (ArrayList<Integer>) DataHolder.getInstance().getData("deltas");
            ArrayList<Integer> thetas = (ArrayList<Integer>) DataHolder.getInstance().getData("thetas");
            ArrayList<Integer> lowAlphas = (ArrayList<Integer>) DataHolder.getInstance().getData("lowAlphas");
            ArrayList<Integer> highAlphas = (ArrayList<Integer>) DataHolder.getInstance().getData("highAlphas");
            ArrayList<Integer> lowBetes = (ArrayList<Integer>) DataHolder.getInstance().getData("lowBetes");
            ArrayList<Integer> highBetes = (ArrayList<Integer>) DataHolder.getInstance().getData("highBetes");
            ArrayList<Integer> lowGammas = (ArrayList<Integer>) DataHolder.getInstance().getData("lowGammas");
            ArrayList<Integer> highGammas = (ArrayList<Integer>) DataHolder.getInstance().getData("highGammas");
            // One value per recorded sample is appended to each list in recording order; the
            // highGammas list receives the middleGamma field.
            for (BrainWave brainWave : mBrainWaves) {
                meds.add(brainWave.med);
                deltas.add(brainWave.delta);
                thetas.add(brainWave.theta);
                lowAlphas.add(brainWave.lowAlpha);
                highAlphas.add(brainWave.highAlpha);
                lowBetes.add(brainWave.lowBeta);
                highBetes.add(brainWave.highBeta);
                lowGammas.add(brainWave.lowGamma);
                highGammas.add(brainWave.middleGamma);
            }
            DataHolder.getInstance().setData("meds", meds);
            DataHolder.getInstance().setData("deltas", deltas);
            DataHolder.getInstance().setData("thetas", thetas);
            DataHolder.getInstance().setData("lowAlphas", lowAlphas);
            DataHolder.getInstance().setData("highAlphas", highAlphas);
            DataHolder.getInstance().setData("lowBetes", lowBetes);
            DataHolder.getInstance().setData("highBetes", highBetes);
            DataHolder.getInstance().setData("lowGammas", lowGammas);
            DataHolder.getInstance().setData("highGammas", highGammas);
            // Forwards the studentModel extra received in show along with the arguments 1 and 2.
            BrainWaveDetactionReadingActivity.show(MedtionDetationActivity.this, getIntent().getParcelableExtra("studentModel"), 1, 2);
            finish();
        }
    }
}
