/*
 * Maps a URL to a RuleEntry holding a rule type, the matched pattern and named parameters taken
 * from the URL. resolve first tries a tag carried in the URL's query string, then falls back to
 * stored regular-expression rules kept in a static set behind a read/write lock, alongside a cache
 * of compiled patterns. Rules load lazily from PrefStore and reload after each accepted download.
 * updateConfig fetches rules in the background, and saveRuleConfig stores them with a timestamp
 * that isConfigExpired uses both to throttle downloads and to judge staleness.
 */
package com.dallazo.android.windvane.filter;

import android.text.TextUtils;

import com.dallazo.android.windvane.config.ConfigManager;
import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.connect.ConnectManager;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.connect.ResponseListener;
import com.dallazo.android.windvane.connect.api.ApiClient;
import com.dallazo.android.windvane.connect.api.CacheRuleApi;
import com.dallazo.android.windvane.filter.rules.FilterRules;
import com.dallazo.android.windvane.filter.rules.FilterRules.Rule;
import com.dallazo.android.windvane.filter.rules.RuleEntry;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.util.PrefStore;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Url解析器
 */
public class UrlResolver {
    private static final String TAG = "WVUrlResolver";

    private static final String STORAGE_NAMESPACE = "UrlRuleStorage";
    /**
     * Query parameter whose value carries a rule type and parameter mapping directly; see
     * resolveByTag.
     */
    private static final String HYID_PARAM = "_wv_url_hyid";

    /**
     * Every access goes through ruleLock; as a HashSet its iteration order, and so which rule wins
     * when several match, is unspecified.
     */
    private static Set<Rule> rules = new HashSet<Rule>();
    /**
     * Compiled patterns keyed by source string, so each compiles once until loadRules clears the
     * cache.
     */
    private static Map<String, Pattern> patternCache = Collections.synchronizedMap(new HashMap<String, Pattern>());
    private static ReentrantReadWriteLock ruleLock = new ReentrantReadWriteLock();

    /**
     * Set after loadRules runs even if nothing loaded, so storage is reread only when
     * saveRuleConfig reloads.
     */
    private static boolean rulesLoaded = false;

    /**
     * Returns null for an empty URL, or for an empty rule set even when the URL carries a tag. A
     * tag result is kept only if its rule type is positive.
     */
    public static RuleEntry resolve(String url) {
        if (!rulesLoaded) {
            loadRules();
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            ruleLock.readLock().lock();
            if (rules.size() == 0) {
                LogUtil.logWarn(TAG, "parse url fail, urlRule is empty.");
                return null;
            }
        } finally {
            ruleLock.readLock().unlock();
        }

        RuleEntry result = resolveByTag(url);
        if (result != null && result.getRuleType() > 0) {
            LogUtil.logDebug(TAG, "parse url success through tag.");
        } else {
            result = resolveByRules(url);
        }

        return result;
    }

