// Stand-in for the headset SDK's eeg.bluetooth.classic.util.log.LogUtil (not served): only the members this app calls.
package eeg.bluetooth.classic.util.log;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
