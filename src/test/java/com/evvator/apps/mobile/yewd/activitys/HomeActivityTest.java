/*
 * Robolectric tests of the home screen. A WebView loads the main page with JavaScript, and
 * WebViewClient callbacks drive the progress bar and the back button. A followed link stays in the
 * WebView and is logged as an analytics event. Connectivity broadcasts switch an offline view, and
 * Back walks the history or exits on a second press. Each test calls openHome itself, so the
 * network state can be set before the activity is created.
 */
package com.evvator.apps.mobile.yewd.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.evvator.apps.mobile.yewd.R;
import com.evvator.apps.mobile.yewd.views.MWebView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileInputStream;
import java.security.KeyStore;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String MAIN_PAGE_URL = "http://m.kidsportal.example/home/";
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private MWebView webView;
    private ShadowWebView shadowWebView;

    /**
     * Builds a fresh, fully set-up HomeActivity and keeps its web view and that view's shadow.
     */
    private void openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        webView = (MWebView) home.findViewById(R.id.wv_content);
        shadowWebView = shadowOf(webView);
    }

    /**
     * Sets what ConnectivityManager reports as the active network; null means there is none.
     */
    private void setActiveNetwork(NetworkInfo networkInfo) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(networkInfo);
    }

    /**
     * Sends both the down and the up event through dispatchKeyEvent, the way a real press arrives.
     */
    private void pressBack() {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheMainPageWithJavaScriptAndReportsItsSession() {
        openHome();
        assertEquals(MAIN_PAGE_URL, shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Pausing and resuming runs the session reporting; the test passes if those calls finish
        // without error.
        controller.pause().resume();
    }

    @Test
    public void progressShowsWhileLoadingAndBackButtonOnlyWithHistory() {
        openHome();
        View progress = home.findViewById(R.id.pg_loading);
        View back = home.findViewById(R.id.iv_back);
        // The client's callbacks are called directly, with no real page load, so each visibility
        // can be checked step by step.
        WebViewClient client = shadowWebView.getWebViewClient();

        client.onPageStarted(webView, MAIN_PAGE_URL, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, MAIN_PAGE_URL);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, back.getVisibility());

        // The back button is updated on page finish, so only the next onPageFinished shows it.
        shadowWebView.setCanGoBack(true);
        client.onPageFinished(webView, MAIN_PAGE_URL);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(1, shadowWebView.getGoBackInvocations());
    }

    @Test
    public void followedLinkLoadsInTheWebViewAndIsRecorded() throws Exception {
        openHome();
        // Umeng builds its records with the app's signing certificate; sign the app as installed.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Any certificate from the JDK's default cacerts store will do; loading with a null
        // password skips the store's integrity check.
        keyStore.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
        PackageInfo packageInfo = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
        packageInfo.signatures = new Signature[] {new Signature(keyStore.getCertificate(keyStore.aliases().nextElement()).getEncoded())};
        // Debug mode makes MobclickAgent log its records, and the loop below searches those logs
        // under that tag.
        MobclickAgent.setDebugMode(true);

        // Returning false means the WebView loads the link itself.
        assertFalse(shadowWebView.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.kidsportal.example/songs/"));

        // Fragments of the logged JSON: the event id, and the page url with its slashes escaped as
        // \/.
        String event = "{\"id\":\"user_visited_page\"";
        String page = "\"page\":\"http:\\/\\/m.kidsportal.example\\/songs\\/\"}";
        // The record is written off the test thread, so the log is polled every 100 ms for up to
        // 20 seconds; |= keeps a match once it has been found.
        long deadline = System.currentTimeMillis() + 20000;
        boolean recorded = false;
        while (!recorded && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                recorded |= item.msg.contains(event) && item.msg.contains(page);
            }
        }
        assertTrue(recorded);
    }

    @Test
    public void offlineShowsTheOfflineViewUntilTheNetworkComesBack() {
        // Set before openHome so that the activity starts with no network.
        setActiveNetwork(null);
        openHome();
        View offline = home.findViewById(R.id.llyt_net_notok);
        // The offline switch is triggered through the chrome client's progress callback.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 10);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, offline.getVisibility());

        // A connectivity broadcast while the device is still offline must keep the offline view
        // and start no reload.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        home.sendBroadcast(change);
        // Idling delivers the broadcast to the activity's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(0, shadowWebView.getReloadInvocations());

        // A connected Wi-Fi network and the same broadcast must bring the web view back, hide the
        // offline view and reload exactly once.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(1, shadowWebView.getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryElseLeavesOnASecondPress() {
        openHome();
        shadowWebView.setCanGoBack(true);
        // With history present, Back goes back one page and the activity stays open.
        pressBack();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(home.isFinishing());

        shadowWebView.setCanGoBack(false);
        // With no history, the first press only shows the warning toast and the second one
        // finishes the activity.
        pressBack();
        assertEquals("再按一次返回键，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        pressBack();
        assertTrue(home.isFinishing());
    }

    @Test
    public void otherKeysAreLeftToTheSystem() {
        openHome();
        // Keys other than Back are not handled: onKeyDown returns false and no toast appears.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The earlier key doesn't count, so this is still a first Back press: toast only, no exit.
        pressBack();
        assertEquals("再按一次返回键，退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
