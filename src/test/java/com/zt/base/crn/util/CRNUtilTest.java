/*
 * Opens a React Native page URL through CRNUtil.openCRNPage and builds CRNStandInActivity from the
 * intent the host recorded. The test joins the texts of the lines in zt_host_lines with newlines.
 * It then checks that the module, initial page, bundle path and extra orderNumber parameter each
 * appear as their own line.
 */
package com.zt.base.crn.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelio.myticket.R;
import com.lanlelio.myticket.TestBackend;
import com.zt.base.crn.CRNStandInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CRNUtilTest {

    @Test
    public void aReactNativePageOpensTheStandInShowingModulePageAndParameters() throws Exception {
        TestBackend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home screen's order card opens an order
        CRNUtil.openCRNPage(host, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1"
                + "&initialPage=OrderDetail&orderNumber=B1001", null);
        CRNStandInActivity page = Robolectric.buildActivity(CRNStandInActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Each child is cast to TextView, so every child of zt_host_lines must be a TextView.
        StringBuilder shown = new StringBuilder();
        ViewGroup lines = (ViewGroup) page.findViewById(R.id.zt_host_lines);
        for (int i = 0; i < lines.getChildCount(); i++) {
            shown.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        String text = shown.toString();
        // Each expected text ends in a newline, so it must match up to a line's end; a longer
        // value such as B10012 would not pass.
        assertTrue(text, text.contains("模块: Bus\n") && text.contains("页面: OrderDetail\n")
                && text.contains("包: /rn_bus/index.android.js\n") && text.contains("orderNumber = B1001\n"));
    }
}
