/*
 * Holds the id and display-name lists for three levels of area selection in one shared instance.
 * Each load method clears its level's two lists and refills them in step from AreaModel entries,
 * so index i of the returned names matches index i of that level's id list. A caller reads a
 * chosen item's id by taking its position in the names list and looking it up through the id
 * getter. The next load for the same level replaces both lists. For cities and sub-areas, the
 * caller picks which group to load by the id it passes as the map key.
 */
package com.weltarex.bus.util;

import android.content.Context;

import com.weltarex.bus.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 区域信息缓存类
 */
public class AreaCache {

    private Context context;
    /**
     * The load methods return these name lists by reference, so a later load on the same level
     * clears and refills the very list object an earlier caller received.
     */
    private ArrayList<String> areaNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> subAreaNames = new ArrayList<>();
    /**
     * Public id lists are kept index-for-index with the name lists. A setter swaps in a new list
     * object, and the next load then clears and fills that object instead.
     */
    public ArrayList<String> areaIds = new ArrayList<>();
    public ArrayList<String> cityIds = new ArrayList<>();
    public ArrayList<String> subAreaIds = new ArrayList<>();

    public ArrayList<String> getAreaIds() {
        // If this lookup returns non-null, its result is returned and the field read below is
        // skipped. Every method here begins with the same kind of check.
        if (com.hotfix.patchdispatcher.a.a(873, 1) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 1).a(1, new Object[0], this);
        }
        return areaIds;
    }

    public ArrayList<String> getCityIds() {
        if (com.hotfix.patchdispatcher.a.a(873, 2) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 2).a(2, new Object[0], this);
        }
        return cityIds;
    }

    public void setCityIds(ArrayList<String> cityIds) {
        if (com.hotfix.patchdispatcher.a.a(873, 3) != null) {
            com.hotfix.patchdispatcher.a.a(873, 3).a(3, new Object[]{cityIds}, this);
            return;
        }
        this.cityIds = cityIds;
    }

    public ArrayList<String> getSubAreaIds() {
        if (com.hotfix.patchdispatcher.a.a(873, 4) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 4).a(4, new Object[0], this);
        }
        return subAreaIds;
    }

    public void setSubAreaIds(ArrayList<String> subAreaIds) {
        if (com.hotfix.patchdispatcher.a.a(873, 5) != null) {
            com.hotfix.patchdispatcher.a.a(873, 5).a(5, new Object[]{subAreaIds}, this);
            return;
        }
        this.subAreaIds = subAreaIds;
    }

    public void setAreaIds(ArrayList<String> areaIds) {
        if (com.hotfix.patchdispatcher.a.a(873, 6) != null) {
            com.hotfix.patchdispatcher.a.a(873, 6).a(6, new Object[]{areaIds}, this);
            return;
        }
        this.areaIds = areaIds;
    }

    /**
     * Created on the first getInstance call and reused afterwards. The constructor is private, so
     * getInstance is the only way to obtain one.
     */
    public static AreaCache instance;

    private AreaCache() {
    }

    public static AreaCache getInstance() {
        if (com.hotfix.patchdispatcher.a.a(873, 7) != null) {
            return (AreaCache) com.hotfix.patchdispatcher.a.a(873, 7).a(7, new Object[0], null);
        }
        if (instance == null) {
            instance = new AreaCache();
        }
        return instance;
    }

    public ArrayList<String> loadAreas(List<AreaModel> area) {
        if (com.hotfix.patchdispatcher.a.a(873, 8) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 8).a(8, new Object[]{area}, this);
        }
        // Both lists are cleared before filling so ids and names stay aligned. For example, 3
        // models yield 3 names at positions 0 to 2, with their tids at the same positions.
        if (areaIds.size() > 0) {
            areaIds.clear();
        }
        if (areaNames.size() > 0) {
            areaNames.clear();
        }
        for (int i = 0; i < area.size(); i++) {
            areaNames.add(area.get(i).getName());
            areaIds.add(area.get(i).getTid());
        }
        return areaNames;
    }

    public ArrayList<String> loadCities(HashMap<String, ArrayList<AreaModel>> areaCityMap, String id) {
        if (com.hotfix.patchdispatcher.a.a(873, 9) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 9).a(9, new Object[]{areaCityMap, id}, this);
        }
        if (cityIds.size() > 0) {
            cityIds.clear();
        }
        if (cityNames.size() > 0) {
            cityNames.clear();
        }
        ArrayList<AreaModel> cityList = new ArrayList<AreaModel>();
        // The map is keyed by a parent id, and every entry under that key becomes one city name
        // and one id. A key that is not in the map makes get return null, so the size call in the
        // loop throws NullPointerException.
        List<AreaModel> taoList = areaCityMap.get(id);
        for (int i = 0; i < taoList.size(); i++) {
            cityNames.add(taoList.get(i).getName());
            cityIds.add(taoList.get(i).getTid());
        }
        return cityNames;
    }

    public ArrayList<String> loadSubAreas(HashMap<String, ArrayList<AreaModel>> areaAreaMap, String id) {
        if (com.hotfix.patchdispatcher.a.a(873, 10) != null) {
            return (ArrayList<String>) com.hotfix.patchdispatcher.a.a(873, 10).a(10, new Object[]{areaAreaMap, id}, this);
        }
        if (subAreaIds.size() > 0) {
            subAreaIds.clear();
        }
        if (subAreaNames.size() > 0) {
            subAreaNames.clear();
        }
        List<AreaModel> taoList = null;
        if (taoList == null) {
            taoList = new ArrayList<AreaModel>();
        } else {
            taoList.clear();
        }
        // Only the list fetched from the map here is read. The same missing-key behaviour as in
        // loadCities applies.
        taoList = areaAreaMap.get(id);
        for (int i = 0; i < taoList.size(); i++) {
            subAreaNames.add(taoList.get(i).getName());
            subAreaIds.add(taoList.get(i).getTid());
        }
        return subAreaNames;
    }

}
