package com.lanrorel.tools;

import java.text.DecimalFormat;

/**
 * Checks and formats numbers that arrive as text.
 */
public class NumberUtils {

    /**
     * True for plain decimal text such as "500000" or "12.5".
     */
    public static boolean isNumber(String str) {
        // "+1", ".5", "1.", "1e3" and null all give false.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Two decimals, e.g. "33.3333" gives "33.33"; text that is not a number comes back unchanged.
     */
    public static String format(String str) {
        if (!isNumber(str)) {
            return str;
        }
        // DecimalFormat rounds half-even, so "0.125" gives "0.12".
        return new DecimalFormat("0.00").format(Double.parseDouble(str));
    }
}
