package com.umeng.socialize.controller;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; hands out a share service for a descriptor.
 */
public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
