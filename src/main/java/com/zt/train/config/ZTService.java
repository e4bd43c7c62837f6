package com.zt.train.config;

import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.helper.SharedPreferencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the 12306 base lists (cities, universities for student tickets) from the backend and keeps
 * the latest copy as JSON text in the app's preferences. Each call blocks, so run it off the main
 * thread. A failed load keeps the copy stored before.
 */
public class ZTService {

    /** Preference key of the stored 12306 city list (JSON array text). */
    private static final String KEY_12306_CITY = "all_12306_city";
    /** Preference key of the stored 12306 university list (JSON array text). */
    private static final String KEY_12306_UNIVERSITY = "all_12306_university";

    private static final ZTService instance = new ZTService();

    public static ZTService getInstance() {
        return instance;
    }

    /** GET method "train.get12306CityList"; stores the "return" array. */
    public void all12306City() {
        load("train.get12306CityList", KEY_12306_CITY);
    }

    /** GET method "train.get12306UniversityList"; stores the "return" array. */
    public void all12306University() {
        load("train.get12306UniversityList", KEY_12306_UNIVERSITY);
    }

    private void load(String method, String key) {
        try {
            JSONObject result = new ListRequest().get(method);
            JSONArray list = result.optJSONArray("return");
            if (result.optInt("code") == 1 && list != null) {
                SharedPreferencesHelper.setString(key, list.toString());
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }

    private static class ListRequest extends BaseBusAPI {
        JSONObject get(String method) throws AppException {
            params.put("method", method);
            return getFunction();
        }
    }
}
