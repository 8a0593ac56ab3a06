package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; postShare sends nothing, it tells the listener that the share started
 * and completed.
 */
public class UMSocialService {
    private static final int STATUS_OK = 200;
    private final SocializeEntity entity = new SocializeEntity();

    public void setShareMedia(UMediaObject media) {
        entity.setShareMedia(media);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, STATUS_OK, entity);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }
}
