/*
 * Builds chat page addresses as a base address followed by query parameters: buildUrl serves two
 * prebus groups and buildOrderUrl serves order-related chat. Both methods first refresh userId and
 * userPhone from LoginManager.getUserModel(). They then choose a group code, origin, platform and
 * login type, where some of these depend on whether AppUtil reports the TY or the ZX app. The one
 * shared instance keeps the last user values between calls. Every method first asks ASMUtils for a
 * dispatcher under 563 and its own number, and when one exists it returns that dispatcher's result
 * instead of running its own body.
 */
package com.weltarex.bus.ordercache;

import com.hotfix.patchdispatcher.ASMUtils;
import com.zt.base.utils.AppUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * 智能客服url构建类
 * */
public class LiveChatUrlBuilder {
	/**
	 * 智能客服实例
	 * */
	private static volatile LiveChatUrlBuilder instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, the
     * inner test stops two threads from each creating one, and volatile makes the finished
     * instance visible to other threads.
     */
    public static LiveChatUrlBuilder getInstance() {
        if(ASMUtils.getInterface(563,1)!=null){
            return (LiveChatUrlBuilder) ASMUtils.getInterface(563,1).accessFunc(1, new Object[0],null);
        }else{
            if (instance == null) {
                synchronized (LiveChatUrlBuilder.class) {
                    if (instance == null) {
                        instance = new LiveChatUrlBuilder();
                    }
                }
            }
            return instance;

        }
    }

	/**
	 * 常用值
	 * */
	private final String prebusGroup1 = "prebus1";
	private final String prebusGroup2 = "prebus2";
	private final String tyOrigin = "12304";
	private final String zxOrigin = "13305";
	private final String tyLoginType = "2";
	private final String zxLoginType = "3";
	//域名地址
	private final String liveChatBaseUrl = "http://m.livechat.example/webapp/livechath5/chat?GroupCode=";
	
	/**
	 * 用户手机号
	 * */
	private String userPhone = "";
	/**
	 * 用户id
	 * */
	private String userId = "";
	
	/**
	 * 获得默认的url
	 * */
	public String getDefaultUrl(){
        if(ASMUtils.getInterface(563,2)!=null){
            return (String) ASMUtils.getInterface(563,2).accessFunc(2, new Object[0],this);
        }else{
            // Type 1 takes the default branch of buildUrl.
            return buildUrl(1);

        }
	}
	
	/**
	 * 构建url
	 * */
	public String buildUrl(int type){
        if(ASMUtils.getInterface(563,3)!=null){
            return (String) ASMUtils.getInterface(563,3).accessFunc(3, new Object[]{type},this);
        }else{
            // The user fields are refreshed first so that busuid and busphone carry the current
            // login.
            loadUserInfo();
            // Any type other than 2 keeps these defaults, while type 2 switches to prebus2,
            // platform 1, and the origin and login type that depend on the app.
            String groupCode = prebusGroup1;
            String origin = "32104";
            String platform = "3";
            String loginType = tyLoginType;

            if(type == 2){
                groupCode = prebusGroup2;
                loginType = getLoginType();
                origin = getOriginCode();
                platform = "1";
            }

            // For type 1 the query reads
            // GroupCode=prebus1&origin=32104&at=3&version=3.1&platform=3&logintype=2&isInApp=3&busuid=<userId>&busphone=<userPhone>.
            StringBuffer builder = new StringBuffer();
            //GroupCode渠道
            builder.append(liveChatBaseUrl);
            builder.append(groupCode);
            //origin渠道号
            builder.append("&origin=");
            builder.append(origin);
            //at类型
            builder.append("&at=3");
            //version
            builder.append("&version=3.1");

            //平台
            builder.append("&platform=");
            builder.append(platform);

            //登录类型
            builder.append("&logintype=");
            builder.append(loginType);

            //App类型
            builder.append("&isInApp=3");

            builder.append("&busuid=");
            builder.append(userId);

            //手机号
            builder.append("&busphone=");
            builder.append(userPhone);
            return builder.toString();

        }
	}
	
