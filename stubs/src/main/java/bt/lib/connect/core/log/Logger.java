// Stand-in for the headset SDK's bt.lib.connect.core.log.Logger (not served): only the members this app calls.
package bt.lib.connect.core.log;

import android.util.Log;

public class Logger {
    /**
     * Set by LinkManager.setDebug; messages are written only while it is true.
     */
    public static boolean debug;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
