/*
 * Hosts an MWebView that loads a fixed home URL, along with a progress view, a back button and a
 * no-network panel. The back button is visible only while the web history allows going back.
 * Network state is read once from NetUtils and then updated through a listener registered with
 * NetStateReceiver. While offline, any page progress swaps the web view for the panel, and a
 * reconnect restores the web view and reloads it. Each URL the page navigates to is reported as an
 * analytics event. The back key walks web history first, then needs a second press within 3 s to
 * exit.
 */
package com.evvator.apps.mobile.yewd.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.belnomex.sociallib.AnalyticManager;
import com.evvator.apps.mobile.yewd.R;
import com.evvator.apps.mobile.yewd.constants.EventConstants;
import com.evvator.apps.mobile.yewd.receivers.NetStateReceiver;
import com.evvator.apps.mobile.yewd.views.MWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    private final String MAIN_PAGE_URL = "http://m.kidsportal.example/home/";
    /**
     * Stays false until init runs. After that it is changed only by the network listener.
     */
    private boolean isNetOk;
    private View mProgressBar;
    private MWebView mWebView;
    private View mVNetNotOk;
    private View mVBack;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        findViews();
        initViews();
        // Progress callbacks for the load started in initViews arrive on the main thread after
        // onCreate returns, so they already see the isNetOk value set by init.
        init();
    }

    private void findViews() {
        mProgressBar = findViewById(R.id.pg_loading);
        mVBack = findViewById(R.id.iv_back);
        mWebView = (MWebView) findViewById(R.id.wv_content);
        mVNetNotOk = findViewById(R.id.llyt_net_notok);
    }

    private void initViews() {
        mWebView.setWebViewClientListener(mWebViewClientListener);
        mWebView.loadUrl(MAIN_PAGE_URL);
        mVBack.setVisibility(View.GONE);
        mVBack.setOnClickListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once the panel is shown, only a connected broadcast in onNetStateChange brings
                // the web view back.
                if (!isNetOk) {
                    mWebView.setVisibility(View.GONE);
                    mVNetNotOk.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void init() {
        // The receiver keeps only a weak reference to this listener, so the
        // onNetStateChangeListener field is what keeps it alive for this activity's lifetime.
        NetStateReceiver.registerNetStateChangeListener(onNetStateChangeListener);
        isNetOk = NetUtils.isNetWorkAvailable(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is handled here; other keys, such as volume, go to the system.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean ret = true;
        // When goBack steps back a page, the key is consumed and nothing else happens.
        if (goBack()) {
        } else {
            // Back with no history exits only if pressed again within 3000 ms.
            if (System.currentTimeMillis() - exitAppTime < 3000) {
                MobclickAgent.onKillProcess(this);
                // Example: a press at time t shows the toast and sets exitAppTime to t. A press at
                // t+2000 exits. A press at t+3500 shows the toast again and restarts the window.
                ret =  super.onKeyDown(keyCode, event);
            } else {
                Toast.makeText(this, "再按一次返回键，退出应用", Toast.LENGTH_SHORT).show();
                exitAppTime = System.currentTimeMillis();
            }
        }

        return ret;
    }

    /**
     * This starts at 0, so the first back press with no history always shows the toast.
     */
    long exitAppTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            default: break;
        }
    }

    /**
     * Returns true only when the web view had history and was sent back one page.
     */
    private boolean goBack() {
        boolean ret = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        }
        return ret;
    }

    private MWebView.WebViewClientListener mWebViewClientListener = new MWebView.WebViewClientListener() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HashMap<String, String> map = new HashMap<>();
            // Concatenating with "" turns a null url into the string "null" instead of storing
            // null.
            map.put(EventConstants.AnalyticKeysAndValues.PAGE, "" + url);
            AnalyticManager.onEvent(HomeActivity.this, EventConstants.EventIds.USER_VISITED_PAGE, map);
            // Returning false lets the web view load the URL itself after the event is logged.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // History changes only as pages load, so the back button's visibility is refreshed
            // when each page finishes.
            checkCanGoBack();
            mProgressBar.setVisibility(View.GONE);
        }
    };

    private boolean checkCanGoBack() {
        boolean ret = false;
        if (mWebView.canGoBack()) {
            mVBack.setVisibility(View.VISIBLE);
            ret = true;
        } else {
            mVBack.setVisibility(View.GONE);
        }
        return ret;
    }

    private NetStateReceiver.OnNetStateChangeListener onNetStateChangeListener = new NetStateReceiver.OnNetStateChangeListener() {
        @Override public void onNetStateChange(NetworkInfo activeNetWorkInfo) {
            // getActiveNetworkInfo can be null when no network is active, which counts as offline.
            if (activeNetWorkInfo != null && activeNetWorkInfo.isConnected()) {
                isNetOk = true;
                mWebView.setVisibility(View.VISIBLE);
                // Reload replaces the page that failed while offline.
                mWebView.reload();
                mVNetNotOk.setVisibility(View.GONE);
            } else {
                // Going offline only sets the flag; the panel appears on the next progress
                // callback.
                isNetOk = false;
            }
        }
    };
}
