// Stand-in for the sign-in module's user model: the signed-in user as the app reads it.
package ctrip.android.login.provider;

public class LoginUserInfoViewModel {
    public String userID = "";
    /** Ticket sent to the backend as the "auth" header/head member. */
    public String authentication = "";
    public String mobilephone = "";
    public String telephone = "";
    public String nickName = "";
    public String bindedMobilePhone = "";
}
