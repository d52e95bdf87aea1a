package com.elririo.bluetoothconnect.classic.listener;

import com.elririo.bluetoothconnect.bean.BrainWave;
import com.elririo.bluetoothconnect.bean.Gravity;

/**
 * Decoded headset data; deviceid is the headset's address (or "1" when re-sent by the service).
 */
public interface EEGPowerDataListener {
    void onBrainWavedata(String deviceid, BrainWave brainWave);

    void onRawData(String deviceid, int rawData);

    void onGravity(String deviceid, Gravity gravity);
}
