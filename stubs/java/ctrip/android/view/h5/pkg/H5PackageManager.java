// Stand-in for the H5 offline-package manager: there is no package list to fetch, so nothing is
// downloaded.
package ctrip.android.view.h5.pkg;

public class H5PackageManager {

    public static void requestAndDownloadH5PackageListForAppStart() {
    }
}
