/*
 * Keeps up to maxConnections classic Bluetooth RFCOMM connections to bonded devices whose names
 * pass deviceNameFilters, and feeds each connection's incoming bytes to an EEG parser for that
 * device's address. start() sets running and calls scanBondedDevices, which queues matching bonded
 * devices in devices and calls connectNext. connectNext hands the head of the queue to a
 * ConnectTask on the executor. Success and failure both call connectNext again, so the queue is
 * worked one device at a time, and an empty queue schedules a rescan six seconds later on handler.
 * A connected device is recorded by address in boundDevices and sockets, and its connect thread
 * then stays in readStream until the stream ends or throws; a receiver registered in the
 * constructor rescans when the adapter turns on, and release tears all of this down and clears the
 * singleton.
 */
package bluetooth.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.elririo.bluetoothconnect.classic.bean.BlueConnectDevice;
import com.elririo.bluetoothconnect.classic.listener.EEGPowerDataListener;
import com.elririo.bluetoothconnect.classic.listener.OnConnectListener;

import eeg.bluetooth.classic.callback.ConnectionCloser;
import eeg.bluetooth.classic.parser.EegByteParser;
import eeg.bluetooth.classic.parser.EegParser;
import eeg.bluetooth.classic.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BluetoothConnector implements ConnectionCloser {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built connector.
     */
    public static volatile BluetoothConnector instance;
    public BluetoothAdapter adapter;
    public Context context;
    public ExecutorService executor = Executors.newCachedThreadPool();
    // The pool's connect and read threads and the main thread share these, so they are concurrent.
    public List<BlueConnectDevice> devices = new CopyOnWriteArrayList<>();
    public Map<String, BluetoothDevice> boundDevices = new ConcurrentHashMap<>();
    public Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
    /**
     * Scans and connection attempts go ahead only while boundDevices holds fewer entries than
     * this.
     */
    public int maxConnections = 1;
    public volatile StateReceiver receiver = new StateReceiver();
    /**
     * Lets release unregister the receiver only once.
     */
    public boolean registered;
    public OnConnectListener connectListener;
    public EEGPowerDataListener eegListener;
    /**
     * Gates scans and connection attempts; start sets it and release clears it, while
     * closeConnections leaves it unchanged.
     */
    public boolean running = false;
    /**
     * One parser per device address, created on the first readStream for that address and dropped
     * by closeConnections.
     */
    public Map<String, EegParser> parsers = new ConcurrentHashMap<>();
    /**
     * Scanning queues nothing until this list holds at least one filter.
     */
    public List<String> deviceNameFilters = new ArrayList<>();

    /**
     * Registers for adapter state broadcasts so the scan restarts when Bluetooth is switched on.
     */
    public BluetoothConnector(Context context) {
        this.context = context;
        //首先拿到系统的蓝牙适配器
        adapter = BluetoothAdapter.getDefaultAdapter();
        //初始化广播（为了接收系统蓝牙的打开和关闭的广播）
        if (receiver == null) {
            receiver = new StateReceiver();
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * Double-checked locking: a null context with no instance yet returns null, and once an
     * instance exists the context argument is ignored.
     */
    public static BluetoothConnector getInstance(Context context) {
        if (instance == null) {
            if (context != null) {
                synchronized (BluetoothConnector.class) {
                    if (instance == null) {
                        instance = new BluetoothConnector(context);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Makes start scan only once; later calls only set running until resetInitialized or release
     * clears this.
     */
    public boolean initialized = false;

    public void resetInitialized() {
        initialized = false;
    }

    /**
     * 发现已绑定设备
     */
    public void scanBondedDevices() {
        if(!running){
            return;
        }
        if (executor.isShutdown()) { //如果线程池关闭不能再提交任务时，需要重新创建一个新的线程池
            executor = Executors.newCachedThreadPool();
        }
        try {
            if(!running){
                return;
            }
            // Scans only while a connection slot is free, and refills the queue only when it is
            // empty, so repeated scans do not queue the same device twice.
            if (adapter.enable() && maxConnections > boundDevices.size()) {
                if (devices.size() == 0) {
                    Set<BluetoothDevice> bluetoothDeviceSet = adapter.getBondedDevices();
                    for (BluetoothDevice bluetoothDevice : bluetoothDeviceSet) {
                        // Devices already connected are skipped by address.
                        if (boundDevices.containsKey(bluetoothDevice.getAddress())) {
                            continue;
                        }
                        // Set when any filter accepts this device's name.
                        boolean check = false;
                        for (int i = 0; i < deviceNameFilters.size(); i++) {
                            String deviceName = deviceNameFilters.get(i);
                            // A filter ending in "***" matches any name containing the rest, so
                            // "Foo***" matches "MyFoo2". Any other filter must equal the name
                            // exactly. With an empty filter list no device is ever queued, nor is a
                            // device without a name.
                            if (deviceName.endsWith("***")) {
                                // Every "***" is removed, so "Foo***" leaves "Foo" to be searched
                                // for inside the name.
                                deviceName = deviceName.replace("***", "");
                                if (bluetoothDevice.getName() == null || !bluetoothDevice.getName().contains(deviceName)) {
                                    continue;
                                }
                                check = true;
                                break;
                            } else {
                                if (deviceName.equals(bluetoothDevice.getName())) {
                                    check = true;
                                    break;
                                }
                            }
                        }
                        if (!check) {
                            continue;
                        }


                        BlueConnectDevice blueConnectDevice = new BlueConnectDevice(bluetoothDevice);
                        devices.add(blueConnectDevice);
                        LogUtil.d(getTag(), "发现已绑定设备" + bluetoothDevice.getName());
                    }
                }
                // Checked again so that a release during the scan stops before a connection is
                // started.
                if(!running){
                    return;
                }
                // Also reached with nothing queued, in which case connectNext schedules the next
                // rescan.
                connectNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The scan is retried, as when nothing is queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanBondedDevices();
                }
            }, 6 * 1000);
        }
    }


    /**
     * The head of the queue is not removed here; ConnectTask removes it on success and
     * handleConnectFailed on failure. A task starts only while a slot is free and a
     * connectListener is set; otherwise nothing runs and no rescan is scheduled.
     */
    public final void connectNext() {

        if (devices.size() > 0) {
            BlueConnectDevice blueConnectDevice = devices.get(0);
            LogUtil.d(getTag(), "开始连接" + blueConnectDevice.getName());
            if (maxConnections > boundDevices.size() && adapter.isDiscovering()) {
                // Ongoing discovery is cancelled because it slows RFCOMM connection setup.
                adapter.cancelDiscovery();
            }
            if (maxConnections > boundDevices.size() && connectListener != null) {
                connectListener.onConnectStart(blueConnectDevice);
                executor.execute(new ConnectTask(blueConnectDevice));
            }
        } else {
            // Empty queue: scan again after 6000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanBondedDevices();
                }
            }, 6 * 1000);
        }
    }

    /**
     * Built with the constructing thread's looper, so every delayed rescan runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * 关闭连接
     */
    public void closeConnections() {
        LogUtil.d(getTag(), "closeConnect");
        devices.clear();
        parsers.clear();
        if (executor != null)
            try {
                executor.shutdown();
                // A zero timeout returns at once, so shutdownNow interrupts any task still
                // running.
                if (!executor.awaitTermination(0L, TimeUnit.MILLISECONDS))
                    executor.shutdownNow();
            } catch (InterruptedException ie) {
                System.out.println("awaitTermination interrupted: " + ie);
                executor.shutdownNow();
            }
        try {
            for (BluetoothSocket _socket : sockets.values()) {
                _socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        sockets.clear();
        boundDevices.clear();
    }

    public int getConnectedCount() {
        return boundDevices.size();
    }

    public static String getTag() {
        return "BluetoothConnector";
    }

    /**
     * running is set before the initialized check, so calling again after a teardown that keeps
     * initialized only resumes the flag.
     */
    public void start() {
        running = true;
        if (initialized) {
            return;
        }
        if (adapter == null) {
            throw new NullPointerException("device has not bluetooth module!");
        }
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
        initialized = true;
        scanBondedDevices();
    }


    @Override
    public void closeDevice(String address) {
        BluetoothSocket mSocket = sockets.get(address);
        if (adapter != null && sockets.containsKey(address)) {
            try {
                if (adapter != null && adapter.isEnabled() && mSocket != null && mSocket.isConnected()) {
                    mSocket.close();
                } else {
                    LogUtil.d("blue", "closeDevice faield please check bluetooth is enable and the mSocket is connected !");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One connection attempt per queued device; on success the same pool thread goes on reading,
     * so each live connection holds one thread.
     */
    public class ConnectTask implements Runnable {
        public BluetoothSocket socket = null;
        public BlueConnectDevice device;
        public InputStream inputStream = null;
        public OutputStream outputStream = null;

        public ConnectTask(BlueConnectDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                BluetoothDevice bluetoothDevice = device.getDevice();
                LogUtil.d(getTag(), "prepare to connect: " + bluetoothDevice.getAddress() + " " + bluetoothDevice.getName());
                if (!running) {
                    handleConnectFailed(BluetoothConnector.this, device);
                    return;
                }
                // The well-known Serial Port Profile UUID.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                // Locking on the class makes socket creation and connect happen one task at a
                // time.
                synchronized (BluetoothConnector.class) {
                    socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                    if (socket == null) {
                        handleConnectFailed(BluetoothConnector.this, device);
                        return;
                    }
                    if (connectListener != null) {
                        connectListener.onConnectting(device);
                    }
                    socket.connect();
                    inputStream = socket.getInputStream();
                    outputStream = socket.getOutputStream();
                    // Rechecked after the blocking connect, since release or another connection
                    // may have changed things in the meantime.
                    if (running && boundDevices.size() < maxConnections) {
                        boundDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
                        sockets.put(bluetoothDevice.getAddress(), socket);
                        devices.remove(device);
                        if (connectListener != null) {
                            connectListener.onConnectSuccess(device);
                        }
                        // Starts the next queued device before this thread goes on to read.
                        connectNext();
                    } else {
                        // Surplus or late connection: everything is closed and the device is
                        // reported as failed.
                        socket.close();
                        inputStream.close();
                        outputStream.close();
                        handleConnectFailed(BluetoothConnector.this, device);
                        return;
                    }
                }
                readStream(device, inputStream, socket);
            } catch (Exception e) {
                // Covers socket creation and connect, since readStream catches its own exceptions.
                e.printStackTrace();
                try {
                    if (inputStream != null)
                        inputStream.close();

                    if (outputStream != null)
                        outputStream.close();

                    if (socket != null)
                        socket.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                handleConnectFailed(BluetoothConnector.this, device);
            }
        }
    }

    /**
     * Dropping the device from the queue lets connectNext try the next head; a null device skips
     * the removal.
     */
    public static void handleConnectFailed(BluetoothConnector connector, BlueConnectDevice device) {
        if (device != null) {
            connector.devices.remove(device);
        }
        if (connector.connectListener != null) {
            connector.connectListener.onConnectFailed(device);
        }
        connector.connectNext();
    }

    /**
     * Reads one byte per call and passes it to the address's parser; with no eegListener no parser
     * is created and the bytes are read and dropped.
     */
    public final void readStream(BlueConnectDevice device, InputStream inputStream, BluetoothSocket socket) {

        try {

            String address = device.getAddress();
            byte[] buffer = new byte[1];
            int bytes;
            EegParser parser = null;
            // Reconnecting to a known address reuses its existing parser.
            if (!parsers.containsKey(address) && eegListener != null) {
                LogUtil.d("添加解释器", address);
                parsers.put(address, new EegByteParser(eegListener, this, address));
            }
            parser = parsers.get(address);
            while ((bytes = inputStream.read(buffer)) != -1) {
                if (bytes > 0) {
                    byte b = buffer[0];
                    if (parser != null) {
                        ((EegByteParser) parser).parse(b);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (inputStream != null)
                    inputStream.close();

                if (socket != null)
                    socket.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Worked out before the removal below: with maxConnections 1 and one bound device it
            // is true, so after that device is removed the freed slot is filled through
            // connectNext.
            boolean reconnect = maxConnections == boundDevices.size();
            // The connection maps and queue are cleaned only when a listener is set.
            if (connectListener != null) {
                boundDevices.remove(device.getAddress());
                sockets.remove(device.getAddress());
                devices.remove(device);
                connectListener.onConnectionLost(device);
            }
            if (reconnect) {
                connectNext();
            }
        }

    }

    /**
     * Clearing instance makes the next getInstance build a new connector, and clearing running
     * makes any pending rescan return at its first check.
     */
    public void release() {
        try {
            closeConnections();
            initialized = false;
            if (registered) {
                context.unregisterReceiver(receiver);
                receiver = null;
                registered = false;
            }
            devices.clear();
            receiver = null;
            instance = null;
            running = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only STATE_ON acts, by rescanning, and that scan still needs running to be set.
     */
    public class StateReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        //获取蓝牙当前状态
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                //蓝牙正在打开
                                break;
                            case BluetoothAdapter.STATE_ON:
                                Log.e(getTag(), "onReceive: 蓝牙打开");
                                scanBondedDevices();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                //蓝牙正在关闭
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                //蓝牙关闭
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
