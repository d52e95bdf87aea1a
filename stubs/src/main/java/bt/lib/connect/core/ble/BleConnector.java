// Stand-in for the headset SDK's BLE connector bt.lib.connect.core.ble.BleConnector (not served): only the members LinkManager calls; it finds no BLE device.
package bt.lib.connect.core.ble;

import android.content.Context;

import bt.lib.connect.core.log.Logger;

import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The headsets this app meets are classic (RFCOMM) devices, so a BLE scan here never finds one:
 * start and stop only switch scanning, and no device is ever connected.
 */
public class BleConnector {
    public static BleConnector instance;
    public OnConnectListener connectListener;
    public EEGPowerDataListener eegListener;
    public int maxConnections;
    public List<String> deviceNameFilters = new ArrayList<>();
    public String lastFilter = "";
    public boolean scanning;
    public Map<String, BlueConnectDevice> connected = new HashMap<>();

    public static synchronized BleConnector getInstance(Context context) {
        if (instance == null) {
            instance = new BleConnector();
        }
        return instance;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getConnectedCount() {
        return connected.size();
    }

    public void start() {
        scanning = true;
        Logger.log("BleConnector", "BLE scan started, " + deviceNameFilters.size() + " name filters");
    }

    public void stop() {
        scanning = false;
    }

    public void closeDevice(String mac) {
        connected.remove(mac);
    }

    public void release() {
        stop();
        connected.clear();
    }
}
