package com.zt.train.api;

import com.zt.base.AppException;
import com.zt.base.api.UpdateAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.TrainStationModel;

import java.util.ArrayList;

/**
 * Train station updates for the local station database.
 */
public class TrainStationApi extends UpdateAPI {

    /**
     * Stations changed since lastUpdateTime; the remain value is the update time to store with
     * them (see UpdateAPI.GetTrainStationV3).
     */
    public ApiReturnValue<ArrayList<TrainStationModel>> getTrainStations(Object lastUpdateTime) throws AppException {
        return GetTrainStationV3(lastUpdateTime);
    }
}
