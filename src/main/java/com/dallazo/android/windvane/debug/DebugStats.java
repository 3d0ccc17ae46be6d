/*
 * Sends debug messages as broadcast Intents with action ACTION_WEBVIEW_MONITOR, each carrying a
 * Bundle whose PANEL_TYPE names the kind of message. Every static method does nothing, or returns
 * false, unless the static enabled flag is true. Flow figures are added up per key by
 * addFlowCount, then reported and reset together by sendCacheStats.
 */
package com.dallazo.android.windvane.debug;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dallazo.android.windvane.cache.CacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Use this class to pass debug information to the Stats Monitor.
 *
 */
public class DebugStats {
    
    public static final String ACTION_WEBVIEW_MONITOR = "wv_action_webview_monitor";
    
    /**
     * This flag starts false, so a caller must set it before any registration, broadcast or
     * counting takes place.
     */
    public static boolean enabled = false;
    
    /**
     * Running totals keyed by DebugConstants names. addFlowCount creates an entry on first use,
     * and sendCacheStats swaps it for zero.
     */
    private static Map<String, AtomicLong> flowCounters = new HashMap<String, AtomicLong>();
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        
        if (enabled) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(ACTION_WEBVIEW_MONITOR);
            context.registerReceiver(receiver, iFilter);
        }
    }
    
    /**
     * This call is skipped while disabled, so turning enabled off between registerReceiver and
     * this call leaves the receiver registered.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (enabled) {
            context.unregisterReceiver(receiver);
        }
    }
    
    public static void sendBundle(Context context, Bundle params) {
        if (enabled) {
            // The Bundle entries are copied into the Intent extras, and every receiver registered
            // for this action gets the broadcast.
            Intent intent = new Intent(ACTION_WEBVIEW_MONITOR);
            intent.putExtras(params);
            context.sendBroadcast(intent);
        }
    }
    
    public static boolean isServiceRunning(Context context, String serviceClass) {

        if (enabled) {

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 30 running services that ActivityManager returns are checked, by
            // exact full class name. An empty list or no match gives false.
            List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(30);
            if (runningService.size() > 0) {
                for (int i = 0; i < runningService.size(); i++) {
                    if (runningService.get(i).service.getClassName().equals(serviceClass)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Report load url status.
     */
    public static void sendPageStatus(Context context, String url, String status, String errorMsg, int openCount) {
        // A null url, status or errorMsg is stored as a null entry rather than left out of the
        // Bundle.
        if (enabled) {
            
            Bundle params = new Bundle();
            params.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_STATUS_MSG);
            params.putString(DebugConstants.PAGE_URL, url);
            params.putString(DebugConstants.PAGE_STATUS, status);
            params.putString(DebugConstants.PAGE_ERROR_MSG, errorMsg);
            params.putInt(DebugConstants.PAGE_OPEN_COUNT, openCount);
            sendBundle(context, params);
        }
    }

    public static void addFlowCount(String key, long value) {
        if (enabled) {
            // The first call for a key creates its counter with value, and later calls add to it.
            // For example, adding 5 and then 3 under FROM_CACHE leaves 8.
            AtomicLong counter = flowCounters.get(key);
            if (counter != null)
                counter.addAndGet(value);
            else
                flowCounters.put(key, new AtomicLong(value));
        }
    }
    
    public static void sendCacheStats(Context context) {
        if (enabled) {
            
            // Map.put installs a fresh zero and returns the previous counter, so each read also
            // resets its key. A key that was never added yields null and is reported as 0.
            AtomicLong from_local = flowCounters.put(DebugConstants.FILES_IN_CONTROL, new AtomicLong(0));
            AtomicLong from_cache = flowCounters.put(DebugConstants.FROM_CACHE, new AtomicLong(0));
            AtomicLong from_network = flowCounters.put(DebugConstants.FROM_NETWORK, new AtomicLong(0));
            long l = from_local == null ? 0 : from_local.get();
            long h = from_cache == null ? 0 : from_cache.get();
            long n = from_network == null ? 0 : from_network.get();

            // These two are drained the same way, so every report covers only what was added since
            // the previous sendCacheStats.
            AtomicLong net_cost = flowCounters.put(DebugConstants.NETWORK_FLOW_COST, new AtomicLong(0));
            AtomicLong saved_flow = flowCounters.put(DebugConstants.SAVED_FLOW, new AtomicLong(0));

            Bundle bundle = new Bundle();
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_CACHE_MSG);
            bundle.putLong(DebugConstants.FILES_IN_CONTROL, l);
            // Continuing the example, FROM_CACHE is sent as 8, and a second sendCacheStats right
            // after it sends 0.
            bundle.putLong(DebugConstants.FROM_CACHE, h);
            bundle.putLong(DebugConstants.FROM_NETWORK, n);
            bundle.putLong(DebugConstants.NETWORK_FLOW_COST, net_cost == null ? 0 : net_cost.get());
            bundle.putLong(DebugConstants.SAVED_FLOW, saved_flow == null ? 0 : saved_flow.get());

            // Unlike the counters, the cache size is sent as a String, read from CacheManager at
            // send time rather than accumulated here.
            bundle.putString(DebugConstants.TOTAL_CACHE_FILES, String.valueOf(CacheManager.getInstance().getCacheSize()));

            sendBundle(context, bundle);
        }
    }
    
    public static void sendRuleResult(Context context, String url, String result_code, String result_params) {
        if (enabled) {

            Bundle params = new Bundle();
            params.putString(DebugConstants.PANEL_TYPE, DebugConstants.PANEL_RULE_MSG);
            params.putString(DebugConstants.LOAD_URL, url);
            params.putString(DebugConstants.RESULT_CODE, result_code);
            params.putString(DebugConstants.RESULT_PARAMS, result_params);
            sendBundle(context, params);
        }
    }

    /**
     * operate is forwarded without checks, so any int reaches receivers, not only the codes 1 and
     * 2.
     */
    public static void sendWebViewSwitch(Context context, int operate) {
        if (enabled) {

            Bundle bundle = new Bundle();
            bundle.putString(DebugConstants.PANEL_TYPE, DebugConstants.WEBVIEW_SWITCH_MSG);
            bundle.putInt(DebugConstants.WEBVIEW_OPERATE, operate);
            sendBundle(context, bundle);
        }
    }
}
