/*
 * Launches the app as the home screen would and checks that it routes to the guide on a fresh
 * install and to the home screen once openFirstTime is false, the flag that GuidActivity clears.
 */
package com.evvator.apps.mobile.yewd.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvator.apps.mobile.yewd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher entry, the way the home screen would.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Splash must be finishing once setup returns; the intent it started is returned so the test
     * can check where it goes.
     */
    private Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuideAndLaterStartsTheHomeScreen() {
        assertEquals(GuidActivity.class.getName(), launch().getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the second launch reads false.
        context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE)
                .edit().putBoolean("openFirstTime", false).commit();
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
