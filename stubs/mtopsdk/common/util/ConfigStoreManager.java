// Replacement of the mtop SDK's ConfigStoreManager: named config items kept in SharedPreferences.
package mtopsdk.common.util;

import android.content.Context;

public class ConfigStoreManager {
    private static final ConfigStoreManager instance = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return instance;
    }

    public boolean saveConfigItem(Context context, String storeName, String key, String value) {
        return saveConfigItem(context, storeName, "", key, value);
    }

    public boolean saveConfigItem(Context context, String storeName, String keyPrefix, String key, String value) {
        if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
            return false;
        }
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit()
                .putString(keyPrefix + key, value).commit();
    }

    public String getConfigItem(Context context, String storeName, String keyPrefix, String key) {
        if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
            return null;
        }
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(keyPrefix + key, null);
    }
}