    /**
     * Applies the first rule whose pattern matches the whole URL, then stops. The entry is never
     * null; with no match it holds just the URL as name and an empty parameter map.
     */
    private static RuleEntry resolveByRules(String url) {
        RuleEntry result = new RuleEntry();
        result.setRuleName(url);

        Map<String, String> params = new HashMap<String, String>();
        try {
            ruleLock.readLock().lock();
            Iterator<Rule> iter = rules.iterator();
            while (iter.hasNext()) {
                Rule rule = iter.next();
                String pattern_s = rule.getPattern();
                // Patterns that fail to compile are logged but not cached, so they are retried and
                // skipped on every call.
                Pattern pattern = patternCache.get(pattern_s);
                if (pattern == null) {
                    try {
                        pattern = Pattern.compile(pattern_s);
                        patternCache.put(pattern_s, pattern);
                    } catch (PatternSyntaxException e) {
                        LogUtil.logError(TAG, "pattern:" + pattern_s);
                    }
                }

                if (pattern == null) {
                    continue;
                }

                Matcher m = pattern.matcher(url);
                if (!m.matches()) {
                    continue;
                }

                if (LogUtil.getDebug()) {
                    LogUtil.logDebug(TAG, "url matched for pattern " + pattern_s);
                }

                result.setRuleType(rule.getTarget());
                result.setRuleTarget(pattern_s);

                // 提取参数信息
                int ruleType = rule.getRuleType();
                // Type 0 maps output names to group indices: pattern item/(\d+) with {id:1} on URL
                // item/42 gives id=42. Indices above groupCount are skipped; a group that took no
                // part gives null.
                if (ruleType == 0) {
                    // 匹配正则分组
                    int groupCount = m.groupCount();
                    Map<String, Integer> groupMap = rule.getIndexPositions();
                    for (Map.Entry<String, Integer> entry : groupMap.entrySet()) {
                        int index = entry.getValue();
                        if (groupCount >= index) {
                            // 正则分组匹配下标有效
                            params.put(entry.getKey(), m.group(index));
                        }
                    }
                } else if (ruleType == 1) {
                    // 匹配URL参数名字
                    Map<String, String> matcherParams = rule.getNameParams();
                    // Type 1 maps query parameter names to output names; missing or empty
                    // parameters are left out.
                    for (Map.Entry<String, String> entry : matcherParams.entrySet()) {
                        String paramName = entry.getKey();
                        String value = MimeUtil.getQueryParam(url, paramName);
                        if (!TextUtils.isEmpty(value)) {
                            // extract param value by param name
                            params.put(entry.getValue(), value);
                        }
                    }

                }
                break;
            }
        } finally {
            ruleLock.readLock().unlock();
        }

        result.setRuleParams(params);
        return result;
    }

    public static String normalize(String url) {
        // the url is returned unchanged
        return url;
    }

    /**
     * The tag has the form type;key:param,... so a value 3;id:itemId,s:shop on a URL with only
     * itemId=9 yields type 3 and {id=9}. Returns null when the tag is absent, has no semicolon or
     * has a non-numeric type.
     */
    public static RuleEntry resolveByTag(String url) {
        RuleEntry result = null;
        if (!rulesLoaded) {
            loadRules();
        }

        String hyidVal = MimeUtil.getQueryParam(url, HYID_PARAM);
        if (!TextUtils.isEmpty(hyidVal) && hyidVal.contains(";")) {
            // parse rule type
            String rule = TextUtils.substring(hyidVal, 0, hyidVal.indexOf(";"));
            int ruleType;
            try {
                ruleType = Integer.parseInt(rule);
            } catch (NumberFormatException e) {
                LogUtil.logWarn(TAG, "parse url tag fail, invalid rule type.");
                return null;
            }

            result = new RuleEntry();
            result.setRuleName(url);
            result.setRuleType(ruleType);

            // parse rule params
            Map<String, String> params = new HashMap<String, String>();
            String matchRule = TextUtils.substring(hyidVal, hyidVal.indexOf(";") + 1, hyidVal.length());
            String[] matchPattern = matchRule.split(",");
            for (String str : matchPattern) {
                // Pairs without exactly one colon are ignored; left is the output name, right the
                // query parameter read.
                String[] items = str.split(":");
                if (items.length == 2) {
                    // extract param value by param name
                    String paramValue = MimeUtil.getQueryParam(url, items[1].trim());
                    if (!TextUtils.isEmpty(paramValue)) {
                        params.put(items[0].trim(), paramValue);
                    }
                }
            }
            result.setRuleParams(params);
        }

        return result;
    }

