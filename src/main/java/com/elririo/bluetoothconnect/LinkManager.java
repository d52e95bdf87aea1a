/*
 * Coordinates two Bluetooth connectors, a classic (3.0) one and a BLE (4.0) one, so that together
 * they never aim for more than maxConnectSize devices. The first call to init builds the shared
 * instance, and its constructor wires listeners into both connectors. startScan hands each
 * connector the name whitelist and a connection budget, then starts whichever connectors the
 * connection type selects. Each connector's callbacks recompute the other connector's budget from
 * the live connected counts, then stop or restart the other connector before or after forwarding
 * the event to the app's OnConnectListener. The whitelist can be refreshed from a server on a
 * worker thread, and the result is posted back through a Handler.
 */
package com.elririo.bluetoothconnect;

import bluetooth.connect.BluetoothConnector;
import bt.lib.connect.core.ble.BleConnector;
import bt.lib.connect.core.log.Logger;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elririo.bluetoothconnect.callback.WhiteListCallBack;
import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkManager {
    public static final String TAG = "LinkManager";
    /**
     * Shared instance that init creates and onDestroy clears; getInstance returns null outside
     * that window.
     */
    public static LinkManager mLinkMannager;
    /**
     * Combined limit across both connectors; each connector's own budget is this value minus what
     * the other one already holds.
     */
    public int maxConnectSize = 1;
    public BluetoothConnector mBlueManager;//3.0
    public BleConnector mBleManager;//4.0
    public ConnectType mConnectType = ConnectType.ALLDEVICE;
    public String whiteList = "BrainLink_Lite,BrainLink_Pro,Mind Link,BRAINLINK_SW,BRAINLINK_SA,BRAINLINK_SC,BRAINLINK_SD,BRAINLINK_SF,BRAINLINK_SG,BRAINLINK_SH";
    public OnConnectListener mOnConnectListener;
    public EEGPowerDataListener eegPowerDataListener;
    public String appSoleCode;
    /**
     * Created when the instance is constructed, so it posts whitelist callbacks to the looper of
     * whichever thread called init.
     */
    public Handler mHandler = new Handler();
    public WhiteListCallBack mWhiteListCallBack;
    /**
     * Set by startScan and cleared by close and onDestroy; connection-lost callbacks restart the
     * other connector only while this is true.
     */
    public boolean isWorking;
    public String filter;

    /**
     * Both connectors are fetched through their own getInstance calls, and the listeners are
     * installed right away, so balancing works from the first event on.
     */
    public LinkManager(Context context) {
        mBlueManager = BluetoothConnector.getInstance(context);
        mBleManager = BleConnector.getInstance(context);
        initListener();
    }

    /**
     * 初始化
     */
    public static LinkManager init(Context context) {
        // Only the first call with a non-null context builds the instance; later calls return it
        // unchanged even if they pass a different context.
        if (mLinkMannager == null && context != null) {
            mLinkMannager = new LinkManager(context);
        }
        return mLinkMannager;
    }


    /**
     * 获取对象
     */
    public static LinkManager getInstance() {
        return mLinkMannager;
    }

    /**
     * 链接监听
     */
    private void initListener() {
        // Classic connector callbacks: after each connection change they resize and start or stop
        // the BLE connector so that the total stays within maxConnectSize.
        mBlueManager.connectListener = new OnConnectListener() {
            @Override
            public void onError(final Exception e) {
                e.printStackTrace();
                // Gives BLE whatever the classic side leaves free, e.g. max 3 with 1 classic
                // connection leaves BLE a budget of 2.
                mBleManager.setMaxConnections(maxConnectSize - mBlueManager.getConnectedCount());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onError(e);
                }
            }

            @Override
            public void onConnectFailed(BlueConnectDevice device) {
                Logger.log(TAG, "3.0连接失败 name:" + device.getName() + " mac: " + device.getAddress());
                // A failed classic attempt hands the work to BLE, but only when the type allows
                // BLE.
                if (mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYBLEBLUE) {
                    mBleManager.setMaxConnections(maxConnectSize - mBlueManager.getConnectedCount());
                    mBleManager.start();
                }
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectFailed(device);
                }
            }

            @Override
            public void onConnectStart(BlueConnectDevice device) {
                Logger.log(TAG, "开始3.0连接 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectStart(device);
                }
            }

            @Override
            public void onConnectSuccess(BlueConnectDevice device) {
                Logger.log(TAG, "3.0连接成功 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    // The transport flag is set only when an app listener is registered, just
                    // before the device is handed to it.
                    device.isBleConnect = false;
                    mOnConnectListener.onConnectSuccess(device);
                }
                //连接数达到上限时停止4.0连接
                if (mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYBLEBLUE) {
                    // Example: max 2, 1 classic and 1 BLE connected gives BLE a budget of 1 and a
                    // total of 2, so BLE scanning stops.
                    mBleManager.setMaxConnections(maxConnectSize - mBlueManager.getConnectedCount());
                    int con=mBleManager.getConnectedCount() +mBlueManager.getConnectedCount();
                    if(con>=maxConnectSize){
                        mBleManager.stop();
                    }

                }
            }

            @Override
            public void onConnectionLost(BlueConnectDevice device) {
                Logger.log(TAG, "3.0连接丢失 namne:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectionLost(device);
                }
                // Skipped after close or onDestroy, so that losses caused by releasing the
                // connectors do not restart BLE.
                if ( isWorking &&(mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYBLEBLUE)) {
                    mBleManager.setMaxConnections(maxConnectSize - mBlueManager.getConnectedCount());
                    int con=mBleManager.getConnectedCount()+mBlueManager.getConnectedCount();
                    // Compares the total with the BLE connector's own maxConnections field, not
                    // with maxConnectSize directly.
                    if(con<mBleManager.maxConnections){
                        Logger.log(TAG,"启动4.0连接");
                        mBleManager.start();
                    }
                }
            }

            @Override
            public void onConnectting(BlueConnectDevice device) {
                Logger.log(TAG, "3.0连接中 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectting(device);
                }
            }
        };
        // BLE connector callbacks mirror the classic ones but set the classic budget by writing
        // its maxConnections field, and they halt the classic connector through resetInitialized.
        mBleManager.connectListener = new OnConnectListener() {
            @Override
            public void onError(final Exception e) {
                mBlueManager.maxConnections = maxConnectSize - mBleManager.getConnectedCount();
                if (mOnConnectListener != null) {
                    mOnConnectListener.onError(e);
                }
            }

            @Override
            public void onConnectFailed(BlueConnectDevice device) {
                Logger.log(TAG, "4.0连接失败 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectFailed(device);
                }
                //自动关闭3.0连接
                if (mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYCLASSBLUE) {
                    mBlueManager.maxConnections = maxConnectSize - mBleManager.getConnectedCount();
                    int con=mBlueManager.getConnectedCount()+ mBleManager.getConnectedCount();
                    if(con>=maxConnectSize){
                        Logger.log(TAG, "停止3.0连接");
                        mBlueManager.resetInitialized();
                    }

                }
            }

            @Override
            public void onConnectStart(BlueConnectDevice device) {
                Logger.log(TAG, "开始4.0连接 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectStart(device);
                }
            }

            @Override
            public void onConnectSuccess(BlueConnectDevice device) {
                Logger.log(TAG, "4.0连接成功 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    device.isBleConnect = true;
                    mOnConnectListener.onConnectSuccess(device);
                }
                //自动关闭3.0连接
                if (mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYCLASSBLUE) {
                    // Example: max 1 and one BLE device connected sets the classic budget to 0,
                    // the total 1 is at least 1, so classic scanning is reset.
                    mBlueManager.maxConnections = maxConnectSize - mBleManager.getConnectedCount();
                    int con=mBlueManager.getConnectedCount()+ mBleManager.getConnectedCount();
                    if(con>=maxConnectSize) {
                        Logger.log(TAG, "停止3.0连接");
                        mBlueManager.resetInitialized();
                    }

                }
            }

            @Override
            public void onConnectionLost(BlueConnectDevice device) {
                Logger.log(TAG, "4.0连接丢失 namne:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectionLost(device);
                }

                if (isWorking &&(mConnectType == ConnectType.ALLDEVICE || mConnectType == ConnectType.ONLYCLASSBLUE) ) {
                    mBlueManager.maxConnections = maxConnectSize - mBleManager.getConnectedCount();
                    int con=mBlueManager.getConnectedCount()+mBleManager.getConnectedCount();
                    // Example: max 2 and, after the loss, 0 BLE plus 1 classic gives a total of 1,
                    // which is under 2, so classic scanning starts again with a budget of 2.
                    if(con<maxConnectSize){
                        Logger.log(TAG, "启动3.0连接");
                        mBlueManager.start();
                    }else {
                        mBlueManager.resetInitialized();
                    }
                }
            }

            @Override
            public void onConnectting(BlueConnectDevice device) {
                Logger.log(TAG, "4.0连接中 name:" + device.getName() + " mac: " + device.getAddress());
                if (mOnConnectListener != null) {
                    mOnConnectListener.onConnectting(device);
                }
            }
        };
    }

    /**
     * 关闭连接
     */
    public void close() {
        // Cleared before releasing so that any connection-lost callback arriving during the
        // release does not start the other connector again.
        isWorking = false;
        mBleManager.release();
        mBlueManager.release();
    }

    /**
     * 关闭单个设备的连接
     */
    public void disconnectDevice(String mac) {
        // The MAC is passed to both connectors because the caller may not know which transport
        // holds the device.
        if (mBleManager != null) {
            mBleManager.closeDevice(mac);
        }
        if (mBlueManager != null) {
            mBlueManager.closeDevice(mac);
        }
    }

    /**
     * 获取分配的AppId
     */
    public String getAppSoleCode() {
        return appSoleCode;
    }

    /**
     * 获取连接数量
     */
    public int getConnectSize() {
        // Live total over both transports, the same sum the callbacks compare with maxConnectSize.
        return mBlueManager.getConnectedCount() + mBleManager.getConnectedCount();
    }

    /**
     * 连接类型
     */
    public ConnectType getConnectType() {
        return mConnectType;
    }

    /**
     * 获取过滤器
     */
    public String getFilter() {
        return filter;
    }

    /**
     * 获取最大的连接数量
     */
    public int getMaxConnectSize() {
        return maxConnectSize;
    }

    /**
     * 获取白名单
     */
    public String getWhiteList() {
        return whiteList;
    }

    /**
     * 从服务器获取白名单
     */
    public void initWiteList(@NonNull WhiteListCallBack whiteListCallBack) {
        // The callback is stored even when no app code is set; in that case the method returns
        // without ever invoking it.
        this.mWhiteListCallBack = whiteListCallBack;
        if (TextUtils.isEmpty(appSoleCode)) {
            return;
        }

        // The network call runs on a new thread, and every outcome reaches the callback through
        // mHandler, not on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnect = null;
                BufferedReader in = null;
                StringBuilder result = new StringBuilder();

                try {
                    URL url = new URL("https://sys.vendor.example/equipment/getAllowList");
                    urlConnect = (HttpURLConnection) url.openConnection();
                    urlConnect.setRequestMethod("POST");
                    urlConnect.setDoOutput(true);
                    urlConnect.setDoInput(true);
                    urlConnect.setUseCaches(false);
                    // Connecting and reading each time out after 8 seconds; a timeout lands in the
                    // catch block and is reported as error "-3".
                    urlConnect.setConnectTimeout(8000);
                    urlConnect.setReadTimeout(8000);
                    urlConnect.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    // The request body is a JSON object holding only the app code, written as
                    // UTF-8 to match the Content-Type header.
                    String body = new JSONObject().put("appSoleCode", appSoleCode).toString();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnect.getOutputStream(), "UTF-8"));
                    writer.write(body);
                    writer.close();

                    urlConnect.connect(); // 发起连接并发送请求报文

                    // Any status other than 200 is reported as "-2" without reading the body.
                    if (urlConnect.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWhiteListCallBack.onError("-2", "网络错误");
                            }
                        });
                        return;
                    }
                    in = new BufferedReader(new InputStreamReader(urlConnect.getInputStream()));

                    String line = "";
                    while (null != (line = in.readLine())) {
                        result.append(line);
                    }
                    Log.e(TAG, "" + result.toString());
                    // An empty response body gives "-1"; a body that is not valid JSON, or that
                    // lacks code or msg, throws and is reported as "-3".
                    if (!TextUtils.isEmpty(result.toString())) {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if ("0".equals(code)) {
                            StringBuilder builder = new StringBuilder();
                            JSONArray list = jsonObject.getJSONArray("list");
                            // Joins the entries with commas and no trailing separator, e.g.
                            // ["A","B","C"] becomes "A,B,C", the same format startScan splits on.
                            for (int i = 0; i < list.length(); i++) {
                                builder.append(list.getString(i));
                                if (i < list.length() - 1) {
                                    builder.append(",");
                                }
                            }

                            // Replaces the current whitelist only on server code "0"; it is used
                            // at the next startScan and does not affect a scan already running.
                            whiteList = builder.toString();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mWhiteListCallBack.onSucces(whiteList);
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes the server's own code and msg through unchanged.
                                    mWhiteListCallBack.onError(code, msg);
                                }
                            });
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWhiteListCallBack.onError("-1", "数据错误");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mWhiteListCallBack.onError("-3", "获取数据失败");
                        }
                    });
                } finally {
                    // Runs on every path, including the early return for a non-200 status, so the
                    // reader and connection are always released.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (urlConnect != null) {
                        urlConnect.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Tears down more than close: listeners are detached, filters emptied, and the connector
     * fields and shared instance set to null, so this object must not be used afterwards and a new
     * init call is needed.
     */
    public void onDestroy() {
        isWorking = false;
        mBlueManager.release();
        mBlueManager.eegListener = null;
        mBlueManager.connectListener = null;
        mBlueManager.deviceNameFilters.clear();
        mBleManager.release();
        mBleManager.eegListener = null;
        mBleManager.connectListener = null;
        mBleManager.deviceNameFilters.clear();
        mBleManager.lastFilter = "";
        mBleManager = null;
        mBlueManager = null;
        mLinkMannager = null;
    }

    /**
     * 设置分配的AppId
     */
    public void setAppSoleCode(String appSoleCode) {
        this.appSoleCode = appSoleCode;
    }

    /**
     * 设置连接类型
     */
    public void setConnectType(ConnectType connectType) {
        this.mConnectType = connectType;
    }

    /**
     * 开启调式模式
     */
    public void setDebug(boolean isDebug) {
        // Sets a static flag on Logger, so it affects all logging through that class, not just
        // this instance.
        Logger.debug = isDebug;
    }

    /**
     * 设置脑电波监听
     */
    public void setEegPowerDataListener(EEGPowerDataListener eegPowerDataListener) {
        this.eegPowerDataListener = eegPowerDataListener;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * 设置最大连接的设备数量
     */
    public void setMaxConnectSize(int maxConnectSize) {
        // Takes effect when startScan or the next connection callback recalculates the budgets;
        // connections already open are left as they are.
        this.maxConnectSize = maxConnectSize;
    }

    /**
     * 设置链接监听
     */
    public void setOnConnectListener(OnConnectListener listener) {
        this.mOnConnectListener = listener;
    }

    /**
     * 设置白名单
     */
    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * 启动扫描
     */
    public void startScan() {
        // A null listener leaves whatever listener the connectors already hold.
        if (eegPowerDataListener != null) {
            mBleManager.eegListener = eegPowerDataListener;
            mBlueManager.eegListener = eegPowerDataListener;
        }
        // Budgets are worked out before filters and start so that each connector respects devices
        // the other already holds, e.g. max 2 with 1 BLE device leaves classic a budget of 1.
        mBleManager.setMaxConnections(maxConnectSize - mBlueManager.getConnectedCount());
        mBlueManager.maxConnections = maxConnectSize - mBleManager.getConnectedCount();
        mBleManager.deviceNameFilters.clear();
        // An empty whitelist leaves both filter lists empty, and the filters are rebuilt from
        // scratch on each call.
        if (!TextUtils.isEmpty(whiteList)) {
            for (String name : whiteList.split(",")) {
                mBleManager.deviceNameFilters.add(name);
            }
        }
        mBlueManager.deviceNameFilters.clear();
        if (!TextUtils.isEmpty(whiteList)) {
            for (String name : whiteList.split(",")) {
                mBlueManager.deviceNameFilters.add(name);
            }
        }
        switch (mConnectType) {
            // In a single-transport mode, the budget is raised to the full maximum after start,
            // replacing the split value set above.
            case ONLYCLASSBLUE:
                mBlueManager.start();
                mBlueManager.maxConnections = maxConnectSize;
                break;
            case ONLYBLEBLUE:
                mBleManager.start();
                mBleManager.setMaxConnections(maxConnectSize);
                break;
            // Both connectors start with the split budgets, and the callbacks rebalance them as
            // devices connect.
            case ALLDEVICE:
                mBlueManager.start();
                mBleManager.start();
                break;
        }
        // Set only after both connectors have been started, which arms the restart-on-loss logic
        // in the callbacks.
        isWorking = true;
    }


    /**
     * Chooses which connectors startScan starts: ONLYCLASSBLUE starts the classic one, ONLYBLEBLUE
     * the BLE one, and ALLDEVICE both.
     */
    public enum ConnectType {
        ONLYCLASSBLUE, ONLYBLEBLUE, ALLDEVICE,
    }
}
