/*
 * Checks the traffic search history kept by SearchHistoryUtil: a repeated search is stored once
 * and moved to the front, a search can be deleted by its station names, and clearing empties the
 * list.
 */
package com.weltarex.bus.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlelio.myticket.TestBackend;
import com.zt.base.model.KeywordQuery;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryUtilTest {

    /**
     * Builds a query with departure and arrival names and codes, the four fields the history
     * stores and compares.
     */
    private static KeywordQuery query(String from, String fromCode, String to, String toCode) {
        KeywordQuery query = new KeywordQuery();
        query.setDepartureName(from);
        query.setDepartureCode(fromCode);
        query.setArrivalName(to);
        query.setArrivalCode(toCode);
        return query;
    }

    @Test
    public void trafficSearchesAreNewestFirstOnceEachAndCanBeDeletedOrCleared() throws Exception {
        TestBackend.start();
        // Starts from an empty history, so the counts below reflect only the saves made in this
        // test.
        SearchHistoryUtil.clearTrafficSearchHistory();
        SearchHistoryUtil.saveTrafficSearch(query("北京", "BJP", "天津", "TJP"));
        SearchHistoryUtil.saveTrafficSearch(query("上海", "SHH", "杭州", "HZH"));
        // The repeat of the first search leaves the count at 2 and moves that search ahead of the
        // later one.
        SearchHistoryUtil.saveTrafficSearch(query("北京", "BJP", "天津", "TJP"));
        List<KeywordQuery> history = SearchHistoryUtil.getTrafficSearchHistory();
        assertEquals(2, history.size());
        assertEquals("北京", history.get(0).getDepartureName());
        assertEquals("TJP", history.get(0).getArrivalCode());
        assertEquals("杭州", history.get(1).getArrivalName());

        // Codes are empty in this query yet the entry is still removed, so delete matches on the
        // names.
        SearchHistoryUtil.deleteTrafficSearch(query("北京", "", "天津", ""));
        assertEquals("上海", SearchHistoryUtil.getTrafficSearchHistory().get(0).getDepartureName());
        assertEquals(1, SearchHistoryUtil.getTrafficSearchHistory().size());
        SearchHistoryUtil.clearTrafficSearchHistory();
        assertTrue(SearchHistoryUtil.getTrafficSearchHistory().isEmpty());
    }
}
