package com.zt.base;

import android.os.Bundle;

/**
 * Base screen of the train module's pages: the framework's base screen plus the hook that loads
 * the page's remarks once the page is built.
 */
public class ZTBaseActivity extends BaseActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadRemark();
    }

    /**
     * Loads remarks (notices) the page shows. The default has none.
     */
    protected void loadRemark() {
    }
}
