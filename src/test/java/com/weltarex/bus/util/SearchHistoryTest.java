/*
 * Checks the ship routes kept by the SearchHistory singleton. Entries are "from-to" strings, and a
 * repeat moves to the end instead of being stored twice. At most six are kept, the oldest dropping
 * out first, and an empty history returns one sample route.
 */
package com.weltarex.bus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanlelio.myticket.TestBackend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void shipSearchesKeepSixOnceEachNewestLast() throws Exception {
        TestBackend.start();
        SearchHistory history = SearchHistory.getInstance();
        // The instance is shared, so it is cleared before the checks.
        history.clearHistory();
        // nothing searched yet: the sample route stands in
        assertEquals(Arrays.asList("北海-涠洲岛"), history.getHistory());
        // An empty destination is refused, and addHistory returns false.
        assertFalse(history.addHistory("上海", ""));

        history.addHistory("上海", "嵊泗");
        history.addHistory("宁波", "舟山");
        // Adding 上海-嵊泗 again moves it behind 宁波-舟山.
        history.addHistory("上海", "嵊泗");
        assertEquals(Arrays.asList("北海-涠洲岛", "宁波-舟山", "上海-嵊泗"), history.getHistory());

        // a seventh route pushes out the oldest
        for (String to : new String[]{"A", "B", "C", "D"}) {
            history.addHistory("厦门", to);
        }
        // Four more routes make seven, so the oldest, the sample route, is dropped.
        assertEquals(Arrays.asList("宁波-舟山", "上海-嵊泗", "厦门-A", "厦门-B", "厦门-C", "厦门-D"), history.getHistory());

        history.removeHistory("上海-嵊泗");
        assertEquals(5, history.getHistory().size());
        // Removing by the joined string moves later entries up: 厦门-A goes from index 2 to 1.
        assertEquals("厦门-A", history.getHistory().get(1));
    }
}
