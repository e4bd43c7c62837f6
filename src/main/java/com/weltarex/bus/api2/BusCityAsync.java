/*
 * Loads bus departure and destination city lists from TrainDBUtil instead of a network API, using
 * the same listener-plus-execute pattern. Each task catches AppException itself and still returns
 * a list.
 */
package com.weltarex.bus.api2;

import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.CityModel;

import java.util.ArrayList;

public class BusCityAsync extends BaseApiImpl {

    public void fetchCityList(IPostListener<ArrayList<CityModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchCityListInBackground();
            }

            public ArrayList<CityModel> fetchCityListInBackground() throws AppException {
                // The list starts empty. If the query throws AppException, the exception goes to
                // handleExceptions and the task then returns this empty list instead of failing.
                ArrayList<CityModel> cityList = new ArrayList<>();
                try {
                    cityList = TrainDBUtil.getInstance().getBusFromCityList(true);
                } catch (AppException e) {
                    e.printStackTrace();
                    handleExceptions(e);
                }
                return cityList;
            }
        };
        execute(l, callback);
    }

    /**
     * fromCity and getHotOpenTicketCity are final because the anonymous listener captures them and
     * reads them only when the task runs.
     */
    public void fetchBusToCityList(final String fromCity,final boolean getHotOpenTicketCity,
                                    IPostListener<ArrayList<CityModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchBusToCityListInBackground();
            }

            public ArrayList<CityModel> fetchBusToCityListInBackground() throws AppException {
                ArrayList<CityModel> cityList = new ArrayList<>();
                try {
                    // Both arguments go unchanged to getBusToCityList; on failure the task ends
                    // with an empty list, as in fetchCityList.
                    cityList = TrainDBUtil.getInstance().getBusToCityList(fromCity, getHotOpenTicketCity);
                } catch (AppException e) {
                    e.printStackTrace();
                    handleExceptions(e);
                }
                return cityList;
            }
        };
        execute(l, callback);
    }
}
