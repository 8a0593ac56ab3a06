package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; what one service shares.
 */
public class SocializeEntity {
    private UMediaObject shareMedia;

    public UMediaObject getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }
}