	/**
	 * 获得默认的url
	 * */
	public String getServiceUrl(){
        if(ASMUtils.getInterface(563,4)!=null){
            return (String) ASMUtils.getInterface(563,4).accessFunc(4, new Object[0],this);
        }else{
            // Empty order id and package type leave orderid empty and apply the afterbus1
            // defaults.
            return buildOrderUrl("","");

        }
	}
	
	/**
	 * 构建url
	 * orderId:订单ID
	 * packageType:产品类型
	 * */
	public String buildOrderUrl(String orderId,String packageType){
        if(ASMUtils.getInterface(563,5)!=null){
            return (String) ASMUtils.getInterface(563,5).accessFunc(5, new Object[]{orderId,packageType},this);
        }else{
            loadUserInfo();
            String groupCode = "afterbus1";
            String origin = "1232";

            // Here the login type depends on the app for every package type, whereas buildUrl
            // makes it depend on the app only for type 2.
            String loginType = getLoginType();


            String platform = "3";

            String atType = "2";

            // The match ignores case, so pointbus also switches to afterbus2 and platform 1; a
            // null packageType keeps the defaults because equalsIgnoreCase(null) is false.
            if("pointBus".equalsIgnoreCase(packageType)){
                groupCode = "afterbus2";
                platform = "1";
            }


            StringBuffer builder = new StringBuffer();
            //GroupCode渠道
            builder.append(liveChatBaseUrl);
            builder.append(groupCode);
            //origin渠道号
            builder.append("&origin=");
            builder.append(origin);
            //at类型
            builder.append("&at=");
            builder.append(atType);
            // For example, buildOrderUrl("123", "pointBus") gives
            // GroupCode=afterbus2&origin=1232&at=2&case=-1&orderid=123&version=3.1&platform=1
            // followed by the login type and user parameters.
            builder.append("&case=");
            builder.append("-1");
            //订单ID
            builder.append("&orderid=");
            builder.append(orderId);


            //版本号
            builder.append("&version=3.1");

            //平台
            builder.append("&platform=");
            builder.append(platform);

            //登录类型
            builder.append("&logintype=");
            builder.append(loginType);

            //App类型
            builder.append("&isInApp=3");

            builder.append("&busuid=");
            builder.append(userId);

            //手机号
            builder.append("&busphone=");
            builder.append(userPhone);

            return builder.toString();

        }
	}
	
	/**
	 * 加载用户信息
	 * */
	private void loadUserInfo(){
        if(ASMUtils.getInterface(563,6)!=null){
            ASMUtils.getInterface(563,6).accessFunc(6, new Object[0],this);
        }else {
            LoginUserInfoViewModel userModel = LoginManager.getUserModel();
            // With no user model, userId and userPhone keep the values from an earlier call; they
            // are empty strings only until a user has first been found.
            if(userModel != null){
                userId = userModel.userID;
                userPhone = userModel.mobilephone;
            }

        }
	}
	
	/**
	 * 获得渠道号
	 * */
	private String getOriginCode(){
        if(ASMUtils.getInterface(563,7)!=null){
            return (String) ASMUtils.getInterface(563,7).accessFunc(7, new Object[0],this);
        }else{
            //处理ORIGIN
            String origin = tyOrigin;
            // TY is checked before ZX, so if both report true the TY code wins; if neither does,
            // tyOrigin is used.
            if(AppUtil.isTYApp()){
                origin = tyOrigin;
            }else if(AppUtil.isZXApp()){
                origin = zxOrigin;
            }
            return origin;

        }
	}
	
	/**
	 * 获得登录类型
	 * */
	private String getLoginType(){
        if(ASMUtils.getInterface(563,8)!=null){
            return (String) ASMUtils.getInterface(563,8).accessFunc(8, new Object[0],this);
        }else{
            //登录类型
            String loginType = tyLoginType;
            // This uses the same order as getOriginCode: TY is checked first, and tyLoginType is
            // used when neither app check passes.
            if(AppUtil.isTYApp()){
                loginType = tyLoginType;
            }else if(AppUtil.isZXApp()){
                loginType = zxLoginType;
            }
            return loginType;

        }
	}
}
