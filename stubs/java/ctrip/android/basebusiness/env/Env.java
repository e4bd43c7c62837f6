// Stand-in for the base-business environment switch: the app runs as a production build.
package ctrip.android.basebusiness.env;

public class Env {

    public static boolean isProductEnv() {
        return true;
    }

    public static boolean isUAT() {
        return false;
    }
}
