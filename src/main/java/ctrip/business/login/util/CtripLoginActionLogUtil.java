package ctrip.business.login.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.TrafficStats;
import android.os.Process;
import android.provider.Settings.Secure;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.business.comm.CommConfig;
import ctrip.business.login.CTLoginManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CtripLoginActionLogUtil {	
	private static CtripLoginActionLogUtil actionLogUtil = null;
	private static Context mCtx;
	/** 用戶统计 app id */
	public static String AppID = "UBT_APP_ID";

	/**
	 * Lazily created under the class lock; every other member is static and does not need this
	 * instance.
	 */
	public static synchronized CtripLoginActionLogUtil getInstance() {
		if (actionLogUtil == null) {
			actionLogUtil = new CtripLoginActionLogUtil();
		}
		return actionLogUtil;
	}


	/** app启动后要马上初始化 */
	public static void initApp(Context context){
		mCtx = context;
		String clientID = CTLoginManager.getInstance().getClientID();
		// An empty or null client ID falls back to the default one, so the agent never gets an
		// empty ID from here.
		clientID = StringUtil.emptyOrNull(clientID) ? CTLoginManager.getInstance().getDefaultClientID() : clientID;
		int pid = Process.myPid();
		String processName = "";
		boolean isMainProcess = false;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// If no running process matches this pid, processName stays "" and the process counts as
		// not main. Only a process whose name equals the package name is treated as main.
		for (RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				processName = process.processName;
			}
		}
		if(processName.equals(context.getPackageName())){
			isMainProcess = true;
		}
		// Only the production env type maps to PRD; every other env type goes to DEV.
		if (CTLoginManager.getInstance().getCurrentEnvType() == CommConfig.EnvTypeEnum.ENV_TYPE_PRODUCT) { //生产
			UBTMobileAgent.i().a(context, AppID, clientID, isMainProcess, Environment.PRD);
		} else {
			UBTMobileAgent.i().a(context, AppID, clientID, isMainProcess, Environment.DEV);
		}
		// Runs after the agent is set up, so the current user ID is registered right away.
		setEnvironmentUid();
	}

	/**
	 * 切换用户全业务共用数据
	 */
	public static void setEnvironmentUid(){
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("UID", CTLoginManager.getInstance().getUserID());
		setEnvironmentWithParams(info);
	}
	
	private static long getReceivedBytes() {
		int uid = Process.myUid();
		// Devices without per-uid counters report UNSUPPORTED; that is sent as 0 rather than as
		// the negative marker.
		return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
	}


	private static long getSentBytes() {
		int uid = Process.myUid();
		return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidTxBytes(uid);
	}

	private static void initNativeDataFlow() {
		long receivedBytes = getReceivedBytes();
		long sentBytes = getSentBytes();
        UBTMobileAgent.i().a("fx.ubt.mobile.pv.receivedBytes", receivedBytes);
		UBTMobileAgent.i().a("fx.ubt.mobile.pv.sentBytes", sentBytes);
	}

	/**
	 * 每次切换页面自动记录_receivedBytes_sentBytes值
	 */
	public static void logNativeDataFlow() {
		long receivedBytes = getReceivedBytes();
		long sentBytes = getSentBytes();
        UBTMobileAgent.i().a("fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
		UBTMobileAgent.i().a("fx.ubt.mobile.pv.sentBytes", sentBytes, null);
	}
	
	public static void logHybridDataFlowWithTags(HashMap<String, String> tags) {
		long receivedBytes = getReceivedBytes();
		long sentBytes = getSentBytes();
        UBTMobileAgent.i().a("fx.ubt.mobile.pv.receivedBytes", receivedBytes, tags);
		UBTMobileAgent.i().a("fx.ubt.mobile.pv.sentBytes", sentBytes, tags);
	}
	
	public static int createPageviewIdentify() {
		return UBTMobileAgent.i().g();
	}

	/**
	 * 上传部分设备信息和业务信息，包括用户Id等信息
	 * @param paramMaps 参数Map
	 */
	public static void setEnvironmentWithParams(Map<String, Object> paramMaps) {
        UBTMobileAgent.i().a(paramMaps);
	}
	
	/**
	 * function description    method for pageview
	 * @param pageId                page id string which helps to identify the page
	 */
	public static void logPage(String pageId) {
		logPage(pageId, null);
	}

	/**
	 * function description    method for pageview
	 * @param pageId                page id string which helps to identify the page
	 * @param paramMaps                the page info for the param,orderID and so on
	 */
	public static void logPage(String pageId, Map<String, Object> paramMaps) {
		logPage(pageId, paramMaps, null);
	}

	/**
	 * function description    method for pageview
	 * @param pageId                page id string which helps to identify the page
	 * @param paramMaps                the page info for the param,orderID and so on
	 * @param tags                some tags to enhance the searching and grouping,or some low-cardinality param
	 */
	public static void logPage(String pageId, Map<String, Object> paramMaps, Map<String, String> tags) {
		// A null or empty page id returns before the traffic counters are reported, so nothing at
		// all is sent.
		if (pageId == null || pageId.length() == 0) return;
		// Byte counters go out before the page view on every logPage call.
		logNativeDataFlow(); //SDK向服务更新上报_receivedBytes_sentBytes的值
		
		Map<String, Object> infoMap = appendRemarketingParams(paramMaps);
        UBTMobileAgent.i().a(pageId, infoMap, tags);
	}
	
	/**
	 * 统一跟踪Hybrid页面，附带url
	 */
	public static void logPage4Hybrid(String url, Map<String, Object> paramMap) {
		if (!StringUtil.emptyOrNull(url)) {
			Map<String, Object> infoMap = appendRemarketingParams(paramMap);
			// Put after the shared params are added, so "url" from the caller's map is replaced by
			// the argument.
			infoMap.put("url", url);
			UBTMobileAgent.i().a("o_remarking", (Object) infoMap);
		}
	}
	

	/**
	 * function description     method for the button click to track the usage
	 * @param pageCode                corresponding page id
	 */
	public static void logCode(String pageCode) {
		logCode(pageCode, null);
	}

	/**
	 * function description     method for the button click to track the usage
	 * @param pageCode                corresponding page id
	 * @param paramMaps                params at runtime
	 */
	public static void logCode(String pageCode, Map<String, Object> paramMaps) {
		// Every code is sent with the fixed pair "control" and "click".
		UBTMobileAgent.i().a(pageCode, "control", "click", paramMaps);
	}

	/**
	 * 自定义指标上报
	 * @param key  自定义的指标名称
	 * @param value 指标的值
	 * @param tags 自定义标签
	 */
	public static void logMetrics(String key, Double value, Map<String, String> tags) {
        UBTMobileAgent.i().a(key, value, tags);
	}
	
	/**
	 * Trace的上报
	 */
	public static void logTrace(String key, Object value) {
		logTrace(key, value, null);
	}
	
	/**
	 * Trace的上报
	 */
	public static void logTrace(String key, Object value, Map<String,String> tags) {
		UBTMobileAgent.i().a(key, value, tags);
	}
	
	/**
	 * 记录订单页面
	 * @param orderId  订单信息
	 * @param pageid   页面标识
	 * @param info   订单附属信息
	 */
	public static void logOrder(String orderId, String pageid, Map<String, Object> info) {
		if (info == null){
			info = new HashMap<String, Object>();
		}
		// The caller's map is changed in place, and any existing "orderID" is replaced.
		info.put("orderID", orderId);
		logPage(pageid, info);
	}
	
	/**
	 * 特殊化需求处理
	 * hybrid specific usage
	 */
	public static void logHybridMarketing(String page_id, Map<String, Object> infoMap) {
		if (!StringUtil.emptyOrNull(page_id)) {
			Map<String, Object> map = appendRemarketingParams(infoMap);
			// Put after the shared params are added, so the argument replaces any "page_id" in the
			// caller's map.
			map.put("page_id", page_id);
			UBTMobileAgent.i().a("o_remarking_hybrid", (Object) map);
		}
	}

	public static void freeUBTEnv() {
        UBTMobileAgent.i().f();
	}

	/**
	 * Reads mCtx, so initApp must have run first. A non-null map is filled in place and returned,
	 * so the caller's map gains these keys and any same-named values it held are replaced; a null
	 * map yields a new one.
	 */
	private static Map<String, Object> appendRemarketingParams(Map<String, Object> infoMap) {
		if (infoMap == null) {
			infoMap = new HashMap<String, Object>();
		}
		infoMap.put("app_version", getVersionName(mCtx));
		infoMap.put("country_no", Locale.getDefault().getDisplayCountry());
		infoMap.put("country_language", Locale.getDefault().getDisplayLanguage());
		infoMap.put("androidid", Secure.getString(mCtx.getContentResolver(), Secure.ANDROID_ID));
		String time = DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2);
		infoMap.put("view_time", time);
		infoMap.put("package", mCtx.getPackageName());
		return infoMap;
	}
	
	public static String getVersionName(Context context) {
	    String versionName = "";
	    PackageManager packageManager = context.getPackageManager();
	    // Returns "" when there is no package manager or the package is not found, never null from
	    // here.
	    if (packageManager == null) return versionName;
	    
	    try {
	        versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
	    } catch (NameNotFoundException e) {
	    	e.printStackTrace();
	    }
	    
	    return versionName;
	}
}
