/*
 * Decides which menu entries should show a badge text by comparing records from the latest list
 * with the record last saved for each entry in SharedPreferences. setMenuTags stores the latest
 * list, and loadTags reads the saved records for seven entries into fields. Each getter finds its
 * entry by id and returns text only when nothing has been saved yet or when the version field v
 * differs from the saved one. Each save method copies the current record into both the field and
 * preferences, so the badge clears until v changes. If loadTags has not run, every entry counts as
 * unsaved.
 */
package com.weltarex.bus.ordercache;

import com.hotfix.patchdispatcher.ASMUtils;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 菜单标签数据管理器
 * */
public class MenuTagManager {
	//菜单标签缓存的key
	public static final String USER_CENTER_TAG_KEY = "ky20180412_menu_tag_listuser_center";
    /**
     * Each key holds the JSON of the record last saved for one entry; its save method writes it
     * and loadTags reads it.
     */
    public static final String ORDER_CENTER_TAG_KEY = "ky20180412_menu_tag_listorder_center";
    public static final String COUPON_CENTER_TAG_KEY = "ky20180412_menu_tag_listcoupon_center";
    public static final String MILEAGE_CENTER_TAG_KEY = "ky20180412_menu_tag_listmileage_center";
    public static final String MESSAGE_CENTER_TAG_KEY = "ky20180412_menu_tag_listmessage_center";
    public static final String ABOUT_CENTER_TAG_KEY = "ky20180412_menu_tag_listabout_center";
    public static final String PRODUCT_FEEDBACK_CENTER_TAG_KEY = "ky20180412_menu_tag_listproduct_feedback_center";
    private static final String TAG_LIST_KEY_PREFIX = "ky20180412_menu_tag_list";

    /**
	 * 菜单标签实例
	 * */
	private static volatile MenuTagManager instance;

    public static MenuTagManager getInstance() {
        // Like every method here, this hands off to the dispatcher under 562 and its own number
        // when ASMUtils returns one; otherwise the instance is created once under the class lock.
        if(ASMUtils.getInterface(562,1)!=null){
            return (MenuTagManager) ASMUtils.getInterface(562,1).accessFunc(1, new Object[0],null);
        }else{
            if (instance == null) {
                synchronized (MenuTagManager.class) {
                    if (instance == null) {
                        instance = new MenuTagManager();
                    }
                }
            }
            return instance;

        }
    }
	
	//接口获取的将要展示的菜单标签列表
	/**
	 * 接口获取的将要展示的菜单标签列表
	 * */
	private ArrayList<MenuTagModel> menuTags = new ArrayList<MenuTagModel>();

	/**
	 * 个人中心标签
	 * */
	private MenuTagModel userCenterTag;
	
	/**
	 * 订单中心标签
	 * */
	private MenuTagModel orderCenterTag;
	
	/**
	 * 优惠券中心标签
	 * */
	private MenuTagModel couponCenterTag;
	
    /**
     * 里程中心标签
     * */
    private MenuTagModel mileageCenterTag;
    
    /**
     * 消息中心标签
     * */
    private MenuTagModel messageCenterTag;
    
    /**
     * 关于标签
     * */
    private MenuTagModel aboutCenterTag;
    
    /**
     * 意见反馈标签
     * */
    private MenuTagModel productFeedbackCenterTag;
	
	/**
	 * 设置菜单标签列表
	 */
	public void setMenuTags(ArrayList<MenuTagModel> menuTags) {
        if(ASMUtils.getInterface(562,2)!=null){
            ASMUtils.getInterface(562,2).accessFunc(2, new Object[]{menuTags},this);
        }else{
            // A null or empty list is ignored and the previous list stays in use. Any non-empty
            // list replaces the old one whole, without merging, and the caller's list object
            // itself is kept.
            if (menuTags == null || menuTags.size() == 0) {
                return;
            }
            //每次返回的数据都覆盖
            this.menuTags = menuTags;

        }

	}

