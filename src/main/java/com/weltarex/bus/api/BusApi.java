/*
 * Builds and sends bus search, detail and recommendation requests, and turns each JSON reply into
 * an ApiReturnValue holding the reply code, the message and a parsed model. Every public method
 * first asks ASMUtils for an interface under the pair (460, n). When one exists, the arguments are
 * boxed into an Object array and the result of its accessFunc is returned in place of the body.
 * Otherwise the method writes the inherited url and params fields, or extra JSON through
 * addJSONParams. It then calls getFunction() or postJsonWithHead() and reads code, message and a
 * payload key from the JSONObject it gets back.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.RecommendBusModel;
import com.weltarex.bus.model.RecommendTrainModel;
import com.weltarex.bus.util.FileUtil;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries url and params from BaseBusAPI, and the methods overwrite that state
 * before sending. The values a method writes are therefore in place when its request goes out, and
 * url stays as last written for later calls on the same instance.
 */
public class BusApi extends BaseBusAPI {

    /**
     * Posts a JSON search for buses from departureName to arrivalName on departureDate, with the
     * user's coordinates and candidate departure stations added. It parses the data object into
     * BusListModel2 only when the reply code passes isOk().
     */
    public ApiReturnValue<BusListModel2> getNearbyBusList(String departureName, String arrivalName,
            String departureDate, String utmsource, List<String> fromStationList, String userLat,
            String userLng) throws AppException {
        // When an interface is registered for (460, 1), the seven arguments are handed to its
        // accessFunc in declaration order and its result is returned as is; the rest of the method
        // does not run.
        if (ASMUtils.getInterface(460, 1) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 1)
                    .accessFunc(1, new Object[]{departureName, arrivalName, departureDate, utmsource,
                            fromStationList, userLat, userLng}, this);
        }
        ApiReturnValue<BusListModel2> apiReturnValue = new ApiReturnValue<>();

        // ZTConfig.isDebug chooses between the test gateway and the production host for the same
        // getBusList path. The choice is written into the shared url field before the request is
        // sent.
        if (ZTConfig.isDebug) {
            url = "http://gateway.uat.travelapp.example/restapi/soa2/13906/json/getBusList";
        } else {
            url = "https://m.travelapp.example/restapi/soa2/13906/json/getBusList";
        }

        params.put("fromCity", departureName);
        params.put("toCity", arrivalName);
        params.put("fromDate", departureDate);
        params.put("utmsource", utmsource);
        JSONObject busListExtendParams = new JSONObject();
        // The location is sent only when both coordinates are non-empty. For example, userLat
        // "31.2" and userLng "121.4" give userLocation "31.2,121.4". If either is missing,
        // busListExtendParams goes out as an empty object.
        if (StringUtil.strIsNotEmpty(userLat) && StringUtil.strIsNotEmpty(userLng)) {
            try {
                String userLoc = userLat + "," + userLng;
                busListExtendParams.put("userLocation", userLoc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray fromStationJsonArray = new JSONArray();
        // When PubFun.isEmpty reports the list empty, the empty array built above is kept, so the
        // body still carries a fromStationList key instead of dropping it.
        if (!PubFun.isEmpty(fromStationList)) {
            fromStationJsonArray = new JSONArray(fromStationList);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromStationList", fromStationJsonArray);
            jsonObject.put("busListExtendParams", busListExtendParams);
            // Both nested objects are handed to addJSONParams together. If a put throws, the
            // exception is printed, addJSONParams is skipped, and the request is still posted.
            addJSONParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject resultJson = postJsonWithHead();

        // optInt yields 0 when code is missing or not numeric, so a malformed reply still produces
        // an ApiReturnValue with a code set.
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));

        // Data is parsed only when isOk() accepts the code. If it does not, or data is absent, or
        // getBean returns null, no return value is set and callers see only the code and message.
        if (apiReturnValue.isOk()) {
            JSONObject dataObject = resultJson.optJSONObject("data");
            if (dataObject != null) {
                BusListModel2 busList2Model = JsonTools
                        .getBean(dataObject.toString(), BusListModel2.class);
                if (busList2Model != null) {
                    apiReturnValue.setReturnValue(busList2Model);
                }
            }
        }
        return apiReturnValue;
    }

    /**
     * Requests the bus list for a route through the method product.getBusList on whatever url the
     * instance holds. It wraps the notices and the BusModel rows in one BusListModel, which is
     * returned even when the reply has neither.
     */
    public ApiReturnValue<BusListModel> getBusList(int isForcedDSearch, int isForcedASearch,
            String departureName, String arrivalName, String stationName, String departureDate,
            boolean isNowBuy) throws AppException {
        // The primitive arguments are boxed for accessFunc: both ints as Integer, and isNowBuy as
        // a Byte of 1 for true or 0 for false.
        if (ASMUtils.getInterface(460, 2) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 2)
                    .accessFunc(2,
                            new Object[]{new Integer(isForcedDSearch), new Integer(isForcedASearch),
                                    departureName, arrivalName, stationName, departureDate,
                                    new Byte(isNowBuy ? (byte) 1 : (byte) 0)}, this);
        }
        ApiReturnValue<BusListModel> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "product.getBusList");
        params.put("fromCity", departureName);
        params.put("toCity", arrivalName);
        // The force flags are sent as decimal strings; for example, isForcedDSearch 1 becomes "1".
        params.put("isForcedDSearch", isForcedDSearch + "");
        params.put("isForcedASearch", isForcedASearch + "");
        params.put("fromDate", departureDate);
        params.put("fromStation", stationName);
        params.put("v", "1.0");

