// Replacement of the mtop SDK's SDKConfig: process-wide settings of the SDK (context, save dir, unit info), set up by Mtop.instance.
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;
import mtopsdk.xstate.XState;

public class SDKConfig {
    private static final SDKConfig instance = new SDKConfig();

    private volatile Context globalContext;
    private volatile UserUnit globalUserUnit;
    private volatile ApiUnit globalApiUnit;

    public static SDKConfig getInstance() {
        return instance;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public SDKConfig setGlobalContext(Context context) {
        this.globalContext = context;
        return this;
    }

    /** Name of the store the SDK keeps its caches in. */
    public String getGlobalSaveFileRootDir() {
        return "mtopsdk";
    }

    public String getGlobalDeviceId() {
        return XState.getValue("deviceId");
    }

    public UserUnit getGlobalUserUnit() {
        return globalUserUnit;
    }

    public void setGlobalUserUnit(UserUnit userUnit) {
        this.globalUserUnit = userUnit;
    }

    public ApiUnit getGlobalApiUnit() {
        return globalApiUnit;
    }

    public void setGlobalApiUnit(ApiUnit apiUnit) {
        this.globalApiUnit = apiUnit;
    }
}
