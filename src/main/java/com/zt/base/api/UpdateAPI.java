package com.zt.base.api;

import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.TrainStationModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Updates of the local base data.
 */
public class UpdateAPI extends BaseBusAPI {

    /**
     * Train stations changed since {@code lastUpdateTime} (GET, method "train.getTrainStationV3").
     * The list is the reply's "return" array; the reply's "lastUpdateTime" (the time to store with
     * them) comes back as the remain value.
     */
    public ApiReturnValue<ArrayList<TrainStationModel>> GetTrainStationV3(Object lastUpdateTime)
            throws AppException {
        ApiReturnValue<ArrayList<TrainStationModel>> apiReturnValue = new ApiReturnValue<ArrayList<TrainStationModel>>();
        params.put("method", "train.getTrainStationV3");
        params.put("lastUpdateTime", lastUpdateTime == null ? "" : String.valueOf(lastUpdateTime));
        JSONObject result = getFunction();
        apiReturnValue.setCode(result.optInt("code"));
        apiReturnValue.setMessage(result.optString("message"));
        apiReturnValue.setRemain(result.optString("lastUpdateTime"));
        JSONArray stations = result.optJSONArray("return");
        if (stations != null) {
            apiReturnValue.setReturnValue((ArrayList<TrainStationModel>) JsonTools
                    .getBeanList(stations.toString(), TrainStationModel.class));
        }
        return apiReturnValue;
    }
}
