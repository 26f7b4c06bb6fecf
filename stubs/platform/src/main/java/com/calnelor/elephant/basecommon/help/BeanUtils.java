// Stands in for the platform library (elephant basecommon): maps entity rows to beans and back (fastjson).
package com.calnelor.elephant.basecommon.help;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows have snake_case keys ("salesbill_no"), beans camelCase properties ("salesbillNo"). A name given
 * with {@code @JSONField(name = ...)} wins in both directions.
 */
public final class BeanUtils {

    private static final SerializeConfig SNAKE_CASE = new SerializeConfig();

    static {
        SNAKE_CASE.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
    }

    private BeanUtils() {
    }

    /**
     * Row to bean. Keys match properties without regard to underscores or case; values are converted
     * to the property types ("1" to Integer, epoch ms to Date, ...). null gives null.
     */
    public static <T> T convertObject(Map<String, Object> row, Class<T> clazz) {
        if (row == null) {
            return null;
        }
        return TypeUtils.castToJavaBean(row, clazz);
    }

    /** Rows to beans, in order. null gives an empty list. */
    public static <T> List<T> convertObject(List<? extends Map<String, Object>> rows, Class<T> clazz) {
        List<T> beans = new ArrayList<>();
        if (rows == null) {
            return beans;
        }
        for (Map<String, Object> row : rows) {
            beans.add(convertObject(row, clazz));
        }
        return beans;
    }

    /**
     * Bean to a row: snake_case keys, null properties left out, dates as epoch ms, enums by name.
     * null gives an empty object.
     */
    public static JSONObject convertJSON(Object bean) {
        if (bean == null) {
            return new JSONObject();
        }
        return JSON.parseObject(JSON.toJSONString(bean, SNAKE_CASE));
    }
}
