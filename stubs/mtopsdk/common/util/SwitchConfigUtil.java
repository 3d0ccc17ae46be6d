// Plain stand-in for the mtop SDK's remote switch center: no switch is set remotely, so each read gives its default.
package mtopsdk.common.util;

public class SwitchConfigUtil {

    public static String getSwitchConfig(String groupName, String key, String defaultValue) {
        return defaultValue;
    }
}
