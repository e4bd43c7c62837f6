package com.zt.base.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to and from the model classes (fastjson: bean properties, public fields and
 * {@code @JSONField} names). Null or empty text gives null.
 */
public class JsonTools {

    public static <T> T getBean(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    /** The list is an ArrayList. */
    public static <T> List<T> getBeanList(String json, Class<T> type) {
        return JSON.parseArray(json, type);
    }

    public static String getJsonString(Object bean) {
        return JSON.toJSONString(bean);
    }

    public static String getJsonArrayString(List<?> list) {
        return JSON.toJSONString(list);
    }
}
