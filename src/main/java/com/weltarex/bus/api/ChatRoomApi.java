/*
 * Wraps the chat room endpoints of the bus service: registering an IM account, listing chat rooms
 * for that account, joining a group, and reading two banner configurations. Each public method
 * first asks ASMUtils for a dispatcher under group 455 and its own index. If one exists, the call
 * is handed to it with the arguments and this instance, and the local body is skipped. Otherwise
 * the method assigns the inherited url, fills any params, calls postJsonWithHead, and copies the
 * response code and message into a fresh ApiReturnValue. It adds a parsed model only when isOk
 * reports success.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMChatRoomConfig;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室相关
 */

public class ChatRoomApi extends BaseBusAPI {
    /**
     * 注册IMId
     */
    public ApiReturnValue<IMAccountModel> registerAccount() throws AppException {
        // The same index goes to both getInterface and accessFunc, and each method in this class
        // uses its own index from 1 to 5.
        if (ASMUtils.getInterface(455, 1) != null) {
            return (ApiReturnValue<IMAccountModel>) ASMUtils.getInterface(455, 1).accessFunc(1, new Object[0], this);
        } else {
            ApiReturnValue<IMAccountModel> apiResult = new ApiReturnValue<IMAccountModel>();
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.registerAccount";
            JSONObject object = postJsonWithHead();
            // Code and message are copied only when the response carries a 'return' object;
            // otherwise the result goes back with neither set from the response.
            JSONObject data = object.optJSONObject("return");
            if (data != null) {
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
                if (apiResult.isOk()) {
                    // The whole 'return' object is mapped onto IMAccountModel; a null bean leaves
                    // the return value unset while code and message stay filled.
                    IMAccountModel imAccountModel = JsonTools.getBean(data.toString(), IMAccountModel.class);
                    if (imAccountModel != null) {
                        apiResult.setReturnValue(imAccountModel);
                    }
                }
            }
            return apiResult;
        }
    }

