/*
 * Checks the chat URLs from the LiveChatUrlBuilder singleton for a signed-in phone. The default
 * URL is compared whole, while a pre-sale URL and a PointBus order URL are parsed and checked
 * parameter by parameter.
 */
package com.weltarex.bus.ordercache;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.lanlelio.myticket.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveChatUrlBuilderTest {

    @Test
    public void preSaleAndPointBusChatsTakeTheirOwnGroupAndPlatform() throws Exception {
        TestBackend.start();
        // The phone saved here is what the URLs below carry as busuid and busphone.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_standin", 0).edit()
                .putString("phone", "13800000002").commit();
        LiveChatUrlBuilder builder = LiveChatUrlBuilder.getInstance();
        assertEquals("http://m.livechat.example/webapp/livechath5/chat?GroupCode=prebus1&origin=32104&at=3&version=3.1"
                + "&platform=3&logintype=2&isInApp=3&busuid=13800000002&busphone=13800000002", builder.getDefaultUrl());

        // buildUrl(2) changes the group to prebus2, origin to 12304 and platform to 1, against
        // prebus1, 32104 and 3 in the default URL.
        Uri preSale = Uri.parse(builder.buildUrl(2));
        assertEquals("prebus2", preSale.getQueryParameter("GroupCode"));
        assertEquals("12304", preSale.getQueryParameter("origin"));
        assertEquals("1", preSale.getQueryParameter("platform"));

        // An order URL adds orderid and keeps the user's phone; the PointBus type selects the
        // afterbus2 group.
        Uri pointBus = Uri.parse(builder.buildOrderUrl("B1001", "PointBus"));
        assertEquals("afterbus2", pointBus.getQueryParameter("GroupCode"));
        assertEquals("1", pointBus.getQueryParameter("platform"));
        assertEquals("B1001", pointBus.getQueryParameter("orderid"));
        assertEquals("13800000002", pointBus.getQueryParameter("busphone"));
    }
}
