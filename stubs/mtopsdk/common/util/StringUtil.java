// Replacement of the mtop SDK's StringUtil: URL checks.
package mtopsdk.common.util;

public class StringUtil {

    public static boolean isHttpsUrl(String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }
}
