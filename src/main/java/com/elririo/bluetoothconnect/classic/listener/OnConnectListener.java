package com.elririo.bluetoothconnect.classic.listener;

import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;

/**
 * Connection events of a connector, in the order start, connecting, then success or failed, and
 * lost once a connected link ends.
 */
public interface OnConnectListener {
    void onError(Exception e);

    void onConnectFailed(BlueConnectDevice device);

    void onConnectStart(BlueConnectDevice device);

    void onConnectSuccess(BlueConnectDevice device);

    void onConnectionLost(BlueConnectDevice device);

    void onConnectting(BlueConnectDevice device);
}
