/*
 * Builds the nested JSON search request for a bus query from plain arguments, unless
 * PatchDispatcher supplies a patch that builds it instead.
 */
package com.weltarex.bus.crn;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class BusQueryBuilder {
    public static JSONObject buildQueryParams(String fromCity, String toCity, String fromStation, String date, int fromSearch, int toSearch, String utmSource) {

        if(PatchDispatcher.getPatch(580, 1) != null){return (JSONObject)PatchDispatcher.getPatch(580, 1).accessDispatch(1, new Object[]{fromCity,toCity,fromStation,date,fromSearch,toSearch,utmSource}, null);}
        // The result has the shape {query: {from: {name, station, isForcedDSearch}, to: {name,
        // isForcedASearch}, date, utmSource}}; only the origin carries a station.
        JSONObject json = new JSONObject();
        JSONObject query = new JSONObject();
        JSONObject from = new JSONObject();
        from.put("name", fromCity);
        from.put("station", fromStation);
        // Only the value 1 turns the flag on: fromSearch 1 gives true, while 0, 2 or -1 give
        // false; the same rule applies to toSearch below.
        from.put("isForcedDSearch", fromSearch == 1);
        query.put("from", from);
        JSONObject to = new JSONObject();
        to.put("name", toCity);
        to.put("isForcedASearch", toSearch == 1);
        query.put("to", to);
        query.put("date", date);
        query.put("utmSource", utmSource);
        json.put("query", query);
        return json;
    }
}