    /**
     * Clears rules and pattern cache first, so a failed parse or disabled filter leaves the set
     * empty, not stale.
     */
    private static void loadRules() {
        try {
            ruleLock.writeLock().lock();
            rules.clear();
            patternCache.clear();
        } finally {
            ruleLock.writeLock().unlock();
        }

        String ruleString = PrefStore.getString(STORAGE_NAMESPACE, "wv-data");
        FilterRules filterRules = parseRules(ruleString);
        if (filterRules != null && GlobalConfig.urlFilterEnabled) {
            List<Rule> rulesList = filterRules.getRules();
            if (rulesList != null) {
                for (Rule rule : rulesList) {
                    try {
                        ruleLock.writeLock().lock();
                        rules.add(rule);
                    } finally {
                        ruleLock.writeLock().unlock();
                    }
                }
            }
        }

        rulesLoaded = true;
    }

    /**
     * Stores the config only if ApiClient reports success and parseRules accepts the JSON, so a
     * bad download never replaces the stored rules; the timestamp written here is what
     * isConfigExpired measures from.
     */
    private static void saveRuleConfig(final String appConfig) {
        if (TextUtils.isEmpty(appConfig)) {
            return;
        }
        JSONObject jsonObject = null;
        ApiClient client = new ApiClient();
        if (client.parse(appConfig).success) {
            jsonObject = client.json;
        }

        if (jsonObject != null) {
            String jsonString = jsonObject.toString();
            if (parseRules(jsonString) != null) {
                PrefStore.putString(STORAGE_NAMESPACE, "wv-data", jsonString);
                PrefStore.putLong(STORAGE_NAMESPACE, "wv-time", System.currentTimeMillis());

                loadRules();
            }
        }

    }

    /**
     * true picks 30 minutes (1,800,000 ms), false 6 hours (21,600,000 ms); a save 40 minutes old
     * is expired only for true. Negative elapsed time, as after the clock moves back, also counts
     * as expired.
     */
    public static boolean isConfigExpired(boolean forceRefresh) {
        // 30分钟时间间隔
        long expireDuration = forceRefresh ? 30 * 60 * 1000 : 6 * 3600 * 1000;
        long lastUpdateTime = PrefStore.getLong(STORAGE_NAMESPACE, "wv-time");
        long durationTime = System.currentTimeMillis() - lastUpdateTime;

        return durationTime > expireDuration || durationTime < 0;
    }

    /**
     * Returns null for empty input, JSON that FilterRules rejects, or no rule list, so callers
     * need only a null check.
     */
    private static FilterRules parseRules(String ruleJSONString) {
        FilterRules rules = null;

        if (!TextUtils.isEmpty(ruleJSONString)) {
            try {
                rules = new FilterRules(ruleJSONString);
            } catch (JSONException e) {
                LogUtil.logError(TAG, "parseRule error. content=" + ruleJSONString);
            }
        }

        if (rules == null || rules.getRules() == null) {
            if (LogUtil.getDebug()) {
                LogUtil.logWarn(TAG, "parseRule fail, urlRule is null. content=" + ruleJSONString);
            }
            rules = null;
        }

        return rules;
    }

    /**
     * Skips when ConfigManager is disabled or the last save is under 30 minutes old. Since the
     * timestamp changes only on a successful save, calls after a failed download start a new
     * request each time.
     */
    public static void updateConfig() {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager.enabled) {

            if (!isConfigExpired(true)) {
                LogUtil.logWarn(TAG, "updateConf is too frequent.");
                return;
            }

            ConnectManager manager = ConnectManager.getInstance();
            manager.connect(CacheRuleApi.create(), new ResponseListener<NetResponse>() {
                @Override
                public void onFinish(NetResponse result, int reqID) {
                    if (result != null && result.getData() != null) {
                        try {
                            String value = new String(result.getData(), "utf-8");
                            if (LogUtil.getDebug()) {
                                LogUtil.logDebug(TAG, "onFinish: Download config success. content=" + value);
                            }
                            saveRuleConfig(value);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.logWarn(TAG, "onFinish: Url filter config is null");
                    }
                }

            });
        }
    }

    /**
     * Returns the raw rule JSON last stored by saveRuleConfig.
     */
    public static String loadStoredConfig() {
        return PrefStore.getString(STORAGE_NAMESPACE, "wv-data");
    }

}
