package com.zt.base.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zt.base.AppException;
import com.zt.base.BaseApplication;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the synchronous backend calls. A subclass sets {@link #url}, fills {@link #params} and
 * calls one of the request methods, which block and return the reply as a JSON object or throw
 * {@link AppException}. Every request carries the HTTP header {@code auth} with the signed-in
 * user's authentication (empty when nobody is signed in).
 * <p>
 * The backend address can be moved without touching any caller: {@link #resolveUrl(String)}.
 */
public class BaseAPI {

    /** Default host of the bus backend (a placeholder; the release address is not known). */
    static final String HOST = "https://bus.api.invalid";

    /** SharedPreferences key (default preferences of the app) of the backend base address. */
    public static final String BASE_URL_PREF = "backend_base_url";

    /** System property read when the preference is not set. */
    public static final String BASE_URL_PROPERTY = "backend.base.url";

    protected String url;

    protected Map<String, String> params = new LinkedHashMap<String, String>();

    /** Prefix to which a caller appends an operation name, e.g. "order.list". */
    protected String postJsonUrl = HOST + "/restapi/busphp/app/index.php?param=/api/home&method=";

    /** Form POST of {@link #params} to {@link #url}. */
    public JSONObject postFunction() throws AppException {
        return toJson(request("POST", url, "application/x-www-form-urlencoded; charset=UTF-8",
                encodeParams(params, "UTF-8")));
    }

    /** GET of {@link #url} with {@link #params} appended as a query string. */
    public JSONObject getFunction() throws AppException {
        return toJson(request("GET", appendQuery(url, encodeParams(params, "UTF-8")), null, null));
    }

    /**
     * Replaces scheme, host and port of a backend URL by the configured base address, keeping path
     * and query. The base address is the app's default SharedPreferences value
     * {@value #BASE_URL_PREF}, else the system property {@value #BASE_URL_PROPERTY}; with neither
     * set the URL is returned as it is.
     */
    public static String resolveUrl(String url) {
        String base = null;
        Context context = BaseApplication.getContext();
        if (context != null) {
            base = PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL_PREF, null);
        }
        if (TextUtils.isEmpty(base)) {
            base = System.getProperty(BASE_URL_PROPERTY);
        }
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int rest = hostStart + 3;
        while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
            rest++;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(rest);
    }

    /**
     * Sends one request and returns the reply body. The URL goes through {@link #resolveUrl}. A
     * connection failure or a status outside 2xx throws.
     */
    public static String request(String method, String url, String contentType, String body)
            throws AppException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("auth", currentAuth());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new AppException("服务器错误(" + status + ")");
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new AppException("网络连接失败", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** "k1=v1&k2=v2", each part URL-encoded in the given charset; null values are left out. */
    public static String encodeParams(Map<String, String> map, String charset) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return query.toString();
    }

    /** Appends a query to a URL that may already end in "?" or "&". */
    static String appendQuery(String url, String query) {
        if (query.length() == 0) {
            return url;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    static JSONObject toJson(String text) throws AppException {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }

    /** The signed-in user's authentication, or "" when nobody is signed in. */
    static String currentAuth() {
        LoginUserInfoViewModel user = LoginManager.safeGetUserModel();
        return user == null || user.authentication == null ? "" : user.authentication;
    }
}
