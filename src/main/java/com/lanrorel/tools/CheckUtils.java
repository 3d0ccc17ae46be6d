/*
 * Checks ID card numbers: 15-digit ones by birth date only, 18-digit ones by birth date and check
 * character.
 */
package com.lanrorel.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 输入校验
 */
public class CheckUtils {

    /**
     * One weight for each of the first 17 digits; isIdCard reads this array and the check-code
     * string only.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 身份证号校验：18 位（出生日期有效、末位校验码正确，末位 x 不分大小写）或 15 位数字（出生日期有效）
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a final x match X.
        String id = idCard.toUpperCase();
        if (id.matches("\\d{15}")) {
            // 15-digit numbers hold a two-digit year, so "19" is prefixed; digits 850101 are
            // checked as 19850101.
            return isDate("19" + id.substring(6, 12));
        }
        // Anything other than 17 digits plus a digit or X fails here, as does a birth date at
        // digits 7 to 14 that does not exist.
        if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes the check string; a remainder of 2 requires X as the
        // last character.
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19850230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
