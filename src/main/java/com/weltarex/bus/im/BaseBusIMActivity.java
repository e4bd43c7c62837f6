/*
 * Activity base for the IM screens with no behavior of its own: onCreate goes to a replacement
 * from ASMUtils when one is returned, otherwise to the parent.
 */
package com.weltarex.bus.im;

import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.BaseBusActivity;

public class BaseBusIMActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface(738, 1) != null) {
            ASMUtils.getInterface(738, 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
