/*
 * Keeps a short list of recent route searches as one comma-joined string in shared preferences
 * under a single key. Each entry is two place names joined by a hyphen. addHistory moves a repeat
 * to the end and trims the oldest so at most six remain, removeHistory drops one match, and
 * clearHistory stores an empty string. Every change reads the list through getHistory, which
 * supplies a default entry when nothing is stored, so that default is written back as a real entry
 * on the first add. A comma inside a place name splits it into two entries when read back.
 */
package com.weltarex.bus.util;

import android.text.TextUtils;

import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/*
    使用方式:
    SearchHistory.getInstance().addHistory("江苏", "南京")
*/

public class SearchHistory {

    private final String storageKey = "ship_20171114_key";
    private final String defaultEntry = "北海-涠洲岛";

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built object.
     * The constructor is public, so other instances can exist, and they all share the same stored
     * data.
     */
    private static volatile SearchHistory instance;

    public SearchHistory () {
    }

    public static SearchHistory getInstance() {
        if (com.hotfix.patchdispatcher.a.a(877, 1) != null) {
            return (SearchHistory)com.hotfix.patchdispatcher.a.a(877, 1).a(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    public boolean clearHistory() {
        if (com.hotfix.patchdispatcher.a.a(877, 2) != null) {
            return (Boolean)com.hotfix.patchdispatcher.a.a(877, 2).a(2, new Object[0], this);
        }
        SharedPreferencesHelper.commitData(storageKey, "");
        return true;
    }
    
    public boolean removeHistory(String entry) {
        if (com.hotfix.patchdispatcher.a.a(877, 3) != null) {
            return (Boolean)com.hotfix.patchdispatcher.a.a(877, 3).a(3, new Object[]{entry}, this);
        }
        // Returns true for any non-empty entry, even when nothing matched. The list is rewritten
        // either way, so removing from an empty store writes the default entry.
        if (!StringUtil.strIsEmpty(entry)) {
            ArrayList<String> history = getHistory();
            if (history != null) {
                Iterator<String> it = history.iterator();
                while (it.hasNext()) {
                    String item = it.next();
                    if (item.equals(entry)) {
                        it.remove();
                        break;
                    }
                }
                // stored as comma-separated entries, matching getHistory()
                SharedPreferencesHelper.commitData(storageKey, TextUtils.join(",", history));
            }
            return true;
        }
        return false;
    }

    public boolean addHistory(String from, String to) {
        if (com.hotfix.patchdispatcher.a.a(877, 4) != null) {
            return (Boolean)com.hotfix.patchdispatcher.a.a(877, 4).a(4, new Object[]{from, to}, this);
        }
        if (StringUtil.strIsEmpty(from) || StringUtil.strIsEmpty(to)) {
            return false;
        }
        String nowHistory = buildHistoryItem(from, to);
        ArrayList<String> history = getHistory();
        Iterator<String> it = history.iterator();
        
        while (it.hasNext()) {
            String item = it.next();
            if (item.equals(nowHistory)) {
                it.remove();
                break;
            }
        }

        // The repeat is removed first, so re-adding an existing entry never evicts another. With
        // six distinct entries already stored, index 0 (the oldest, since new items go at the end)
        // is dropped and the list stays at six.
        if (history.size() >= 6) {
            history.remove(0);
        }
        history.add(nowHistory);

        StringBuilder allHistory = new StringBuilder();
        for (String item : history) {
            allHistory.append(item).append(",");
        }

        // Strips the trailing comma left by the loop above.
        if (allHistory.length() > 0) {
            allHistory.deleteCharAt(allHistory.length() - 1);
        }

        SharedPreferencesHelper.commitData(storageKey, allHistory.toString());
        return true;
    }

    public ArrayList<String> getHistory() {
        if (com.hotfix.patchdispatcher.a.a(877, 5) != null) {
            return (ArrayList<String>)com.hotfix.patchdispatcher.a.a(877, 5).a(5, new Object[0], this);
        }
        ArrayList<String> allHistory = new ArrayList<String>();
        String history = SharedPreferencesHelper.getString(storageKey, "");
        if (StringUtil.strIsNotEmpty(history)) {
            String[] hsItems = history.split(",");
            for (String item : hsItems) {
                allHistory.add(item);
            }
        }

        // An empty store yields a one-item list holding the default entry, never an empty list.
        if (allHistory.size() == 0) {
            allHistory.add(defaultEntry);
        }
        return allHistory;
    }

    private String buildHistoryItem(String from, String to) {
        if (com.hotfix.patchdispatcher.a.a(877, 6) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(877, 6).a(6, new Object[]{from, to}, this);
        }
        return from + "-" + to;
    }
}
