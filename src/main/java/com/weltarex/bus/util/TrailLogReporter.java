/*
 * Sends one device report to a remote log endpoint through StringQueryAsync. reportLog builds a
 * query string of a hashed device value, the current time and a client address. It signs the query
 * by hashing the secret joined to the URL-encoded query, then appends that signature as a sign
 * parameter. Finally it XORs the whole string with a key and Base64-encodes it before passing it
 * to queryString with the app and module ids. The order matters: the signature covers the query
 * before the sign field is added, and the encoding covers both.
 */
package com.weltarex.bus.util;

import com.weltarex.bus.api2.StringQueryAsync;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.Base64;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.StringUtil;

import ctrip.common.util.DeviceInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrailLogReporter {

    public static final String appId = "YOUR_APP_ID";
    public static final String moduleId = "YOUR_MODULE_ID";

    public static final String logUrl = "http://trail.e.mi.com/global/log?";
    public static final String testUrl = "http://trail.e.mi.com/global/test?";

    private static volatile TrailLogReporter instance;
    private String signSecret = "YOUR_SIGN_SECRET";
    private String encryptKey = "YOUR_ENCRYPT_KEY";
    private StringQueryAsync apiClient = new StringQueryAsync();

    public static TrailLogReporter getInstance() {
        if (com.hotfix.patchdispatcher.a.a(881, 1) != null) {
            return (TrailLogReporter)com.hotfix.patchdispatcher.a.a(881, 1).a(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (TrailLogReporter.class) {
                if (instance == null) {
                    instance = new TrailLogReporter();
                }
            }
        }
        return instance;
    }

    public String buildDeviceParams() {
        if (com.hotfix.patchdispatcher.a.a(881, 2) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(881, 2).a(2, new Object[0], this);
        }
        try {
            // The value from DeviceInfoUtil.c() is sent only as its MD5 hash, under the imei name.
            // Any exception in this block makes the method return an empty string.
            String imei = Md5Util.md5(DeviceInfoUtil.c());
            String currentTime = String.valueOf(System.currentTimeMillis());
            String ip = "127.0.0.1";

            StringBuilder param = new StringBuilder();
            param.append("imei=").append(imei).append("&")
                    .append("conv_time=").append(currentTime).append("&")
                    .append("client_ip=").append(ip);
            return param.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    public void reportLog() {
        if (com.hotfix.patchdispatcher.a.a(881, 3) != null) {
            com.hotfix.patchdispatcher.a.a(881, 3).a(3, new Object[0], this);
            return;
        }
        try {
            String param = buildDeviceParams();

            StringBuilder paramForSign = new StringBuilder();
            // The hashed text is the secret, an ampersand, then URLEncoder.encode of the query.
            // Inside that encoding, the query's own equals signs and ampersands become %3D and
            // %26.
            paramForSign.append(signSecret).append("&").append(urlEncode(param));
            String sign = Md5Util.md5(paramForSign.toString());

            // Reuses the builder. The sign value is itself URL-encoded before being appended to
            // the unencoded query.
            paramForSign.delete(0, paramForSign.length());
            paramForSign.append(param).append("&").append("sign=").append(urlEncode(sign));

            // xorEncode returns null on empty input or on failure, and that null is passed on to
            // queryString unchanged.
            String realParam = xorEncode(paramForSign.toString(), encryptKey);

            apiClient.queryString(appId, realParam, moduleId, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object result) {
                    ApiReturnValue<String> ret = (ApiReturnValue<String>) result;
                    onResult(ret);
                }

                public void onResult(ApiReturnValue<String> ret) {
                    if (com.hotfix.patchdispatcher.a.a(882, 1) != null) {
                        com.hotfix.patchdispatcher.a.a(882, 1).a(1, new Object[]{ret}, this);
                        return;
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Each char is XORed with the key char at index i modulo the key length, then cast to byte,
     * which keeps only the low 8 bits. For example, a 10-char input with a 4-char key uses key
     * positions 0,1,2,3,0,1,2,3,0,1. The bytes are then Base64-encoded.
     */
    private String xorEncode(String param, String key) {
        String ret = null;
        if (com.hotfix.patchdispatcher.a.a(881, 4) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(881, 4).a(4, new Object[]{param, key}, this);
        }

        try {
            if (StringUtil.strIsEmpty(param) || StringUtil.strIsEmpty(key)) {
                return null;
            }

            char[] paramChars = param.toCharArray();
            char[] keyChars = key.toCharArray();

            byte[] out = new byte[paramChars.length];

            for (int i = 0; i < paramChars.length; i++) {
                out[i] = (byte) (paramChars[i] ^ keyChars[i % keyChars.length]);
            }

            ret = Base64.encode(out);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Non-empty input is form-encoded as UTF-8, so spaces become plus signs. Empty input, or an
     * encoding failure, yields an empty string.
     */
    private String urlEncode(String param) {
        if (com.hotfix.patchdispatcher.a.a(881, 5) != null) {
            return (String)com.hotfix.patchdispatcher.a.a(881, 5).a(5, new Object[]{param}, this);
        }
        if (StringUtil.strIsNotEmpty(param)) {
            try {
                return URLEncoder.encode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
