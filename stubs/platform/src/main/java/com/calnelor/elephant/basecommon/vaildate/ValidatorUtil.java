// Stands in for the platform library (elephant basecommon): emptiness and length checks.
package com.calnelor.elephant.basecommon.vaildate;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ValidatorUtil {

    private ValidatorUtil() {
    }

    /**
     * Null, a blank text, an empty collection, map or array are empty. Anything else, numbers
     * (0 included) too, is not.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** True when the text has exactly {@code length} characters; null has none. */
    public static boolean inLength(String value, int length) {
        return value != null && value.length() == length;
    }
}
