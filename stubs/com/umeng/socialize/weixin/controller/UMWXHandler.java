package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; WeChat's handler, for chats or, with setToCircle, for Moments.
 */
public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appKey) {
        super(1003);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
