/*
 * Reports whether the device has an active network that is connected, by asking
 * ConnectivityManager.
 */
package com.evvator.apps.mobile.yewd.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class NetUtils {
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the info is null, which gives false; a network that is
        // still connecting also gives false.
        return activeNetWorkInfo != null && activeNetWorkInfo.isConnected();
    }
}
