/*
 * Passes a named analytics event, with its string key-value attributes, straight to Umeng's
 * MobclickAgent and adds nothing of its own.
 */
package com.belnomex.sociallib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Records analytics events through Umeng's MobclickAgent.
 */
public class AnalyticManager {
    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
