/*
 * Wraps six HomeApi requests as AsyTaskListener tasks: getRecommendConfig, getNearestStation,
 * checkBookDates, getUrgeTicketButton, doUrgeTicket and getShipAdvs. Each public method takes its
 * arguments as final parameters so the anonymous listener can capture them. The listener's
 * doInBackground calls a typed helper, and the helper creates a new HomeApi and returns its
 * ApiReturnValue unchanged. The listener and the callback then go to the inherited execute, and
 * the class keeps no fields between calls.
 */
package com.weltarex.bus.api2;

import com.weltarex.bus.api.HomeApi;
import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.UrgeTicket;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class BusHomeAsync extends BaseApiImpl {

    public void fetchHomeRecom(IPostListener<ApiReturnValue<ArrayList<HomeRecomConfigModel>>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchHomeRecomInBackground();
            }

            public ApiReturnValue<ArrayList<HomeRecomConfigModel>> fetchHomeRecomInBackground() throws AppException {
                return new HomeApi().getRecommendConfig();
            }
        };
        execute(l, callback);
    }

    /**
     * lat and lng are forwarded unchanged to getNearestStation, in that order.
     */
    public void fetchCityStation(final double lat, final double lng,
                                 IPostListener<ApiReturnValue<BusCityStationModel>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchCityStationInBackground();
            }

            public ApiReturnValue<BusCityStationModel> fetchCityStationInBackground() throws AppException {
                return new HomeApi().getNearestStation(lat, lng);
            }
        };
        execute(l, callback);
    }

    public void fetchCheckBookDates(final String fromCity,final String toCity,final String fromCode,
                                    final String toCode,final String fromType,final String toType,
                                    IPostListener<ApiReturnValue<ArrayList<CheckBookDateModel>>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchCheckBookDatesInBackground();
            }

            public ApiReturnValue<ArrayList<CheckBookDateModel>> fetchCheckBookDatesInBackground() throws AppException {
                // The six strings are passed by position, so their order must stay the same as in
                // the signature above: from city, to city, from code, to code, from type, to type.
                // Swapping two of these String arguments would still compile.
                return new HomeApi().checkBookDates(fromCity, toCity, fromCode, toCode, fromType, toType);
            }
        };
        execute(l, callback);
    }

    public void fetchUrgeTicket(final String fromCity,final String toCity,final String fromCode,
                                final String toCode, final String dptDate,final String seatType,
                                final String ticketType,
                                IPostListener<ApiReturnValue<UrgeTicket>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchUrgeTicketInBackground();
            }

            public ApiReturnValue<UrgeTicket> fetchUrgeTicketInBackground() throws AppException {
                // Seven String arguments are passed by position in exactly the order declared
                // above, so any reordering of this signature must be mirrored here.
                return new HomeApi().getUrgeTicketButton(fromCity, toCity, fromCode, toCode, dptDate, seatType, ticketType);
            }
        };
        execute(l, callback);
    }

    /**
     * This method runs HomeApi.doUrgeTicket with a train number and a ticket type id and reports
     * its String result.
     */
    public void fetchStringPair(final String trainNo, final String ticketTypeId,
                                IPostListener<ApiReturnValue<String>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchStringPairInBackground();
            }

            public ApiReturnValue<String> fetchStringPairInBackground() throws AppException {
                return new HomeApi().doUrgeTicket(trainNo, ticketTypeId);
            }
        };
        execute(l, callback);
    }

    public void fetchAdList(IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>> callback) {
        AsyTaskListener l = new AsyTaskListener() {
            @Override
            public Object doInBackground() throws AppException {
                return fetchAdListInBackground();
            }

            public ApiReturnValue<ArrayList<AdInMobiModel>> fetchAdListInBackground() throws AppException {
                // getShipAdvs returns a list of AdInMobiModel, which is why this callback is typed
                // over an ArrayList.
                return new HomeApi().getShipAdvs();
            }
        };
        execute(l, callback);
    }
}
