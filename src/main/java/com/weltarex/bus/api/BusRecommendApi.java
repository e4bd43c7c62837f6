/*
 * Sends recommendation requests for home, no-result and city lookups, and turns each JSON reply
 * into an ApiReturnValue with the code, the message and a parsed model. Every public method first
 * checks ASMUtils under (461, n) and returns that interface's accessFunc result when one is
 * registered. The constructor points the inherited url at the home endpoint, or at the UAT gateway
 * when Env.isUAT() is true. getHomeRecommend and getRecommend append their method name to that
 * url, so they expect the url the constructor left, ending in '&'. The other two methods overwrite
 * url instead.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusRecommendApi extends BaseBusAPI {
    /**
     * The default host is set first and replaced when Env.isUAT() is true. Both values end in
     * param=/api/home&, so later code can append a query pair directly.
     */
    public BusRecommendApi() {
        super();
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?param=/api/home&";
        if (Env.isUAT()) {
            url = "http://gateway.uat.travelapp.example/restapi/busrecommend/index.php?param=/api/home&";
        }
    }

    public ApiReturnValue<ArrayList<HomeRecomBusModel>> getHomeRecommend()
            throws AppException {
        if (ASMUtils.getInterface(461, 1) != null) {
            return (ApiReturnValue<ArrayList<HomeRecomBusModel>>) ASMUtils
                    .getInterface(461, 1)
                    .accessFunc(1, new Object[0],
                    this);
        }
        // The method name is concatenated onto the current url. For example, the constructor's
        // ...index.php?param=/api/home& becomes ...param=/api/home&method=recommend.homeRecommend.
        // No params are added before postJsonWithHead().
        url = url + "method=recommend.homeRecommend";
        ApiReturnValue<ArrayList<HomeRecomBusModel>> apiReturnValue = new ApiReturnValue<ArrayList<HomeRecomBusModel>>();
        JSONObject result = postJsonWithHead();
        apiReturnValue.setCode(result.optInt("code"));
        apiReturnValue.setMessage(result.optString("message"));
        // return is read as a string and passed to getBeanList. optString turns an array value
        // into its JSON text, which is then mapped to HomeRecomBusModel items.
        String returnValue = result.optString("return");
        if (returnValue != null) {
            ArrayList<HomeRecomBusModel> recomBusModels = (ArrayList<HomeRecomBusModel>) JsonTools
                    .getBeanList(returnValue, HomeRecomBusModel.class);
            apiReturnValue.setReturnValue(recomBusModels);
        }
        return apiReturnValue;
    }

    public ApiReturnValue<GetRecommendModel> getRecommend(String date,
            String from, String to, String price) throws AppException {
        if (ASMUtils.getInterface(461, 2) != null) {
            return (ApiReturnValue<GetRecommendModel>) ASMUtils
                    .getInterface(461, 2)
                    .accessFunc(
                            2, new Object[] { date, from, to, price },
                            this);
        }
        // method is carried in the url, while route, date, partner, channel, hasbus and price go
        // into params. All of them are sent together by postJsonWithHead().
        url = url + "method=product.getRecommend";
        params.put("from", from);
        params.put("to", to);
        params.put("date", date);
        params.put("partner", Config.PARTNER);
        params.put("channel", "bus");
        params.put("hasbus", "68");
        ApiReturnValue<GetRecommendModel> apiReturnValue = new ApiReturnValue<GetRecommendModel>();
        params.put("price", price);
        JSONObject result = postJsonWithHead();
        apiReturnValue.setCode(result.optInt("code"));
        apiReturnValue.setMessage(result.optString("message"));
        String returnValue = result.optString("return");
        if (returnValue != null) {
            GetRecommendModel getRecommendModel = JsonTools.getBean(
                    returnValue, GetRecommendModel.class);
            apiReturnValue.setReturnValue(getRecommendModel);
        }
        return apiReturnValue;
    }

    public ApiReturnValue<List<UpperLowerCityModel>> getUpperLowerCities(
            String fromCityName, String toCityName, Calendar departureDay)
            throws AppException {
        if (ASMUtils.getInterface(461, 3) != null) {
            return (ApiReturnValue<List<UpperLowerCityModel>>) ASMUtils
                    .getInterface(461, 3)
                    .accessFunc(
                            3, new Object[] { fromCityName, toCityName,
                                    departureDay }, this);
        }
        // url is reset to the bare busrecommend endpoint, so this call does not depend on the
        // constructor's url; method is passed as a parameter instead.
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?";
        ApiReturnValue<List<UpperLowerCityModel>> apiReturnValue = new ApiReturnValue<List<UpperLowerCityModel>>();
        params.put("method", "recommend.busList");
        params.put("from", fromCityName);
        params.put("to", toCityName);
        params.put("date", DateUtil.formatDate(departureDay));
        params.put("client_type", "weltarex.android");
        ArrayList<UpperLowerCityModel> resultList = new ArrayList<UpperLowerCityModel>();
        JSONArray resultArray;
        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        resultArray = resultJson.optJSONArray("return");
        List<UpperLowerCityModel> resultUTArray = null;
        if (resultArray != null) {
            resultUTArray = JsonTools.getBeanList(resultArray.toString(),
                    UpperLowerCityModel.class);
        }
        // With no return array, the value is an empty list; for example, a reply of only code and
        // message yields [] rather than null.
        apiReturnValue.setReturnValue(resultArray != null ? resultUTArray
                : resultList);
        return apiReturnValue;
    }

    public ApiReturnValue<NoResultRecommend> getNoResultRecommend(String fromCityName, String toCityName, String departureDate) throws AppException {
        if (ASMUtils.getInterface(461, 4) != null) {
            return (ApiReturnValue<NoResultRecommend>) ASMUtils.getInterface(461, 4).accessFunc(4, new Object[]{fromCityName, toCityName, departureDate}, this);
        }
        // url is reset to the production home endpoint without the Env.isUAT() check that the
        // constructor makes, so this request goes to that host in every environment.
        url = "https://m.travelapp.example/restapi/busrecommend/index.php?param=/api/home&";
        ApiReturnValue<NoResultRecommend> apiReturnValue = new ApiReturnValue<NoResultRecommend>();

        params.put("method", "recommend.noResultRecommend");
        params.put("from", fromCityName);
        params.put("to", toCityName);
        params.put("date", departureDate);

        JSONObject resultJson = getFunction();
        apiReturnValue.setCode(resultJson.optInt("code"));
        apiReturnValue.setMessage(resultJson.optString("message"));
        JSONObject jsonObject = resultJson.optJSONObject("return");
        // result is always non-null. plan_a, plan_b and plan_c are parsed independently, so a
        // missing or unmappable plan leaves only that field as the new object had it, while the
        // others still fill in.
        NoResultRecommend result = new NoResultRecommend();
        if (jsonObject!=null){
            // optString renders a nested array as its JSON text and gives an empty string when the
            // key is absent, and strIsNotEmpty skips that case.
            String planAStr = jsonObject.optString("plan_a");
            if(StringUtil.strIsNotEmpty(planAStr)){
                try {
                    // A failure in getBeanList or in the cast is caught and printed, so one bad
                    // plan does not stop the other plans from being read.
                    result.plan_a = (ArrayList<NoResultRecommend.PlanA>)JsonTools.getBeanList(planAStr,NoResultRecommend.PlanA.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String planBStr = jsonObject.optString("plan_b");
            if(StringUtil.strIsNotEmpty(planBStr)){
                try {
                    result.plan_b =  (ArrayList<NoResultRecommend.PlanB>)JsonTools.getBeanList(planBStr,NoResultRecommend.PlanB.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String planCStr = jsonObject.optString("plan_c");
            if(StringUtil.strIsNotEmpty(planCStr)){
                try {
                    result.plan_c = (ArrayList<NoResultRecommend.PlanC>)JsonTools.getBeanList(planCStr,NoResultRecommend.PlanC.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        apiReturnValue.setReturnValue(result);
        return apiReturnValue;
    }


}