        BusListModel busListModel = new BusListModel();
        JSONArray resultArray;
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        // notices is parsed only when it is a JSON object. bus_line_notice goes into the remain
        // field of the ApiReturnValue, not into the model.
        if (resultJson.optJSONObject("notices") != null) {
            busListModel.setNotices(JsonTools
                    .getBean(resultJson.optJSONObject("notices").toString(), NoticeModel.class));
        }
        apiReturnValue.setRemain(resultJson.optString("bus_line_notice"));
        // busModels stays null when return is missing or not an array. The list set on the model
        // can therefore be null even though the BusListModel itself is always set.
        ArrayList<BusModel> busModels = null;
        resultArray = resultJson.optJSONArray("return");
        if (resultArray != null) {
            busModels = (ArrayList<BusModel>) JsonTools
                    .getBeanList(resultArray.toString(), BusModel.class);
        }
        busListModel.setBusModels(busModels);
        apiReturnValue.setReturnValue(busListModel);
        return apiReturnValue;
    }

    /**
     * Fetches the details of one bus run through product.getBusDetail, keyed by cities, stations,
     * bus number, date and time. It returns the parsed BusModel, or null when return is not an
     * object.
     */
    public ApiReturnValue<BusModel> getBusDetail(String fromCityName, String toCityName,
            String fromSationName, String toStationName, String busNumber, String departureDate,
            String departureTime, String productId) throws AppException {
        if (ASMUtils.getInterface(460, 3) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 3)
                    .accessFunc(3, new Object[]{fromCityName, toCityName, fromSationName, toStationName,
                            busNumber, departureDate, departureTime, productId}, this);
        }
        ApiReturnValue<BusModel> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "product.getBusDetail");
        params.put("v", "1.0");
        params.put("fromCity", fromCityName);
        params.put("toCity", toCityName);
        params.put("fromStation", fromSationName);
        params.put("toStation", toStationName);
        params.put("busNumber", busNumber);
        params.put("fromDate", departureDate);
        params.put("fromTime", departureTime);
        // productId is sent under the name symbol, and only when it is non-empty.
        if (StringUtil.strIsNotEmpty(productId)) {
            params.put("symbol", productId);
        }

        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONObject resultObject = resultJson.optJSONObject("return");
        BusModel busModel = null;
        if (resultObject != null) {
            // The raw return JSON is passed to FileUtil.saveTextFile with the name busDetail.txt
            // before parsing, so the text is handed over even if getBean cannot map it.
            FileUtil.saveTextFile(resultObject.toString(), "busDetail.txt");
            busModel = JsonTools.getBean(resultObject.toString(), BusModel.class);
        }
        apiReturnValue.setReturnValue(busModel);
        return apiReturnValue;
    }

    /**
     * Asks product.recommendTrain for a train option on the same route and date, with the client
     * marked as android-app. When the return object is present, it becomes a RecommendTrainModel;
     * otherwise the return value is null.
     */
    public ApiReturnValue<RecommendTrainModel> getRecommendTrain(String fromCity, String toCity,
            String departureDayStr) throws AppException {
        if (ASMUtils.getInterface(460, 4) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 4)
                    .accessFunc(4, new Object[]{fromCity, toCity, departureDayStr}, this);
        }
        ApiReturnValue<RecommendTrainModel> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "product.recommendTrain");
        params.put("fromCity", fromCity);
        params.put("toCity", toCity);
        params.put("fromDate", departureDayStr);
        params.put("clientType", "android-app");
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONObject resultObject = resultJson.optJSONObject("return");
        RecommendTrainModel trainModel = null;
        if (resultObject != null) {
            trainModel = JsonTools
                    .getBean(resultObject.toString(), RecommendTrainModel.class);
        }
        apiReturnValue.setReturnValue(trainModel);
        return apiReturnValue;
    }

    /**
     * Asks the busrecommend endpoint for connecting trips from a city and station to the
     * destination. url is overwritten in place, so it stays pointed at this endpoint for any later
     * method on the instance that does not set its own.
     */
    public ApiReturnValue<List<BusUnionTrip>> getConnectRecommend(String departureName,
            String arrivalName, String departureSta, String departureDate) throws AppException {
        if (ASMUtils.getInterface(460, 5) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 5)
                    .accessFunc(5, new Object[]{departureName, arrivalName, departureSta, departureDate},
                            this);
        }
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?";
        ApiReturnValue<List<BusUnionTrip>> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "recommend.connectRecommend");
        params.put("fromCity", departureName);
        params.put("fromStation", departureSta);
        params.put("toCity", arrivalName);
        params.put("date", departureDate);
        params.put("businessType", "bus");
        params.put("ref", "weltarex.android");
        params.put("v", "1.0");
        // clientType comes from getBusOrderClientType() in BaseBusAPI, not from a fixed string as
        // in getRecommendTrain.
        params.put("clientType", getBusOrderClientType());
        ArrayList<BusUnionTrip> resultList = new ArrayList<>();
        JSONArray resultArray;
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        resultArray = resultJson.optJSONArray("return");
        ArrayList<BusUnionTrip> resultUTArray = null;
        if (resultArray != null) {
            resultUTArray = (ArrayList<BusUnionTrip>) JsonTools.getBeanList(resultArray.toString(),
                    BusUnionTrip.class);
        }
        // A missing or non-array return gives an empty list instead of null. For example, a reply
        // with only code and message yields [].
        apiReturnValue.setReturnValue(resultArray != null ? resultUTArray : resultList);
        return apiReturnValue;
    }

    /**
     * Same request shape and fallback as getConnectRecommend, but with method
     * recommend.getAllConnectCity and no ref parameter. The return array is mapped to
     * BusUnionConnectCityModel items.
     */
    public ApiReturnValue<List<BusUnionConnectCityModel>> getAllConnectCity(String departureName,
            String arrivalName, String departrueSta, String departureDate) throws AppException {
        if (ASMUtils.getInterface(460, 6) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 6)
                    .accessFunc(6, new Object[]{departureName, arrivalName, departrueSta, departureDate},
                            this);
        }
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?";
        ApiReturnValue<List<BusUnionConnectCityModel>> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "recommend.getAllConnectCity");
        params.put("fromCity", departureName);
        params.put("fromStation", departrueSta);
        params.put("toCity", arrivalName);
        params.put("date", departureDate);
        params.put("businessType", "bus");
        params.put("v", "1.0");
        params.put("clientType", getBusOrderClientType());
        List<BusUnionConnectCityModel> resultList = new ArrayList<BusUnionConnectCityModel>();
        JSONArray resultArray;
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        resultArray = resultJson.optJSONArray("return");
        List<BusUnionConnectCityModel> resultUTArray = null;
        if (resultArray != null) {
            resultUTArray = JsonTools
                    .getBeanList(resultArray.toString(), BusUnionConnectCityModel.class);
        }
        apiReturnValue.setReturnValue(resultArray != null ? resultUTArray : resultList);
        return apiReturnValue;
    }

    /**
     * Takes the date as a Calendar and formats it with DateUtil.formatDate before sending. It adds
     * the connect city and connectType to a route query against the busrecommend endpoint, and
     * handles the result list the same way as getConnectRecommend.
     */
    public ApiReturnValue<List<BusUnionTrip>> getConnectDetail(String departureCityName,
            String arrivalCityName, Calendar departureDay, String connectCityName,
            String connectType) throws AppException {
        if (ASMUtils.getInterface(460, 7) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 7)
                    .accessFunc(7, new Object[]{departureCityName, arrivalCityName, departureDay,
                            connectCityName, connectType}, this);
        }
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?";
        ApiReturnValue<List<BusUnionTrip>> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "recommend.getConnectDetail");
        params.put("fromCity", departureCityName);
        params.put("connectCity", connectCityName);
        params.put("toCity", arrivalCityName);
        params.put("fromDate", DateUtil.formatDate(departureDay));
        params.put("businessType", "bus");
        params.put("v", "1.0");
        params.put("connectType", connectType);
        params.put("clientType", getBusOrderClientType());
        ArrayList<BusUnionTrip> resultList = new ArrayList<>();
        JSONArray resultArray;
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        resultArray = resultJson.optJSONArray("return");
        List<BusUnionTrip> resultUTArray = null;
        if (resultArray != null) {
            resultUTArray = JsonTools
                    .getBeanList(resultArray.toString(), BusUnionTrip.class);
        }
        apiReturnValue.setReturnValue(resultArray != null ? resultUTArray : resultList);
        return apiReturnValue;
    }

    /**
     * Queries product.recommendBus using the short parameter names from, to and date, with
     * ischeapest set to "true".
     */
    public ApiReturnValue<RecommendBusModel> getRecommendBus(String departureName,
            String arrivalName, String shouldBeginDate) throws AppException {
        if (ASMUtils.getInterface(460, 8) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 8)
                    .accessFunc(8, new Object[]{departureName, arrivalName, shouldBeginDate}, this);
        }
        ApiReturnValue<RecommendBusModel> apiReturnValue = new ApiReturnValue<>();

        // url is replaced only in debug builds. In other builds the request goes to whatever url
        // the instance already holds, including one left by an earlier call.
        if (ZTConfig.isDebug) {
            url = "https://m.travelapp.example/restapi/busphp/app/index.php?";
        }

        params.put("method", "product.recommendBus");
        params.put("from", departureName);
        params.put("to", arrivalName);
        params.put("date", shouldBeginDate);
        params.put("channel", "weltarex");
        params.put("client_type", "app");
        params.put("ischeapest", "true");

        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONArray resultArray = resultJson.optJSONArray("return");
        RecommendBusModel recommendBusModel = null;
        if (resultArray != null) {
            // Only the first element of return is parsed. An array of three entries yields the
            // first one as a RecommendBusModel. An empty array makes optJSONObject(0) return null,
            // so the return value is null.
            JSONObject resultObject = resultArray.optJSONObject(0);
            if (resultObject != null) {
                recommendBusModel = JsonTools
                        .getBean(resultObject.toString(), RecommendBusModel.class);
            }
        }
        apiReturnValue.setReturnValue(recommendBusModel);

        return apiReturnValue;
    }

    /**
     * Sends product.getWhereToGo with the same route and run fields as getBusDetail but without
     * symbol. It logs the url and the raw return object through SYLog.error, and returns the
     * parsed BusModel or null.
     */
    public ApiReturnValue<BusModel> getWhereToGo(String fromCityName, String toCityName,
            String fromSationName, String toStationName, String busNumber, String departureDate,
            String departureTime) throws AppException {
        if (ASMUtils.getInterface(460, 9) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 9)
                    .accessFunc(9, new Object[]{fromCityName, toCityName, fromSationName, toStationName,
                            busNumber, departureDate, departureTime}, this);
        }
        ApiReturnValue<BusModel> apiReturnValue = new ApiReturnValue<>();
        params.put("method", "product.getWhereToGo");
        params.put("v", "1.0");
        params.put("fromCity", fromCityName);
        params.put("toCity", toCityName);
        params.put("fromStation", fromSationName);
        params.put("toStation", toStationName);
        params.put("busNumber", busNumber);
        params.put("fromDate", departureDate);
        params.put("fromTime", departureTime);

        SYLog.error("getBaseBusDetail .url = " + url);
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));

        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONObject resultObject = resultJson.optJSONObject("return");
        BusModel busModel = null;
        if (resultObject != null) {
            SYLog.error("getWhereToGo = " + resultObject.toString());
            busModel = JsonTools.getBean(resultObject.toString(), BusModel.class);
        }

        apiReturnValue.setReturnValue(busModel);

        return apiReturnValue;
    }

    /**
     * 获取车次基本信息
     */
    public ApiReturnValue<BusModel> getBusBaseInfo(String fromCityName, String toCityName,
            String fromSationName, String toStationName, String busNumber, String departureDate,
            String departureTime) throws AppException {
        if (ASMUtils.getInterface(460, 10) != null) {
            return (ApiReturnValue) ASMUtils.getInterface(460, 10)
                    .accessFunc(10, new Object[]{fromCityName, toCityName, fromSationName, toStationName,
                            busNumber, departureDate, departureTime}, this);
        }
        ApiReturnValue<BusModel> apiReturnValue = new ApiReturnValue<>();
        // The parameter set matches getWhereToGo; only the method name differs, and nothing is
        // logged or handed to FileUtil.
        params.put("method", "product.getBusBaseInfo");
        params.put("v", "1.0");
        params.put("fromCity", fromCityName);
        params.put("toCity", toCityName);
        params.put("fromStation", fromSationName);
        params.put("toStation", toStationName);
        params.put("busNumber", busNumber);
        params.put("fromDate", departureDate);
        params.put("fromTime", departureTime);

        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONObject resultObject = resultJson.optJSONObject("return");
        BusModel busModel = null;
        if (resultObject != null) {
            busModel = JsonTools.getBean(resultObject.toString(), BusModel.class);
        }
        apiReturnValue.setReturnValue(busModel);

        return apiReturnValue;
    }

}
