package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; the screen that WeChat calls back; with nothing to hand the callback to, it finishes.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
