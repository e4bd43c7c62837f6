/*
 * Opens a page through BusIntentHelper.openWebPage and checks that the started intent targets
 * BaseWebActivity. It then builds that activity from the intent and checks its title, the hidden
 * share button, and that the WebView loaded the given URL. The URL is built on the base returned
 * by TestBackend.start().
 */
package com.zt.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.helper.BusIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void showsAPackagesInfoPage() throws Exception {
        String base = TestBackend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusIntentHelper.openWebPage(host, "套餐说明", base + "/package?id=1");
        // getNextStartedActivity only reads the intent the host recorded, so the page is built by
        // hand from that intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), intent.getComponent().getClassName());
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();

        assertEquals("套餐说明", ((TextView) page.findViewById(R.id.zt_title_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.zt_title_share).getVisibility());
        assertEquals(base + "/package?id=1", shadowOf((android.webkit.WebView) page.findViewById(R.id.zt_web_view))
                .getLastLoadedUrl());
    }
}
