/*
 * Loads the app recommendation list from client config, not from a request. loadAppRecommendations
 * gives execute a listener and taskCallback, and the listener's doInBackground returns
 * fetchAppRecommendations, typed to match the callback. Both steps first ask ASMUtils for a patch
 * and defer to it when one exists.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.AppRecommendModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * APP推荐接口
 *
 */
public class AppRecommendApi extends BaseApiImpl {

    public void loadAppRecommendations(final IPostListener<ArrayList<AppRecommendModel>> taskCallback) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface(542, 1) != null) {
            // The patch gets index 1 and the callback boxed in an array. Returning here means
            // execute is never called on this path.
            ASMUtils.getInterface(542, 1).accessFunc(1, new Object[]{taskCallback}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchAppRecommendations();
            }

            public ArrayList<AppRecommendModel> fetchAppRecommendations() throws AppException {
                if (ASMUtils.getInterface(543, 1) != null) {
                    return (ArrayList<AppRecommendModel>) ASMUtils.getInterface(543, 1).accessFunc(1, new Object[0], this);
                }
                // Starts empty so that a missing "app_recommendation" entry yields an empty list,
                // never null.
                ArrayList<AppRecommendModel> appRecommendationModelArrayList = new ArrayList<>();
                JSONArray appRecommendations = ZTConfig.getJSONArray("app_recommendation");
                if (appRecommendations != null) {
                    // The JSON array is turned back into text and parsed into AppRecommendModel
                    // beans. The cast assumes getBeanList returns an ArrayList.
                    appRecommendationModelArrayList = (ArrayList<AppRecommendModel>) JsonTools.getBeanList(appRecommendations.toString(), AppRecommendModel.class);
                }
                return appRecommendationModelArrayList;
            }

        }, taskCallback);
    }
}
