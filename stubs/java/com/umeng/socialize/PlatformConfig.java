// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): platform keys are accepted and
// dropped, since there is no share target here.
package com.umeng.socialize;

public final class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
