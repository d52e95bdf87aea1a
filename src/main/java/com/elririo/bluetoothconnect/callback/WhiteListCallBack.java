package com.elririo.bluetoothconnect.callback;

/**
 * Result of LinkManager.initWiteList, delivered on LinkManager's handler thread.
 */
public interface WhiteListCallBack {
    /**
     * @param whiteList the device names joined with commas
     */
    void onSucces(String whiteList);

    void onError(String code, String msg);
}
