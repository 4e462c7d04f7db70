package com.client.ytkorean.library_base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as text.
 */
public class FormatUtils {

    /** Counts from 10,000 up in 万 with one decimal (12,345 → "1.2万"); smaller ones as they are. */
    public static String numFormatToWan(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        BigDecimal wan = new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }
}
