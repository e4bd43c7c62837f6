// Stand-in for the H5 offline-package installer: no offline packages exist, so nothing is installed.
package ctrip.android.view.h5.pkg;

import android.content.Context;

public class H5InstallManager {

    public static void installPackagesForPackageName(Context context, String packageName) {
    }
}
