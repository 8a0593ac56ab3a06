/*
 * Declares an empty subclass of WXCallbackActivity, inheriting all of its behavior.
 */
package com.belnomex.sociallib.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
