/*
 * Checks whether the GPS location provider is on and, if it is not, shows a dialog that offers the
 * system location settings. onCheckGps runs the check and then the dialog. The settings screen is
 * started for a result with REQUESTCODE_GPS, so the calling activity can match that code in
 * onActivityResult and call checkGPSIsOpen again.
 */
package com.pelrinex.wavebrain.unill;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class GpsUtil {
    public static final int REQUESTCODE_GPS = 1514;

    /**
     * 检测gps是否打开，未打开时显示提示框
     */
    public static void onCheckGps(Activity activity) {
        if (!GpsUtil.checkGPSIsOpen(activity)) {
            GpsUtil.showOpenGpsTip(activity);
        }
    }

    /**
     * 显示gps设置提示框
     */
    public static void showOpenGpsTip(final Activity context) {
        // With setCancelable(false), back and outside taps do not close the dialog; only the two
        // buttons do, and Cancel just dismisses it.
        new AlertDialog.Builder(context).setTitle("提示").setMessage("手机扫描蓝牙需要打开位置信息").setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivityForResult(intent, REQUESTCODE_GPS);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).show();
    }

    /**
     * 判断gps是否打开，已经打开返回true,没有打开返回false
     *
     * @return true 表示开启
     */
    public static boolean checkGPSIsOpen(Context context) {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as closed rather than throwing.
        if (locationManager == null)
            isOpen = false;
        else
            isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }
}
