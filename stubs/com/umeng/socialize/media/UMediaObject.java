package com.umeng.socialize.media;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; the media that a share carries.
 */
public interface UMediaObject {
    String toUrl();
}
