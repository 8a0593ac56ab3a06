package com.evvator.apps.mobile.yewd.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts connectivity changes to listeners registered in a static list.
 */
public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Weak references, so registration does not keep listeners alive; cleared entries stay in the
     * list.
     */
    private static List<WeakReference<OnNetStateChangeListener>> wifiChangeListeners;
    public static void registNetStateChangerListener(OnNetStateChangeListener l) {
        if (wifiChangeListeners == null) {
            wifiChangeListeners =  new ArrayList<>();
        }
        // No duplicate check: registering the same listener twice delivers each change twice.
        wifiChangeListeners.add(new WeakReference<OnNetStateChangeListener>(l));
    }

    @Override public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();
        // no listener registered yet
        if (wifiChangeListeners == null) {
            return;
        }
        // Every listener gets the same snapshot, which may be null when offline.
        for (WeakReference<OnNetStateChangeListener> wfkl : wifiChangeListeners) {
            if (wfkl != null && wfkl.get() != null) {
                wfkl.get().onWifiChange(activeNetWorkInfo);
            }
        }
    }

    public interface OnNetStateChangeListener {
        public void onWifiChange(NetworkInfo activeNetWorkInfo);
    }
}
