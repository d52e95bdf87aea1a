/*
 * Extends ServiceConnection with one extra no-argument onDisconnected callback.
 */
package com.pelrinex.wavebrain.service;

import android.content.ServiceConnection;

public interface MyServiceConnection extends ServiceConnection {
    void onDisconnected();
}
