// Stands in for the platform library (elephant basecommon): null-safe text helpers.
package com.calnelor.elephant.basecommon.help;

import java.math.BigDecimal;

public final class StringHelp {

    private StringHelp() {
    }

    /** null gives "". */
    public static String safeToString(Object value) {
        return value == null ? "" : value.toString();
    }

    /** null gives "", anything else its text without surrounding blanks. */
    public static String safeTrim(Object value) {
        return safeToString(value).trim();
    }

    /** Empty or not a number gives 0; decimals are cut to their whole part. */
    public static long safeStringToLong(String value) {
        BigDecimal number = safeStringToBigDecimal(value);
        return number.longValue();
    }

    /** Empty or not a number gives ZERO. */
    public static BigDecimal safeStringToBigDecimal(String value) {
        String text = safeTrim(value);
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
