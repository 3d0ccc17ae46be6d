// Replacement of the mtop SDK's StringUtils: the string checks the SDK's callers use.
package mtopsdk.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** Parts between separators; empty parts are dropped. */
    public static String[] split(String str, char separator) {
        if (str == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= str.length(); i++) {
            if (i == str.length() || str.charAt(i) == separator) {
                if (i > start) {
                    parts.add(str.substring(start, i));
                }
                start = i + 1;
            }
        }
        return parts.toArray(new String[0]);
    }

    /** "api" and "version" joined with '$' and lower-cased: the key of an API's cache rule. */
    public static String concatStr2LowerCase(String api, String version) {
        if (isBlank(api) || isBlank(version)) {
            return null;
        }
        return (api + "$" + version).toLowerCase(Locale.US);
    }
}