    public void loadTags() {
        if(ASMUtils.getInterface(562,3)!=null){
            ASMUtils.getInterface(562,3).accessFunc(3, new Object[0],this);
            return;
        }
        //初始化缓存的标签列表
        //获取缓存的个人中心标签
        String jsonTag = SharedPreferencesHelper.getString(USER_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                userCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取缓存的订单中心图标
        jsonTag = SharedPreferencesHelper.getString(ORDER_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                orderCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //获取缓存的优惠券中心图标
        jsonTag = SharedPreferencesHelper.getString(COUPON_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                couponCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取缓存的里程中心图标
        jsonTag = SharedPreferencesHelper.getString(MILEAGE_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                mileageCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取缓存的消息中心图标
        jsonTag = SharedPreferencesHelper.getString(MESSAGE_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                messageCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取缓存的关于中心图标
        jsonTag = SharedPreferencesHelper.getString(ABOUT_CENTER_TAG_KEY, "");
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                aboutCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //获取缓存的意见反馈中心图标
        jsonTag = SharedPreferencesHelper.getString(PRODUCT_FEEDBACK_CENTER_TAG_KEY, "");
        // loadTags never touches menuTags, so it can run before or after setMenuTags.
        if(StringUtil.strIsNotEmpty(jsonTag)){
            try {
                productFeedbackCenterTag = JsonTools.getBean(jsonTag, MenuTagModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 获得个人中心标签
     * */
    public String getUserCenterValue() {
        if(ASMUtils.getInterface(562,4)!=null){
            return (String) ASMUtils.getInterface(562,4).accessFunc(4, new Object[0],this);
        }else{
            // Unlike the other getters, this returns v rather than tag. For example, with list
            // v="5": saved v="4" gives "5", saved v="5" gives "", and nothing saved gives "5". An
            // empty v on either side gives "" whenever a record has been saved.
            MenuTagModel tagModel = findMenuTag("user_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(userCenterTag == null){
                //本地没有保存，则返回
                return tagModel.v;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(userCenterTag.v)
                    && !(tagModel.v.equals(userCenterTag.v))  ? tagModel.v : "";
        }

    }
	
    /**
     * 保存个人中心标签
     * */
    public void saveUserCenterTag() {
        if(ASMUtils.getInterface(562,5)!=null){
            ASMUtils.getInterface(562,5).accessFunc(5, new Object[0],this);
        }else{
            MenuTagModel tagModel = findMenuTag("user_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // Saving the current record makes getUserCenterValue return "" until a list arrives
            // with a different v; with no matching record, nothing is written and the old saved
            // record stays.
            userCenterTag = tagModel;

            SharedPreferencesHelper.commitData(USER_CENTER_TAG_KEY, JsonTools.getJsonString(userCenterTag));

        }

    }
    /**
     * 获得订单中心标签
     * */
    public String getOrderCenterTag() {
        if(ASMUtils.getInterface(562,6)!=null){
            return (String) ASMUtils.getInterface(562,6).accessFunc(6, new Object[0],this);
        }else{
            // The comparison uses v, but the result is the tag text. For example, with tag="new"
            // and list v="2": saved v="1" gives "new", saved v="2" gives "", and nothing saved
            // gives "new" even when v is empty.
            MenuTagModel tagModel = findMenuTag("order_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }
            if(orderCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(orderCenterTag.v)
                    && !(tagModel.v.equals(orderCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存订单中心标签
     * */
    public void saveOrderCenterTag() {
        if(ASMUtils.getInterface(562,7)!=null){
            ASMUtils.getInterface(562,7).accessFunc(7, new Object[0],this);
        }else{
            MenuTagModel tagModel = findMenuTag("order_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // Once saved, getOrderCenterTag returns "" until the list brings a different v.
            orderCenterTag = tagModel;

            SharedPreferencesHelper.commitData(ORDER_CENTER_TAG_KEY, JsonTools.getJsonString(orderCenterTag));

        }

    }
    /**
     * 获得优惠券中心标签
     * */
    public String getCouponCenterTag() {
        if(ASMUtils.getInterface(562,8)!=null){
            return (String) ASMUtils.getInterface(562,8).accessFunc(8, new Object[0],this);
        }else {
            // Same rule as getOrderCenterTag, applied to id coupon_center.
            MenuTagModel tagModel = findMenuTag("coupon_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(couponCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(couponCenterTag.v)
                    && !(tagModel.v.equals(couponCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存优惠券中心标签
     * */
    public void saveCouponCenterTag() {
        if(ASMUtils.getInterface(562,9)!=null){
            ASMUtils.getInterface(562,9).accessFunc(9, new Object[0],this);
        }else{
            MenuTagModel tagModel = findMenuTag("coupon_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // After this save, getCouponCenterTag returns "" while v is unchanged.
            couponCenterTag = tagModel;

            SharedPreferencesHelper.commitData(COUPON_CENTER_TAG_KEY, JsonTools.getJsonString(couponCenterTag));

        }

    }
    /**
     * 获得里程中心标签
     * */
    public String getMileageCenterTag() {
        if(ASMUtils.getInterface(562,10)!=null){
            return (String) ASMUtils.getInterface(562,10).accessFunc(10, new Object[0],this);
        }else{
            // Same rule as getOrderCenterTag, applied to id mileage_center.
            MenuTagModel tagModel = findMenuTag("mileage_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(mileageCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(mileageCenterTag.v)
                    && !(tagModel.v.equals(mileageCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存里程中心标签
     * */
    public void saveMileageCenterTag() {
        if(ASMUtils.getInterface(562,11)!=null){
            ASMUtils.getInterface(562,11).accessFunc(11, new Object[0],this);
        }else{
            MenuTagModel tagModel = findMenuTag("mileage_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // After this save, getMileageCenterTag returns "" while v is unchanged.
            mileageCenterTag = tagModel;

            SharedPreferencesHelper.commitData(MILEAGE_CENTER_TAG_KEY, JsonTools.getJsonString(mileageCenterTag));

        }

    }
    /**
     * 获得消息中心标签
     * */
    public String getMessageCenterTag() {
        if(ASMUtils.getInterface(562,12)!=null){
            return (String) ASMUtils.getInterface(562,12).accessFunc(12, new Object[0],this);
        }else{
            // Same rule as getOrderCenterTag, applied to id message_center.
            MenuTagModel tagModel = findMenuTag("message_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(messageCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(messageCenterTag.v)
                    && !(tagModel.v.equals(messageCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存消息中心标签
     * */
    public void saveMessageCenterTag() {
        if(ASMUtils.getInterface(562,13)!=null){
            ASMUtils.getInterface(562,13).accessFunc(13, new Object[0],this);
        }else{
            MenuTagModel tagModel = findMenuTag("message_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // After this save, getMessageCenterTag returns "" while v is unchanged.
            messageCenterTag = tagModel;

            SharedPreferencesHelper.commitData(MESSAGE_CENTER_TAG_KEY, JsonTools.getJsonString(messageCenterTag));

        }

    }
    /**
     * 获得关于中心标签
     * */
    public String getAboutCenterTag() {
        if(ASMUtils.getInterface(562,14)!=null){
            return (String) ASMUtils.getInterface(562,14).accessFunc(14, new Object[0],this);
        }else{
            // Same rule as getOrderCenterTag, applied to id about_center.
            MenuTagModel tagModel = findMenuTag("about_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(aboutCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(aboutCenterTag.v)
                    && !(tagModel.v.equals(aboutCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存关于中心标签
     * */
    public void saveAboutCenterTag() {
        if(ASMUtils.getInterface(562,15)!=null){
            ASMUtils.getInterface(562,15).accessFunc(15, new Object[0],this);
        }else {
            MenuTagModel tagModel = findMenuTag("about_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // After this save, getAboutCenterTag returns "" while v is unchanged.
            aboutCenterTag = tagModel;

            SharedPreferencesHelper.commitData(ABOUT_CENTER_TAG_KEY, JsonTools.getJsonString(aboutCenterTag));

        }

    }
    /**
     * 获得意见反馈中心标签
     * */
    public String getProductFeedbackCenterTag() {
        if(ASMUtils.getInterface(562,16)!=null){
            return (String) ASMUtils.getInterface(562,16).accessFunc(16, new Object[0],this);
        }else{
            // Same rule as getOrderCenterTag, applied to id product_feedback_center.
            MenuTagModel tagModel = findMenuTag("product_feedback_center");
            if(tagModel == null){
                //没有获得新标签
                return "";
            }

            if(productFeedbackCenterTag == null){
                //本地没有保存，则返回
                return tagModel.tag;
            }

            return StringUtil.strIsNotEmpty(tagModel.v)
                    && StringUtil.strIsNotEmpty(productFeedbackCenterTag.v)
                    && !(tagModel.v.equals(productFeedbackCenterTag.v))  ? tagModel.tag : "";

        }

    }

    /**
     * 保存意见反馈中心标签
     * */
    public void saveProductFeedbackCenterTag() {
        if(ASMUtils.getInterface(562,17)!=null){
            ASMUtils.getInterface(562,17).accessFunc(17, new Object[0],this);
        }else {
            MenuTagModel tagModel = findMenuTag("product_feedback_center");
            if(tagModel == null){
                //没有获得新标签
                return;
            }
            // After this save, getProductFeedbackCenterTag returns "" while v is unchanged.
            productFeedbackCenterTag = tagModel;

            SharedPreferencesHelper.commitData(PRODUCT_FEEDBACK_CENTER_TAG_KEY, JsonTools.getJsonString(productFeedbackCenterTag));

        }

    }
    /**
     * 根据指定的id查找标签
     */
    private MenuTagModel findMenuTag(String tagId) {
        if(ASMUtils.getInterface(562,18)!=null){
            return (MenuTagModel) ASMUtils.getInterface(562,18).accessFunc(18, new Object[]{tagId},this);
        }else{
            // A null or empty list, or an empty id, gives null; every getter turns that into ""
            // and every save method writes nothing.
            if(menuTags == null || menuTags.size() == 0){
                return null;
            }

            if(StringUtil.strIsEmpty(tagId)){
                return null;
            }
            for ( Iterator iterator = menuTags.iterator(); iterator.hasNext(); ){
                MenuTagModel model = (MenuTagModel) iterator.next();
                // The id must match exactly, including case. If ids repeat, the first matching
                // record wins, and records with an empty id are skipped.
                if(StringUtil.strIsNotEmpty(model.id) && tagId.equals(model.id)){
                    return model;
                }
            }
            return null;

        }

    }

}
