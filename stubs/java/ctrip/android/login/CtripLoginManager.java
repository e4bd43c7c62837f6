// Stand-in for the sign-in module's CtripLoginManager: the signed-in user, as LoginManager has it.
package ctrip.android.login;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

public class CtripLoginManager {

    /** The signed-in user's id, or "" when nobody is signed in. */
    public static String getUserID() {
        LoginUserInfoViewModel user = LoginManager.getUserModel();
        return user == null ? "" : user.userID;
    }

    public static LoginUserInfoViewModel getUserModel() {
        return LoginManager.getUserModel();
    }
}
