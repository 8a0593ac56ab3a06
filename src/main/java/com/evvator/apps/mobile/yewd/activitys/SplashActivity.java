package com.evvator.apps.mobile.yewd.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evvator.apps.mobile.yewd.R;

/**
 * Launcher: opens the guide on the first start, HomeActivity once the guide has been seen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.pref_name), Context.MODE_PRIVATE);
        if (preferences.getBoolean("openFirstTime", true)) {
            GuidActivity.startSelf(this);
        } else {
            HomeActivity.startSelf(this);
        }
        finish();
    }
}
