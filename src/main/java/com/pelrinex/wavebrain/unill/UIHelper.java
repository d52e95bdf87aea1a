/*
 * Reads the application's current configuration to report the screen size class and the
 * orientation.
 */
package com.pelrinex.wavebrain.unill;

import android.content.res.Configuration;

import com.pelrinex.wavebrain.MyApplication;

public class UIHelper {

    public static boolean isPad(){
        // Large and xlarge both pass, because their masked values rank above normal.
        return (MyApplication.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Any orientation other than portrait, including undefined, returns false.
     */
    public static boolean isScreenOriatationPortrait() {
        if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else if (MyApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return false;
    }
}
