/*
 * Provides a WebView with JavaScript enabled and its own WebViewClient. The client forwards
 * URL-override, page-start and page-finish callbacks to an optional listener set through
 * setWebViewClientListener. With no listener, the override falls back to the default WebViewClient
 * result, and the start and finish callbacks run only the default behavior.
 */
package com.evvator.apps.mobile.yewd.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MWebView extends WebView {

    private MWebViewClient mWebViewClient;
    private WebViewClientListener mListener;

    /**
     * Every constructor calls init, so each way of building the view gets the same settings and
     * client.
     */
    public MWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MWebView(Context context) {
        super(context);
        init();
    }

    public void setWebViewClientListener(WebViewClientListener listener) {
        // May be set or replaced at any time. Passing null returns to default behavior for later
        // callbacks.
        mListener = listener;
    }

    private void init() {
        WebSettings setting = getSettings();
        setting.setJavaScriptEnabled(true);
        mWebViewClient = new MWebViewClient();
        // If setWebViewClient is called again later, this client is replaced and listener
        // callbacks stop.
        setWebViewClient(mWebViewClient);
    }

    class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When a listener is set, its return value alone decides whether the web view skips
            // loading the URL.
            return mListener != null ? mListener.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The listener runs before the superclass callback, in both this method and
            // onPageFinished.
            if (mListener != null) {
                mListener.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mListener != null) {
                mListener.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }
    }

    public interface WebViewClientListener {
        public boolean shouldOverrideUrlLoading(WebView view, String url);
        public void onPageStarted(WebView view, String url, Bitmap favicon);
        public void onPageFinished(WebView view, String url);
    }
}
