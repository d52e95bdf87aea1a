/*
 * Keeps one link to a scanned device through LinkManager and passes its events to clients that
 * bind to the service. onCreate builds two listeners, configures the manager, starts scanning and
 * then starts a background thread. Connection events go straight to the listeners that clients
 * register through ControlBinder. Data events only overwrite cached fields, which the thread reads
 * and relays to the data listeners. onDestroy stops that thread and then closes the manager.
 */
package com.pelrinex.wavebrain.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.elririo.bluetoothconnect.LinkManager;
import com.elririo.bluetoothconnect.bean.BrainWave;
import com.elririo.bluetoothconnect.bean.Gravity;
import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;
import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.activity.home.HomeActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueToothConnectService extends Service {
    /**
     * Latest raw sample, where -1 means none since the last reset; the repeat thread skips the raw
     * callback while it holds -1.
     */
    private int mRaw = -1;
    /**
     * Latest readings, where null means none since the last connection-state reset; the repeat
     * thread skips a null value.
     */
    private BrainWave mBrainWave;
    private Gravity mGravity;
    /**
     * Created with the service, so every bind gets this same binder and therefore the same two
     * listener lists.
     */
    private ControlBinder mControlBinder = new ControlBinder();
    private LinkManager bluemanage;
    public static final String TAG = BlueToothConnectService.class.getSimpleName();
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private OnConnectListener onConnectListener;
    private EEGPowerDataListener eegPowerDataListener;
    /**
     * Re-delivers the latest values once a second until onDestroy interrupts it.
     */
    private Thread repeatThread;

    @Override
    public IBinder onBind(Intent intent) {
        return mControlBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Setup runs once per service instance, here, and not per bind or per start command.
        initBlueManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands add nothing, because all setup already happened in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt wakes the thread from sleep and its catch returns, so relaying stops
        // before the manager is closed.
        repeatThread.interrupt();
        bluemanage.close();
    }

    public void initBlueManager() {
        // Every callback except onError is forwarded to the bound listeners at once, and every one
        // except onConnectSuccess clears the cached readings, so values from an earlier link stop
        // being relayed.
        onConnectListener = new OnConnectListener() {

            @Override
            public void onConnectionLost(BlueConnectDevice bluedevice) {
                for (OnConnectListener listener : mControlBinder.onConnectListeners) {
                    listener.onConnectionLost(bluedevice);
                }
                mBrainWave = null;
                mGravity = null;
                mRaw = -1;
            }

            @Override
            public void onConnectStart(BlueConnectDevice bluedevice) {
                for (OnConnectListener listener : mControlBinder.onConnectListeners) {
                    listener.onConnectStart(bluedevice);
                }
                mBrainWave = null;
                mGravity = null;
                mRaw = -1;
            }

            @Override
            public void onConnectting(BlueConnectDevice bluedevice) {
                for (OnConnectListener listener : mControlBinder.onConnectListeners) {
                    listener.onConnectting(bluedevice);
                }
                mBrainWave = null;
                mGravity = null;
                mRaw = -1;
            }

            @Override
            public void onConnectFailed(BlueConnectDevice bluedevice) {
                for (OnConnectListener listener : mControlBinder.onConnectListeners) {
                    listener.onConnectFailed(bluedevice);
                }
                mBrainWave = null;
                mGravity = null;
                mRaw = -1;
            }

            @Override
            public void onConnectSuccess(BlueConnectDevice bluedevice) {
                for (OnConnectListener listener : mControlBinder.onConnectListeners) {
                    listener.onConnectSuccess(bluedevice);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors reach no bound listener; they are only printed and the cached readings
                // reset.
                e.printStackTrace();

                mBrainWave = null;
                mGravity = null;
                mRaw = -1;
            }
        };


        // Data callbacks only store the newest value, so clients get at most one value of each
        // kind per second, and a burst of samples within a second is reduced to its last one.
        eegPowerDataListener = new EEGPowerDataListener() {
            @Override
            public void onBrainWavedata(String deviceid, BrainWave brainWave) {
                mBrainWave = brainWave;
            }

            @Override
            public void onRawData(String deviceid, int rawData) {
                mRaw = rawData;
            }

            @Override
            public void onGravity(String deviceid, Gravity gravity) {
                mGravity = gravity;
            }
        };

        bluemanage = LinkManager.init(this);
        bluemanage.setEegPowerDataListener(eegPowerDataListener);
        bluemanage.setOnConnectListener(onConnectListener);
        // Comma-separated device names handed to the manager as its whitelist.
        bluemanage.setWhiteList("BrainLink_Lite,BrainLink_Lite_P,Brainlink_Lite,BrainLink_Pro,Mind Link,BRAINLINK_SW,BRAINLINK_SA,BRAINLINK_SC,BRAINLINK_SD,BRAINLINK_SF,BRAINLINK_SG,BRAINLINK_SH");
        bluemanage.setMaxConnectSize(1);
        bluemanage.setDebug(false);
        bluemanage.startScan();

        // Re-deliver the latest values to registered listeners once per second
        repeatThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An interrupt, from onDestroy, ends the loop.
                while (true) {
                    // Each value is checked on its own, so a client can get gravity without
                    // brain-wave data, and an unchanged value is sent again every second until a
                    // connection event clears it.
                    if (mBrainWave != null) {
                        for (EEGPowerDataListener listener : mControlBinder.eegPowerDataListeners) {
                            // Listeners always receive the fixed id "1", not the id the manager
                            // reported with the data.
                            listener.onBrainWavedata("1", mBrainWave);
                        }
                    }
                    if (mGravity != null) {
                        for (EEGPowerDataListener listener : mControlBinder.eegPowerDataListeners) {
                            listener.onGravity("1", mGravity);
                        }

                    }
                    if (mRaw != -1) {
                        for (EEGPowerDataListener listener : mControlBinder.eegPowerDataListeners) {
                            listener.onRawData("1", mRaw);
                        }

                    }
                    try {
                        // The callbacks above run on this background thread, not the main thread,
                        // so listeners that touch views must post to the main thread themselves.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Returning here is the only way out of the loop.
                        return;
                    }
                }
            }
        });
        repeatThread.start();
    }

    /**
     * Handed to bound clients for adding and removing listeners. The connect callbacks and the
     * repeat thread iterate these same lists, so they are copied on write.
     */
    public class ControlBinder extends Binder {
        /**
         * Iteration sees a snapshot, so a listener removed during a round of callbacks can still
         * get that round, and adding the same listener twice makes it called twice.
         */
        List<OnConnectListener> onConnectListeners = new CopyOnWriteArrayList<>();
        List<EEGPowerDataListener> eegPowerDataListeners = new CopyOnWriteArrayList<>();

        public void addConnectListener(OnConnectListener onConnectListener) {
            onConnectListeners.add(onConnectListener);
        }

        public void removeConnectListener(OnConnectListener onConnectListener) {
            // remove deletes only the first matching entry, so a listener added twice keeps one
            // registration.
            onConnectListeners.remove(onConnectListener);
        }

        public void addEegPowerDataListener(EEGPowerDataListener eegPowerDataListener) {
            eegPowerDataListeners.add(eegPowerDataListener);
        }

        public void removeEegPowerDataListener(EEGPowerDataListener eegPowerDataListener) {
            eegPowerDataListeners.remove(eegPowerDataListener);
        }
    }

    /**
     * Shows a silent ongoing notification that opens HomeActivity when tapped, and makes the
     * service a foreground service with it.
     */
    void initNotify() {
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("connectBlueTooth",
                    "蓝牙连接", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationChannel.setDescription("蓝牙连接");
            // Sound, lights, vibration and badge are all turned off so the persistent notice stays
            // quiet.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            manager.createNotificationChannel(notificationChannel);
        }
        builder=new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher )
                .setContentTitle("波动脑")
                .setContentText("波动脑正在运行")
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setChannelId("connectBlueTooth");
        notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification=builder.build();
        // Id 1 is used for both notify and startForeground, so both refer to one notification slot
        // rather than showing two.
        notificationManager.notify(1,notification);
        startForeground(1,notification);
    }

}
