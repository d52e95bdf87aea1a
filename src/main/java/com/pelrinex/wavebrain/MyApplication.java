package com.pelrinex.wavebrain;

import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import com.pelrinex.wavebrain.account.Account;

/**
 * Loads the stored account at start and gives app-wide access to the context and short toasts.
 */
public class MyApplication extends Application {

    /**
     * Folder for photos taken and cropped for student avatars; ends in "/" so a file name can be
     * appended directly.
     */
    public static final String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/WaveBrain/image/";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Account.load(this);
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }
}
