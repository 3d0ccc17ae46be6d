// Replacement of the mtop SDK's XState: process-wide request state (keys "sid", "lat", "lng") that every request carries.
package mtopsdk.xstate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XState {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static String getValue(String key) {
        return values.get(key);
    }

    public static void setValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
