/*
 * Holds the cache rules from the server and answers which rule matches a URL. The constructor
 * restores the last successfully parsed config from PrefStore; parseConfig parses new content and
 * stores it with a timestamp only when parsing succeeds, and needUpdate uses that timestamp. Each
 * successful parse replaces the whole rule list and version under the instance lock and also sets
 * GlobalConfig.cacheEnabled from the lock field.
 */
package com.dallazo.android.windvane.cache.rule;

import android.text.TextUtils;

import com.dallazo.android.windvane.cache.rule.CacheRule.CacheRuleItem;
import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.connect.api.ApiClient;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.PrefStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 缓存规则，解析下发的配置：data 为 {"v":版本,"lock":0/1,"rules":[{"pattern":正则,"type":整数},...]}，
 * lock 不为0时关闭按规则缓存。成功解析的配置存起来，下次启动时读出。
 */
public class CacheRules {

    private static final String TAG = "CacheRules";
    private static final String STORAGE_NAMESPACE = "CacheRuleStorage";
    /**
     * Six hours in milliseconds: 6 × 3600 × 1000 = 21,600,000.
     */
    private static final long EXPIRE_TIME = 6 * 3600 * 1000L;

    /**
     * Replaced as a whole, never changed in place, so getRule can iterate the current list under
     * the lock.
     */
    private List<CacheRuleItem> items = new ArrayList<CacheRuleItem>();
    private String version;

    public CacheRules() {
        String stored = PrefStore.getString(STORAGE_NAMESPACE, "wv-data");
        if (stored != null) {
            // Restoring does not rewrite the stored data or its time, so the six-hour age still
            // counts from the last download.
            parse(stored);
        }
    }

    /**
     * 第一个整体匹配的规则，没有时返回 null
     */
    public synchronized CacheRuleItem getRule(String url) {
        if (url != null) {
            for (CacheRuleItem item : items) {
                // matches() needs the whole URL to match, and the first rule in config order wins.
                if (item.pattern.matcher(url).matches()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * checkVersion 时总是去服务器核对，否则只在上次成功更新已超过6小时时更新
     */
    public boolean needUpdate(boolean checkVersion) {
        long duration = System.currentTimeMillis() - PrefStore.getLong(STORAGE_NAMESPACE, "wv-time");
        // A negative duration means the clock went back past the stored time, and that also forces
        // an update.
        return checkVersion || duration > EXPIRE_TIME || duration < 0;
    }

    public void parseConfig(String content) {
        if (parse(content)) {
            PrefStore.putString(STORAGE_NAMESPACE, "wv-data", content);
            PrefStore.putLong(STORAGE_NAMESPACE, "wv-time", System.currentTimeMillis());
        }
    }

    public synchronized String getVersion() {
        return version;
    }

    private boolean parse(String content) {
        ApiClient client = new ApiClient();
        // A response whose ret does not start with SUCCESS is rejected even when it carries a data
        // object, and the old rules stay in use.
        JSONObject data = client.parse(content).success ? client.data : null;
        if (data == null) {
            LogUtil.logWarn(TAG, "parseConfig fail. content=" + content);
            return false;
        }
        List<CacheRuleItem> parsed = new ArrayList<CacheRuleItem>();
        JSONArray rules = data.optJSONArray("rules");
        // Entries that are not objects, have no pattern or do not compile are skipped one by one;
        // the rest of the list is still used.
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            String pattern = rule == null ? null : rule.optString("pattern");
            if (!TextUtils.isEmpty(pattern)) {
                try {
                    CacheRuleItem item = new CacheRuleItem();
                    item.pattern = Pattern.compile(pattern);
                    // type defaults to 0 when missing.
                    item.type = rule.optInt("type", 0);
                    parsed.add(item);
                } catch (PatternSyntaxException e) {
                    LogUtil.logError(TAG, "pattern:" + pattern);
                }
            }
        }
        synchronized (this) {
            items = parsed;
            // version is null when "v" is absent.
            version = data.optString("v", null);
        }
        // Set outside the lock; a missing lock field counts as 0, so rule caching is turned on.
        GlobalConfig.cacheEnabled = data.optInt("lock", 0) == 0;
        return true;
    }
}
