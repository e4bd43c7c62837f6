package com.zt.base.api;

import com.zt.base.model.BusVersionModel;
import com.zt.base.model.BusVersionModel2;
import com.zt.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * The common "basic params" (version information) that the bus pages send with their logs and
 * that the React Native side and the chat room requests receive. One instance per process.
 */
public class BasicParamsCache {

    private static BasicParamsCache instance;

    private final BusVersionModel busVersionModel = new BusVersionModel();

    private final BusVersionModel2 busVersionModel2 = new BusVersionModel2();

    public static synchronized BasicParamsCache getInstance() {
        if (instance == null) {
            instance = new BasicParamsCache();
        }
        return instance;
    }

    public BusVersionModel getBusVersionModel() {
        return busVersionModel;
    }

    public BusVersionModel2 getBusVersionModel2() {
        return busVersionModel2;
    }

    public JSONObject getBusVersionModelToJson() {
        return JsonUtil.toJsonObject(busVersionModel);
    }

    public JSONObject getBusVersionModel2Json() {
        return JsonUtil.toJsonObject(busVersionModel2);
    }
}
