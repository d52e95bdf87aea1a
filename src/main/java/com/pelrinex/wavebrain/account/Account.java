/*
 * Holds the signed-in account as static fields shared app-wide and mirrors them to a private
 * SharedPreferences file named after the class. load must run before the fields are read. Changes
 * persist only when save is called, or saveLastReadAgreementVersion for the agreement version.
 */
package com.pelrinex.wavebrain.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Account {

    //accessToken
    public static String token;
    //医院名称/机构名称
    public static String orgName;
    public static String password;
    public static boolean isSavaPassword;
    public static String unfinishOrderId;
    public static long expireTime;

    public static String logoPath;

    //--------------------------------------------
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_EXPIRETIME = "KEY_EXPIRETIME";
    private static final String KEY_ORGNAME = "KEY_ORGNAME";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_UNFINISHORDERID = "KEY_UNFINISHORDERID";
    private static final String KEY_ISSAVAPASSWORD = "KEY_ISSAVAPASSWORD";
    private static final String KEY_LOGOPATH = "KEY_LOGOPATH";
    private static final String KEY_LASTREADAGREEMENTVERSION = "KEY_LASTREADAGREEMENTVERSION";
    public static String lastReadAgreementVersion;


    public static void load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        token = sharedPreferences.getString(KEY_TOKEN, "");
        orgName = sharedPreferences.getString(KEY_ORGNAME, "");
        password = sharedPreferences.getString(KEY_PASSWORD, "");
        // Password saving defaults to on when nothing was stored yet.
        isSavaPassword = sharedPreferences.getBoolean(KEY_ISSAVAPASSWORD, true);
        // expireTime is in epoch seconds, since isExpireTime compares it with currentTimeMillis /
        // 1000.
        expireTime = sharedPreferences.getLong(KEY_EXPIRETIME, 0);
        logoPath = sharedPreferences.getString(KEY_LOGOPATH, "");
        lastReadAgreementVersion = sharedPreferences.getString(KEY_LASTREADAGREEMENTVERSION, "");
        // The unfinished order key is suffixed with the organization name, so orgName must be
        // loaded first and each organization keeps its own order id.
        unfinishOrderId = sharedPreferences.getString(KEY_UNFINISHORDERID + orgName, "");

    }

    public static void save(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        // apply writes asynchronously; lastReadAgreementVersion is not part of this write.
        sharedPreferences.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_ORGNAME, orgName)
                .putString(KEY_PASSWORD, password)
                .putBoolean(KEY_ISSAVAPASSWORD, isSavaPassword)
                .putLong(KEY_EXPIRETIME, expireTime)
                .putString(KEY_LOGOPATH, logoPath)
                .putString(KEY_UNFINISHORDERID + orgName, unfinishOrderId)
                .apply();
    }


    public static void saveLastReadAgreementVersion(Context context, String version) {
        Log.e("version: ", " " + version);
        lastReadAgreementVersion = version;
        SharedPreferences sharedPreferences = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putString(KEY_LASTREADAGREEMENTVERSION, lastReadAgreementVersion)
                .apply();
    }

    /**
     * 判断过期时间
     */
    public static boolean isExpireTime() {
        long l = System.currentTimeMillis() / 1000;
        long s = expireTime - l;

        // Integer division truncates toward zero, so expiry shows only after a full day past
        // expireTime. Expired 2 hours ago gives s = -7200 and -7200 / 86400 = 0, not below 0, so
        // false; 25 hours ago gives -1, so true.
        long expireDays = s / (24 * 60 * 60);
        return expireDays < 0;
    }

    public static void exit() {
        // Clears the token in memory only; save must follow to persist the cleared value.
        token = "";
    }


    public static String getToken() {
        return token;
    }
}
