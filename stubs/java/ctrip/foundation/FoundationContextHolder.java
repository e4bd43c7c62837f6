// Stand-in for the foundation module's FoundationContextHolder: the application context, set by
// the Application in onCreate.
package ctrip.foundation;

import android.content.Context;

public class FoundationContextHolder {
    public static Context context;
}
