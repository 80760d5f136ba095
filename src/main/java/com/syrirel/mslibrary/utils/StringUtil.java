/*
 * Formats with the platform currency format for Locale.CHINA, so the symbol, grouping and rounding
 * all come from that locale.
 */
package com.syrirel.mslibrary.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 数字转人民币金额格式，如 1234.5 → ¥1,234.50
     */
    public static String digitToChinaMoney(double money) {
        return NumberFormat.getCurrencyInstance(Locale.CHINA).format(money);
    }
}
