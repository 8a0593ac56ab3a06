package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the old Umeng social SDK (served by no registry): the share and sign-in services
 * are not rebuilt here; the shared config that keeps the sign-in handlers by request code.
 */
public class SocializeConfig {
    private static final SocializeConfig SHARED = new SocializeConfig();
    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();

    public static SocializeConfig getSocializeConfig() {
        return SHARED;
    }

    public void setSsoHandler(int requestCode, UMSsoHandler handler) {
        ssoHandlers.put(requestCode, handler);
    }

    /**
     * The handler added for this request code, else null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
