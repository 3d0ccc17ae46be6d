// Replacement of the mtop SDK's SwitchConfig: the SDK's switches, each at its local default (no remote switch center here).
package mtopsdk.mtop.global;

public class SwitchConfig {
    private static final SwitchConfig instance = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return instance;
    }

    /** 0: the converter uses its own threshold. */
    public int getGlobalGzipThresholdSwitch() {
        return 0;
    }

    public boolean isGlobalUnitSwitchOpen() {
        return true;
    }

    public boolean isMtopsdkPropertySwitchOpen() {
        return false;
    }

    public boolean isSpdyUseSsl(String apiKey) {
        return false;
    }
}
