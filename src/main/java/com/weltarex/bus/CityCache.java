/*
 * Keeps one process-wide store of city lists: a current list with its update time, and up to ten
 * more lists keyed by a non-empty string, each stored with the time the caller passes in. Callers
 * write with putCityList and read back with getCityListByKey and getCacheTime. The two maps are
 * filled and cleared together, so a key has a list exactly when it has a time.
 */
package com.weltarex.bus;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.a;
import com.zt.base.model.CityModel;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.HashMap;

public class CityCache {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile CityCache instance;
    private Long updateTime = 0L;
    private ArrayList<CityModel> cityList = new ArrayList<>();
    private HashMap<String, ArrayList<CityModel>> cityListCache = new HashMap<>();
    private HashMap<String, Long> cacheTimes = new HashMap<>();
    public static final int CITY_CACHE_TIMEOUT = 60 * 60;
    public static final int DEFAULT_CACHE_TIMEOUT = 60 * 60;

    public static CityCache getInstance() {
        // When a.a(18, 1) returns an object, the call goes to it with the arguments packed into an
        // Object array, and the body below is skipped. Every method of this class opens with the
        // same check under its own index.
        if (a.a(18, 1) != null) {
            return (CityCache) a.a(18, 1)
                    .a(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (CityCache.class) {
                // Checked again inside the lock, so two threads that both pass the first test
                // still create only one instance.
                if (instance == null) {
                    instance = new CityCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<CityModel> getCityList() {
        if (a.a(18, 2) != null) {
            return (ArrayList<CityModel>) a.a(18, 2)
                    .a(2, new Object[0], this);
        }

        return cityList;
    }

    public void setCityList(ArrayList<CityModel> cityList) {
        if (a.a(18, 3) != null) {
            a.a(18, 3).a(3,
                    new Object[]{cityList}, this);
            return;
        }

        this.cityList = cityList;
    }

    public Long getUpdateTime() {
        if (a.a(18, 4) != null) {
            return (Long) a.a(18, 4)
                    .a(4, new Object[0], this);
        }

        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        if (a.a(18, 5) != null) {
            a.a(18, 5).a(5,
                    new Object[]{updateTime}, this);
            return;
        }

        this.updateTime = updateTime;
    }

    public void putCityList(String key, Long time, ArrayList<CityModel> cityList) {

        if (a.a(18, 6) != null) {
            a.a(18, 6).a(6,
                    new Object[]{key, time, cityList}, this);
            return;
        }

        // Empty keys are dropped without touching the cache, and so are lists that PubFun.isEmpty
        // reports as empty.
        if(!isValidKey(key)) return;

        if (PubFun.isEmpty(cityList)) {
            return;
        }

        // 超过最大缓存数，清除之前的缓存
        if (cityListCache.size() >= 10) {
            // With ten keys stored, adding an eleventh, or even storing one of the ten again,
            // empties both maps first. The cache then holds a single entry.
            cityListCache.clear();
            cacheTimes.clear();
        }

        cityListCache.put(key, cityList);
        cacheTimes.put(key, time);
    }

    public Long getCacheTime(String key) {
        if (a.a(18, 7) != null) {
            return (Long) a.a(18, 7)
                    .a(7, new Object[]{key}, this);
        }

        // 0 serves as the time both for an empty key and for a key that was never stored or has
        // been cleared.
        if (!isValidKey(key)) return 0L;

        if (cacheTimes.containsKey(key)) {
            return cacheTimes.get(key);
        }

        return 0L;
    }

    public ArrayList<CityModel> getCityListByKey(String key) {
        if (a.a(18, 8) != null) {
            return (ArrayList<CityModel>) a.a(18, 8)
                    .a(8, new Object[]{key}, this);
        }
        // An empty key gets a fresh empty list. A non-empty key that was never stored, or was
        // cleared, gets null from the map.
        if (!isValidKey(key)) return new ArrayList<>();

        return cityListCache.get(key);
    }


    private boolean isValidKey(String key){
        if (a.a(18, 9) != null) {
            return (boolean) a.a(18, 9)
                    .a(9, new Object[]{key}, this);
        }

        if(TextUtils.isEmpty(key)){
            return false;
        }
        return true;
    }

}
