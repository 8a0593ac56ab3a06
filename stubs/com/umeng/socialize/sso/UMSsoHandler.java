package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; a platform's sign-in handler, kept in the shared config under its own request code.
 */
public class UMSsoHandler {
    private final int requestCode;

    public UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(requestCode, this);
    }

    /**
     * Takes the sign-in result that the platform's screen returned; no sign-in is done here.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
