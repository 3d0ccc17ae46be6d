// Replacement of the mtop SDK's SDKUtils: request time and the SDK's own properties.
package mtopsdk.mtop.global;

import java.util.HashMap;
import java.util.Map;

public class SDKUtils {

    /** Seconds since the epoch; no server time offset is known here. */
    public static long getCorrectionTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** System properties named "mtopsdk.*". */
    public static Map<String, String> getMtopSdkProperties() {
        Map<String, String> properties = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("mtopsdk.")) {
                properties.put(name, System.getProperty(name));
            }
        }
        return properties;
    }
}
