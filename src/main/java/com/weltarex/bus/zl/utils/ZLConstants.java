/*
 * Shared constants: a home URL, a "done" status, and two enums whose constants each carry a string
 * or int value, returned by their no-argument valueOf().
 */
package com.weltarex.bus.zl.utils;

public class ZLConstants {

    public static final String HOME_API_URL = "http://m.busapp.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&";
    public static final String DONE_STATUS = "done";
    public enum MAIN_STEP {
        SEARCH_BUS("searchBus"),
        REGISTER_SEND_VERIFY_CODE("registerSendVerifyCode"),        //注册
        REGISTER("register"),                           //注册
        MODIFYUSERPSW_SEND_VERIFY_CODE("modifyUserPswSendVerifyCode"),      //忘记密码
        MODIFYUSERPSW("modifyUserPsw"),              //忘记密码
        ADD_PASSENGER("addPassenger"),                    //添加乘客
        BOOK("book"),                            //预定接口
        GET_PAY("getPay"),                           //获得支付链接
        VERIFY("verify"),                          //验证支付结果
        CANCLE_ORDER("cancelOrder"),                      //取消订单
        LOGIN("login");                             //用户登录

        private String value;

        MAIN_STEP(String value) {
            this.value = value;
        }

        /**
         * This is distinct from the static valueOf(String) that every enum has, which looks up by
         * constant name. BOOK.valueOf() returns "book", but MAIN_STEP.valueOf("book") throws
         * IllegalArgumentException.
         */
        public String valueOf() {

            if (com.hotfix.patchdispatcher.a.a(1111, 3) != null) {
                return (String) com.hotfix.patchdispatcher.a.a(1111, 3).a(3, new Object[0], this);
            }
            return value;
        }
    }


    public enum RESULT_TYPE
    {
        DEFAULT(-1),
        COMMON(0),
        THIRD(1);


        private int value;

        RESULT_TYPE(int value) {
            this.value = value;
        }

        /**
         * Returns -1 for DEFAULT, 0 for COMMON and 1 for THIRD, behind the same guard pattern as
         * MAIN_STEP with number 1112.
         */
        public int valueOf() {

            if (com.hotfix.patchdispatcher.a.a(1112, 3) != null) {
                return ((Integer) com.hotfix.patchdispatcher.a.a(1112, 3).a(3, new Object[0], this)).intValue();
            }
            return value;
        }

    }


}
