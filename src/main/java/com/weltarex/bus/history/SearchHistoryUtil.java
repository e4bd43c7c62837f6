/*
 * Stores traffic searches, each a departure and an arrival name with their codes, in the user
 * database reached through TrainDBUtil. It converts between the KeywordQuery objects callers use
 * and the UserInfoDB.TrafficSearch records the database holds. Migration reads the old train
 * search history and resolves each pair of station names to stations. It drops pairs without
 * codes, saves the rest as traffic searches and then clears the old list. Every static method
 * first asks ASMUtils.getInterface for a handler under key 581 (582 inside the migration thread)
 * and, when one exists, returns that handler's result instead of running its own body.
 */
package com.weltarex.bus.history;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.db.UserInfoDB;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.Station;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtil {

    // Moves the old train search history into the traffic search history on a background thread.
    public static void migrateSearchHistory() {
        if (ASMUtils.getInterface(581, 1) != null) {
            ASMUtils.getInterface(581, 1).dispatch(1, new Object[0], null);
            return;
        }
        // Database reads and writes run on a new Thread, so the caller returns at once; nothing
        // reports when the work is finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface(582, 1) != null) {
                    ASMUtils.getInterface(582, 1).dispatch(1, new Object[0], this);
                    return;
                }
                List history = SearchHistoryUtil.loadTrainSearchHistory();
                // The old history is cleared only after a non-empty list was saved. If every entry
                // was dropped during conversion, nothing is saved and the old entries stay.
                if (!PubFun.isEmpty(history)) {
                    SearchHistoryUtil.saveTrafficSearchList(history);
                    TrainDBUtil.getInstance().clearSearchHis(0);
                }
            }
        }).start();
    }

    /**
     * Reads the old history stored under key 0 and converts it. Without a handler, the result is
     * an empty list, never null, when there is no history.
     */
    private static List<KeywordQuery> loadTrainSearchHistory() {
        if (ASMUtils.getInterface(581, 2) != null) {
            return (List) ASMUtils.getInterface(581, 2).dispatch(2, new Object[0], null);
        }
        List<OftenLineModel> searchHisList = TrainDBUtil.getInstance().getSearchHisList(0);
        ArrayList result = new ArrayList();
        if (!PubFun.isEmpty(searchHisList)) {
            result.addAll(convertOftenLines(searchHisList));
        }
        return result;
    }

    private static List<KeywordQuery> convertOftenLines(List<OftenLineModel> list) {
        if (ASMUtils.getInterface(581, 3) != null) {
            return (List) ASMUtils.getInterface(581, 3).dispatch(3, new Object[]{list}, null);
        }
        ArrayList result = new ArrayList();
        // Entries that cannot be converted are skipped, so the result may be shorter than the
        // input. For example, three lines with one unknown station give two queries.
        for (OftenLineModel oftenLineModel : list) {
            KeywordQuery query = fromOftenLine(oftenLineModel);
            if (query != null) {
                result.add(query);
            }
        }
        return result;
    }

    private static KeywordQuery fromOftenLine(OftenLineModel oftenLineModel) {
        if (ASMUtils.getInterface(581, 4) != null) {
            return (KeywordQuery) ASMUtils.getInterface(581, 4).dispatch(4, new Object[]{oftenLineModel}, null);
        }
        KeywordQuery keywordQuery = null;
        if (oftenLineModel != null) {
            // Both ends are looked up as train stations by their stored values. A query is built
            // only when both lookups return a station with a non-empty code; otherwise null is
            // returned.
            Station departureStation = TrainDBUtil.getInstance().getTrainStation(oftenLineModel.getFromStation());
            Station arrivalStation = TrainDBUtil.getInstance().getTrainStation(oftenLineModel.getToStation());
            if (!(departureStation == null || TextUtils.isEmpty(departureStation.getCode()) || arrivalStation == null || TextUtils.isEmpty(arrivalStation.getCode()))) {
                keywordQuery = new KeywordQuery();
                keywordQuery.setDepartureName(departureStation.getName());
                keywordQuery.setDepartureCode(departureStation.getCode());
                keywordQuery.setArrivalName(arrivalStation.getName());
                keywordQuery.setArrivalCode(arrivalStation.getCode());
            }
        }
        return keywordQuery;
    }

    /**
     * Null queries are ignored. Others are converted to a TrafficSearch record and passed to
     * updateTrafficSearchHistory.
     */
    public static void saveTrafficSearch(KeywordQuery keywordQuery) {
        if (ASMUtils.getInterface(581, 5) != null) {
            ASMUtils.getInterface(581, 5).dispatch(5, new Object[]{keywordQuery}, null);
        } else if (keywordQuery != null) {
            TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(toTrafficSearch(keywordQuery));
        }
    }

    /**
     * Returns every stored search, in the order getTrafficSearchHistoryList gives them, as new
     * KeywordQuery objects. An empty or missing list gives an empty result.
     */
    public static List<KeywordQuery> getTrafficSearchHistory() {
        if (ASMUtils.getInterface(581, 6) != null) {
            return (List) ASMUtils.getInterface(581, 6).dispatch(6, new Object[0], null);
        }
        List<UserInfoDB.TrafficSearch> trafficSearchHistoryList = TrainDBUtil.getInstance().getUserInfoDB().getTrafficSearchHistoryList();
        ArrayList result = new ArrayList();
        if (!PubFun.isEmpty(trafficSearchHistoryList)) {
            for (UserInfoDB.TrafficSearch trafficSearch : trafficSearchHistoryList) {
                result.add(fromTrafficSearch(trafficSearch));
            }
        }
        return result;
    }

    /**
     * Deletes by passing a TrafficSearch record holding the same four fields. How records are
     * matched is up to UserInfoDB.
     */
    public static void deleteTrafficSearch(KeywordQuery keywordQuery) {
        if (ASMUtils.getInterface(581, 7) != null) {
            ASMUtils.getInterface(581, 7).dispatch(7, new Object[]{keywordQuery}, null);
        } else if (keywordQuery != null) {
            TrainDBUtil.getInstance().getUserInfoDB().deleteTrafficSearchHistory(toTrafficSearch(keywordQuery));
        }
    }

    public static void clearTrafficSearchHistory() {
        if (ASMUtils.getInterface(581, 8) != null) {
            ASMUtils.getInterface(581, 8).dispatch(8, new Object[0], null);
        } else {
            TrainDBUtil.getInstance().getUserInfoDB().clearTrafficSearchHistory();
        }
    }

    /**
     * Saves a batch in one database call. The list must not be null and must hold no null entries,
     * because both are dereferenced here.
     */
    static void saveTrafficSearchList(List<KeywordQuery> list) {
        if (ASMUtils.getInterface(581, 9) != null) {
            ASMUtils.getInterface(581, 9).dispatch(9, new Object[]{list}, null);
            return;
        }
        ArrayList result = new ArrayList();
        for (KeywordQuery keywordQuery : list) {
            result.add(toTrafficSearch(keywordQuery));
        }
        // The whole batch goes to the list form of updateTrafficSearchHistory, while
        // saveTrafficSearch uses the single-record form.
        TrainDBUtil.getInstance().getUserInfoDB().updateTrafficSearchHistory(result);
    }

    /**
     * Copies the two names and two codes into a new record. The query must not be null.
     */
    static UserInfoDB.TrafficSearch toTrafficSearch(KeywordQuery keywordQuery) {
        if (ASMUtils.getInterface(581, 10) != null) {
            return (UserInfoDB.TrafficSearch) ASMUtils.getInterface(581, 10).dispatch(10, new Object[]{keywordQuery}, null);
        }
        UserInfoDB.TrafficSearch trafficSearch = new UserInfoDB.TrafficSearch();
        trafficSearch.departName = keywordQuery.getDepartureName();
        trafficSearch.departCode = keywordQuery.getDepartureCode();
        trafficSearch.arriveName = keywordQuery.getArrivalName();
        trafficSearch.arriveCode = keywordQuery.getArrivalCode();
        return trafficSearch;
    }

    /**
     * Reverses toTrafficSearch by copying the same four fields back into a new KeywordQuery.
     */
    static KeywordQuery fromTrafficSearch(UserInfoDB.TrafficSearch trafficSearch) {
        if (ASMUtils.getInterface(581, 11) != null) {
            return (KeywordQuery) ASMUtils.getInterface(581, 11).dispatch(11, new Object[]{trafficSearch}, null);
        }
        KeywordQuery keywordQuery = new KeywordQuery();
        keywordQuery.setDepartureName(trafficSearch.departName);
        keywordQuery.setDepartureCode(trafficSearch.departCode);
        keywordQuery.setArrivalName(trafficSearch.arriveName);
        keywordQuery.setArrivalCode(trafficSearch.arriveCode);
        return keywordQuery;
    }
}
