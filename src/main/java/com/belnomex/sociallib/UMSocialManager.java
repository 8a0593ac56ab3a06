/*
 * Holds one process-wide social share service obtained with a fixed descriptor, and registers QQ,
 * QZone and two WX SSO handlers with it, using app ids and keys read from string resources. Every
 * getInstance call with a non-null context swaps the weakly held context and registers the
 * handlers again, so share uses whichever context was passed last. onActivityResult passes
 * activity results on to the matching SSO handler.
 */
package com.belnomex.sociallib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.lang.ref.WeakReference;

public class UMSocialManager {
    private static UMSocialManager mInstance;
    private UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * A weak reference, so the manager does not keep the context alive. share reads it at call
     * time and may pass null if the context has been collected.
     */
    private WeakReference<Context> mContext;

    private UMSocialManager() {
    }

    private static class SocialConstants {
        public static boolean isInited = false;
        public static String QQ_SOCIAL_APP_ID = "";
        public static String QQ_SOCIAL_APP_KEY = "";
        public static String WX_SOCIAL_APP_ID = "";
        public static String WX_SOCIAL_APP_KEY = "";


        /**
         * Loads the four values only when context is non-null and isInited is false. Otherwise the
         * fields keep their previous values.
         */
        public static void init(Context context) {
            if (context != null && !isInited) {
                QQ_SOCIAL_APP_ID = context.getResources().getString(R.string.qq_social_app_id);
                QQ_SOCIAL_APP_KEY = context.getResources().getString(R.string.qq_social_app_key);
                WX_SOCIAL_APP_ID = context.getResources().getString(R.string.wx_social_app_id);
                WX_SOCIAL_APP_KEY = context.getResources().getString(R.string.wx_social_app_key);
            }
        }
    }

    /**
     * Creates the single instance lazily on the first call. A null context returns the instance
     * unchanged, keeping the previous context.
     */
    public static UMSocialManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UMSocialManager();
        }
        mInstance.setContext(context);
        return mInstance;
    }

    private void setContext(Context context) {
        if (context != null) {
            if (mContext != null) {
                // Clears the old reference before replacing it. A new WeakReference is made even
                // when the same context is passed again.
                mContext.clear();
            }
            this.mContext = new WeakReference<>(context);
            SocialConstants.init(context);
            init();
        }

    }

    private void init() {
        // 添加QQ、QZone平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext.get(),
                SocialConstants.QQ_SOCIAL_APP_ID, SocialConstants.QQ_SOCIAL_APP_KEY);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext.get(), SocialConstants.QQ_SOCIAL_APP_ID, SocialConstants.QQ_SOCIAL_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();

        // 添加微信、微信朋友圈
        UMWXHandler wxHandler = new UMWXHandler(mContext.get(), SocialConstants.WX_SOCIAL_APP_ID, SocialConstants.WX_SOCIAL_APP_KEY);
        wxHandler.addToSocialSDK();

        // A second WX handler with the same id and key is switched to circle mode and registered
        // separately.
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext.get(), SocialConstants.WX_SOCIAL_APP_ID, SocialConstants.WX_SOCIAL_APP_KEY);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    public void share(UMediaObject shareContent, SHARE_MEDIA platform, SocializeListeners.SnsPostListener snsPostListener) {
        // The media is set on the shared controller before posting, so the post uses whatever
        // content was set last.
        mController.setShareMedia(shareContent);
        mController.postShare(mContext.get(), platform, snsPostListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes with no registered SSO handler are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
