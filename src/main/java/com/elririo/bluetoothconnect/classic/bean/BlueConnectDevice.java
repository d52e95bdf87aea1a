package com.elririo.bluetoothconnect.classic.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A headset found by a connector. isBleConnect tells which transport connected it.
 */
public class BlueConnectDevice {
    private BluetoothDevice device;
    public boolean isBleConnect;

    public BlueConnectDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return device.getName();
    }

    public String getAddress() {
        return device.getAddress();
    }
}
