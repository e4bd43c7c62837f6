/*
 * Checks MenuTagManager's red-dot tags. A tag given for a menu id shows until saveOrderCenterTag
 * records its version as seen. A new manager reads that seen version back with loadTags, and the
 * same tag with a different version shows again.
 */
package com.weltarex.bus.ordercache;

import static org.junit.Assert.assertEquals;

import com.lanlelio.myticket.TestBackend;
import com.weltarex.bus.model.MenuTagModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTagManagerTest {

    /**
     * Takes flat triples of id, tag and v, e.g. ("order_center", "新", "2") makes one model; the
     * argument count must be a multiple of three.
     */
    private static ArrayList<MenuTagModel> tags(String... idTagV) {
        ArrayList<MenuTagModel> list = new ArrayList<MenuTagModel>();
        for (int i = 0; i < idTagV.length; i += 3) {
            MenuTagModel tag = new MenuTagModel();
            tag.id = idTagV[i];
            tag.tag = idTagV[i + 1];
            tag.v = idTagV[i + 2];
            list.add(tag);
        }
        return list;
    }

    @Test
    public void aRedDotShowsUntilItsVersionIsSeenAndAgainForANewVersion() throws Exception {
        TestBackend.start();
        MenuTagManager manager = new MenuTagManager();
        assertEquals("", manager.getOrderCenterTag());
        manager.setMenuTags(tags("order_center", "新", "2", "user_center", "hot", "5"));
        // An empty list after a full one leaves the earlier tags in place, as the asserts that
        // follow show.
        manager.setMenuTags(new ArrayList<MenuTagModel>());
        assertEquals("新", manager.getOrderCenterTag());
        assertEquals("5", manager.getUserCenterValue());
        // No coupon tag was given, so its getter gives the empty string.
        assertEquals("", manager.getCouponCenterTag());

        manager.saveOrderCenterTag();
        assertEquals("", manager.getOrderCenterTag());

        // after a restart the seen version is read back
        MenuTagManager restarted = new MenuTagManager();
        // loadTags reads back the version saved above, so version 2 stays hidden while version 3
        // shows.
        restarted.loadTags();
        restarted.setMenuTags(tags("order_center", "新", "2"));
        assertEquals("", restarted.getOrderCenterTag());
        restarted.setMenuTags(tags("order_center", "惠", "3"));
        assertEquals("惠", restarted.getOrderCenterTag());
    }
}
