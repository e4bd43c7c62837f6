// Stand-in for the sign-in module's LoginUtil: log-out forgets the signed-in user and announces
// it on the event bus tag "CHECK_LOGIN" (false).
package ctrip.android.login.manager;

import ctrip.foundation.FoundationContextHolder;

import org.simple.eventbus.EventBus;

public class LoginUtil {

    public static void logOut() {
        LoginManager.prefs(FoundationContextHolder.context).edit().clear().apply();
        EventBus.getDefault().post(false, "CHECK_LOGIN");
    }
}
