package com.zt.train.service;

import android.app.IntentService;
import android.content.Intent;

import com.zt.base.AppException;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.TrainStationModel;
import com.zt.train.api.TrainStationApi;

import java.util.ArrayList;

/**
 * Refreshes the app's cached base data in the background: the train stations changed since the
 * last update and the bus departure city list. Stops itself when done.
 */
public class InitAppDataService extends IntentService {

    public InitAppDataService() {
        super("InitAppDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TrainDBUtil db = TrainDBUtil.getInstance();
        try {
            ApiReturnValue<ArrayList<TrainStationModel>> stations = new TrainStationApi()
                    .getTrainStations(db.getTrainStatoionLastUpdateTime());
            if (stations.isOk()) {
                db.updateStations(stations.getReturnValue(), stations.getRemain());
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        db.updateFromCityList(true);
    }
}
