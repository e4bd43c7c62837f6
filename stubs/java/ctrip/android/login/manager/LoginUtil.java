// Stand-in for the sign-in module's LoginUtil: log-out forgets the signed-in user.
package ctrip.android.login.manager;

import ctrip.foundation.FoundationContextHolder;

public class LoginUtil {

    public static void logOut() {
        LoginManager.prefs(FoundationContextHolder.context).edit().clear().apply();
    }
}