    /**
     * 获取聊天室列表
     */
    public ApiReturnValue<ArrayList<IMGroupModel>> getChatRoomList(IMAccountModel imAccountModel) throws AppException {
        if (ASMUtils.getInterface(455, 2) != null) {
            return (ApiReturnValue<ArrayList<IMGroupModel>>) ASMUtils.getInterface(455, 2).accessFunc(2, new Object[]{imAccountModel}, this);
        } else {
            ApiReturnValue<ArrayList<IMGroupModel>> apiResult = new ApiReturnValue<ArrayList<IMGroupModel>>();
            url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.list";
            try {
                JSONObject jsonObject = new JSONObject();
                // Basic params from BasicParamsCache and the account fields go into one JSON
                // object attached by setParams_extra, while isDev goes into the flat params map.
                JSONObject basicParams = BasicParamsCache.getInstance().getBusVersionModel2Json();
                if (basicParams != null) {
                    jsonObject.put("basicParams", basicParams);
                }
                // With a null account the 'user' object is left out entirely rather than sent with
                // empty fields.
                if (imAccountModel != null) {
                    JSONObject userData = new JSONObject();
                    userData.put("imid", imAccountModel.getImId());
                    userData.put("token", imAccountModel.getToken());
                    userData.put("openid", imAccountModel.getOpenId());
                    userData.put("appid", imAccountModel.getAppid());
                    userData.put("ticket", imAccountModel.getTicket());
                    userData.put("secret", imAccountModel.getSecret());
                    jsonObject.put("user", userData);
                }
                // isDev is "1" in debug builds and "0" otherwise.
                if (ZTConfig.isDebug) {
                    this.params.put("isDev", "1");
                } else {
                    this.params.put("isDev", "0");
                }
                this.setParams_extra(jsonObject);
            } catch (JSONException e) {
                // On JSONException the trace is printed and the request is still sent below,
                // missing whatever steps of the try had not yet run, which can include isDev and
                // the extra params.
                e.printStackTrace();
            }
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
                // The list starts empty and is stored even when the code is not OK, so whenever a
                // response object arrives the caller gets a list value; it is replaced only when
                // the call is OK and 'return' is an array.
                ArrayList<IMGroupModel> chatRoomList = new ArrayList<IMGroupModel>();
                if (apiResult.isOk()) {
                    JSONArray result = object.optJSONArray("return");
                    if (result != null) {
                        chatRoomList = (ArrayList<IMGroupModel>) JsonTools.getBeanList(result.toString(), IMGroupModel.class);
                    }
                }
                apiResult.setReturnValue(chatRoomList);
            }
            return apiResult;
        }
    }

    /**
     * 加群
     */
    public ApiReturnValue<IMAccountModel> joinGroup(String groupId, String IMId) throws AppException {
        if (ASMUtils.getInterface(455, 3) != null) {
            return (ApiReturnValue<IMAccountModel>) ASMUtils.getInterface(455, 3).accessFunc(3, new Object[]{groupId, IMId}, this);
        } else {
            ApiReturnValue<IMAccountModel> apiResult = new ApiReturnValue<IMAccountModel>();
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=chatRoom.joinGroup";
            // group_id and im_id go into the flat params map, not into the extra JSON used by
            // getChatRoomList.
            params.put("group_id", groupId);
            params.put("im_id", IMId);
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
                JSONObject result = object.optJSONObject("return");
                if (result != null && apiResult.isOk()) {
                }
            }
            return apiResult;
        }
    }

    /**
     * 聊天室配置
     */
    public ApiReturnValue<IMChatRoomConfig> getChatRoomConfig() throws AppException {
        if (ASMUtils.getInterface(455, 4) != null) {
            return (ApiReturnValue<IMChatRoomConfig>) ASMUtils.getInterface(455, 4).accessFunc(4, new Object[0], this);
        } else {
            // The key query parameter names the config entry, and the same name is used below to
            // pick the entry out of the 'return' object.
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=chat_room_banner_config";
            ApiReturnValue<IMChatRoomConfig> apiResult = new ApiReturnValue<IMChatRoomConfig>();
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
                if (apiResult.isOk()) {
                    JSONObject result = object.optJSONObject("return");
                    if (result != null) {
                        // The config arrives as a string value inside 'return', so JsonTools
                        // parses it a second time. For example, return
                        // {"chat_room_banner_config":"{...}"} yields the bean built from the inner
                        // string.
                        String config = result.optString("chat_room_banner_config");
                        IMChatRoomConfig chatRoomConfig = JsonTools.getBean(config, IMChatRoomConfig.class);
                        apiResult.setReturnValue(chatRoomConfig);
                    }
                }
            }
            return apiResult;
        }
    }

    /**
     * 聊天室首页图
     */
    public ApiReturnValue<IMHomeImageConfig> getHomeImageConfig() throws AppException {
        if (ASMUtils.getInterface(455, 5) != null) {
            return (ApiReturnValue<IMHomeImageConfig>) ASMUtils.getInterface(455, 5).accessFunc(5, new Object[0], this);
        } else {
            // Same flow as getChatRoomConfig, with a different key whose string value is mapped to
            // IMHomeImageConfig.
            url = "http://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=ky12308_im_home_banner_config";
            ApiReturnValue<IMHomeImageConfig> apiResult = new ApiReturnValue<IMHomeImageConfig>();
            JSONObject object = postJsonWithHead();
            if (object != null) {
                apiResult.setCode(object.optInt("code"));
                apiResult.setMessage(object.optString("message"));
                if (apiResult.isOk()) {
                    JSONObject result = object.optJSONObject("return");
                    if (result != null) {
                        String config = result.optString("ky12308_im_home_banner_config");
                        IMHomeImageConfig chatRoomConfig = JsonTools.getBean(config, IMHomeImageConfig.class);
                        apiResult.setReturnValue(chatRoomConfig);
                    }
                }
            }
            return apiResult;
        }
    }
}
