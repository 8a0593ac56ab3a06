/*
 * Relays connectivity broadcasts to registered listeners. On each receive, it reads the active
 * NetworkInfo from ConnectivityManager and passes it, possibly null, to every listener whose
 * reference is still set. Listeners are held in a static list of weak references, so each
 * registrant must keep its own strong reference.
 */
package com.evvator.apps.mobile.yewd.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Created on the first registration. While it is null, broadcasts are ignored. Cleared
     * references are skipped but never removed.
     */
    private static List<WeakReference<OnNetStateChangeListener>> netStateChangeListeners;
    public static void registerNetStateChangeListener(OnNetStateChangeListener l) {
        if (netStateChangeListeners == null) {
            netStateChangeListeners =  new ArrayList<>();
        }
        // Duplicates are not checked, so a listener registered twice is notified twice per
        // broadcast.
        netStateChangeListeners.add(new WeakReference<OnNetStateChangeListener>(l));
    }

    @Override public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetWorkInfo = connectivityManager.getActiveNetworkInfo();
        // no listener registered yet
        if (netStateChangeListeners == null) {
            return;
        }
        for (WeakReference<OnNetStateChangeListener> listenerRef : netStateChangeListeners) {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onNetStateChange(activeNetWorkInfo);
            }
        }
    }

    public interface OnNetStateChangeListener {
        public void onNetStateChange(NetworkInfo activeNetWorkInfo);
    }
}
