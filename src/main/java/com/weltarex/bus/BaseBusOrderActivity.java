/*
 * Base for order screens that time page loading and build statistics maps. onCreate starts a
 * PerformanceModel, performance_statistics ends it and reports the elapsed time once through
 * page_performance_statistics, and generate_business_statistics fills a map with departure and
 * arrival city and station.
 */
package com.weltarex.bus;

import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.PerformanceModel;
import com.weltarex.bus.model.UBTFromTo;

import java.util.HashMap;
import java.util.Map;

public class BaseBusOrderActivity extends BaseBusActivity {



    protected PerformanceModel perforModel = new PerformanceModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(10, 1) != null) {
            PatchDispatcher.getPatch(10, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Started after super.onCreate, so the base class setup is not part of the measured time.
        perforModel.generate_start();
    }

    /**
     * UBT page_performance_statistics辅助函数
     */
    protected synchronized void performance_statistics() {
        if (PatchDispatcher.getPatch(10, 2) != null) {
            PatchDispatcher.getPatch(10, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The model is marked invalid before it is timed, inside a synchronized method, so only
        // the first call reports and later calls find it invalid.
        if (perforModel.isValid()) {
            perforModel.setInValid();
            perforModel.generate_end();
            page_performance_statistics(perforModel.getElapsedByStr());
        }
    }

    /**
     * 生成包含出发/到达城市和车站的业务统计参数
     */
    protected synchronized Map<String, Object> generate_business_statistics(String beginCity, String beginStation, String arriveCity, String arriveStation) {
        if (PatchDispatcher.getPatch(10, 3) != null) {
            return (Map<String, Object>) PatchDispatcher.getPatch(10, 3).dispatch(3, new Object[]{beginCity, beginStation, arriveCity, arriveStation}, this);
        }

        Map business_params = new HashMap();

        UBTFromTo start = new UBTFromTo();
        start.name = beginCity;
        start.station = beginStation;

        UBTFromTo end = new UBTFromTo();
        end.name = arriveCity;
        end.station = arriveStation;

        // Arguments go in unchanged under from_city, from_station, to_city and to_station; null
        // values are kept as null entries.
        business_params.put("from_city", beginCity);
        business_params.put("from_station", beginStation);
        business_params.put("to_city", arriveCity);
        business_params.put("to_station", arriveStation);

        return business_params;
    }


}
