// Stand-in for the AB-testing service: no experiment runs, so callers take their default branch.
// Setting the app's default SharedPreferences key "abtest_version" (e.g. "B") puts every
// experiment in that version, for trying the other branch.
package ctrip.android.service.abtest;

import android.preference.PreferenceManager;

import java.util.HashMap;

import ctrip.foundation.FoundationContextHolder;

public class CtripABTestingManager {
    public static final String KEY_VERSION = "abtest_version";

    private static final CtripABTestingManager instance = new CtripABTestingManager();

    public static class CtripABTestResultModel {
        /** true when the user is in the experiment. */
        public boolean state;
        public String expVersion;
    }

    public static CtripABTestingManager getInstance() {
        return instance;
    }

    /** The experiment result for the code, or null when no experiment runs. */
    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, HashMap<String, Object> extra) {
        String version = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.context)
                .getString(KEY_VERSION, "");
        if (version.length() == 0) {
            return null;
        }
        CtripABTestResultModel result = new CtripABTestResultModel();
        result.state = true;
        result.expVersion = version;
        return result;
    }
}
