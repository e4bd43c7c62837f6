// Stand-in for the sign-in module's LoginManager. The user signed in on the stand-in sign-in
// screen (ctrip.android.login.LoginStandInActivity) is kept in SharedPreferences file
// "login_standin" under "phone"; the phone number is the user's id, ticket and mobile number.
package ctrip.android.login.manager;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.FoundationContextHolder;

public class LoginManager {
    public static final String PREFS_NAME = "login_standin";
    public static final String KEY_PHONE = "phone";

    /** The signed-in user, or null. */
    public static LoginUserInfoViewModel getUserModel() {
        if (FoundationContextHolder.context == null) {
            return null;
        }
        String phone = prefs(FoundationContextHolder.context).getString(KEY_PHONE, "");
        if (phone.length() == 0) {
            return null;
        }
        LoginUserInfoViewModel user = new LoginUserInfoViewModel();
        user.userID = phone;
        user.authentication = phone;
        user.mobilephone = phone;
        user.bindedMobilePhone = phone;
        return user;
    }

    /** Same as getUserModel(): the signed-in user, or null. */
    public static LoginUserInfoViewModel safeGetUserModel() {
        return getUserModel();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
