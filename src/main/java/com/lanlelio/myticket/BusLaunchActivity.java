/*
 * Launch screen routed at "/app/launch" that prepares the app and then hands off to the main bus
 * screen. onCreate runs the base launch work, a debug-only initializer and a one-time removal of
 * the old bus city database file. updateConfig copies the delivery-city config into preferences.
 * When a network is present it also refreshes train stations, train cities, airports and hotel
 * cities on a background executor, each writing through TrainDBUtil. gotoHomePage opens the
 * "/bus12308/main" route and closes this screen once that screen is reached.
 */
package com.lanlelio.myticket;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltarex.bus.util.AppInitializer;
import com.zhixingapp.jsc.BaseService;
import com.zt.base.activity.BaseLaunchActivity;
import com.zt.base.api.UpdateAPI;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.TrainStationModel;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.ExecutorTool;

import ctrip.android.basebusiness.env.Env;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@Route(path = "/app/launch")
public class BusLaunchActivity extends BaseLaunchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old bus city database is deleted once; the "hasUpgradeBusDB" preference then reads
        // true and later launches keep it.
        super.onCreate(savedInstanceState);

        // 测试环境才进入
        if (ZTConfig.isDebug) {
            // Guarded by ZTConfig.isDebug, so release builds skip this initializer entirely.
            AppInitializer.getInstance().init(getApplicationContext());
        }

        // 更新数据库
        deleteBusCityDatabaseFlow();
    }

    @Override
    public void gotoHomePage() {
        // The path matches the @Route on BusMainActivity. Only onArrival acts, finishing this
        // launch screen after the target opens, so if the route is lost or interrupted the launch
        // screen stays on top.
        ARouter.getInstance().build("/bus12308/main").navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        });
    }

    @Override
    public void updateConfig() {
        super.updateConfig();
        // 配送地区 (the app config list's bus_delivery_city), read by the delivery area picker
        SharedPreferencesHelper.setString("BUS_DELIVERY_CITY", ZTConfig.getString("bus_delivery_city", ""));

        if (hasNetwork()) {
            // The four updates run one after another in a single executor task, off the main
            // thread. Each catches its own exceptions, so a failure in the station update still
            // lets the city, airport and hotel updates run.
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    // 更新车站信息
                    updateTrainStations();
                    // 更新城市信息
                    updateTrainCities();
                    // 更新机场信息
                    updateFlightCities();
                    // 更新酒店城市
                    updateHotelCities();
                }
            });
        }
    }

    private void updateTrainStations() {
        UpdateAPI api = new UpdateAPI();

        try {
            // Requests only stations changed since the stored last update time and stores them
            // with api2.getRemain(); a result that is not OK leaves the stored stations untouched.
            ApiReturnValue<ArrayList<TrainStationModel>> api2 = api.GetTrainStationV3(TrainDBUtil.getInstance().getTrainStatoionLastUpdateTime());
            if (api2.isOk()) {
                ArrayList<TrainStationModel> trainStationModels = api2.getReturnValue();
                TrainDBUtil.getInstance().updateStations(trainStationModels, api2.getRemain());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取城市数据
     */
    private void updateTrainCities() {
        try {
            TrainDBUtil.getInstance().updateFromCityList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 更新机场信息
         */
    private void updateFlightCities() {
        try {
            String maxUpdateTime = "";
            // Only the production environment sends the stored airport timestamp; other
            // environments send an empty string, so the request carries no last-update time there.
            if (Env.isProductEnv()) {
                // 获取当前机场数据中最近更新时间
                maxUpdateTime = TrainDBUtil.getInstance().getFlightCityLastUpdateTime();
            }
            // The airport list arrives through the callback: onSuccess casts the result to a list
            // of FlightAirportModel and writes it to the database, while onError does nothing and
            // leaves the stored airports as they were.
            long callId = BaseService.getInstance().getflightAirportList(
                    maxUpdateTime, new ZTCallbackBase() {
                        @Override
                        public void onSuccess(Object result) {
                            updateFlightCityList((ArrayList<FlightAirportModel>) result);
                        }

                        public void updateFlightCityList(
                                ArrayList<FlightAirportModel> result) {
                            super.onSuccess(result);
                            TrainDBUtil.getInstance().updateFlightCity(result);
                        }

                        @Override
                        public void onError(TZError error) {

                        }
                    });
            callbackIds.add(callId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新酒店信息
     */
    private void updateHotelCities() {
        try {
            // Declared final so the callback hands updateHotelCity the same timestamp that was
            // sent with the request.
            final String updateTime = TrainDBUtil.getInstance()
                    .getHotelCityLastUpdateTime();

            long callId = BaseService
                    .getInstance()
                    .getHotelCityList(
                            updateTime,
                            new ZTCallbackBase() {

                                @Override
                                public void onSuccess(
                                        Object mApiReturnValue) {

                                    updateHotelCityList((ArrayList<HotelCityModel>) mApiReturnValue);

                                }

                                public void updateHotelCityList(
                                        ArrayList<HotelCityModel> result) {
                                    super.onSuccess(result);
                                    TrainDBUtil.getInstance()
                                            .updateHotelCity(result,
                                                    updateTime);
                                }

                                @Override
                                public void onError(TZError error) {

                                }
                            });
            callbackIds.add(callId);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    protected boolean deleteBusCityDatabaseFlow() {
        // Returns false without touching the file once the flag is set, and returns true only when
        // the delete step ran without an exception during this call.
        if (SharedPreferencesHelper.getBoolean("hasUpgradeBusDB", false)) {
            return false;
        }
        try {
            deleteBusCityDatabase(this);
            SharedPreferencesHelper.setBoolean("hasUpgradeBusDB", true);
        } catch (Exception e) {
            // An exception leaves the flag false, so the next launch attempts the deletion again.
            SharedPreferencesHelper.setBoolean("hasUpgradeBusDB", false);
            return false;
        }
        return true;
    }

    protected void deleteBusCityDatabase(Context context) throws IOException {
        // A missing file at ZTConfig.BUS_CITY_DATABASE_FILEPATH is not treated as an error, and
        // the flag is still set to true.
        final File file = new File(ZTConfig.BUS_CITY_DATABASE_FILEPATH);
        if (null != file && file.exists()) {
            file.delete();
        }
    }
}
