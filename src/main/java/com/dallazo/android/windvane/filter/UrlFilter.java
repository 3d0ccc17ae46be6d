/*
 * Checks URLs against the rules held by UrlResolver and reports matches to a UrlFilterListener on
 * the main thread. doFilter calls parseUrl, which refreshes stale rules in the background and then
 * asks UrlResolver for an entry. A positive rule type makes doFilter return true and post the
 * entry through a main-looper Handler, whose callback hands it to the listener. With the
 * single-argument constructor there is no listener or handler, so doFilter always returns false,
 * though parseUrl still works.
 */
package com.dallazo.android.windvane.filter;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.debug.DebugStats;
import com.dallazo.android.windvane.filter.rules.RuleEntry;
import com.dallazo.android.windvane.util.LogUtil;

public class UrlFilter extends UrlFilterBase implements Handler.Callback {
    private static final String TAG = "TBUrlFilter";
    private static final int MSG_URL_INTERCEPT = 410;

    private Handler handler;
    private UrlFilterListener listener;
    private Application application;

    public UrlFilter(Context context) {
        application = (Application) context.getApplicationContext();
        initResolver();
    }

    public UrlFilter(Context context, UrlFilterListener listener) {
        application = (Application) context.getApplicationContext();
        this.listener = listener;
        // Results reach the listener through this main-looper Handler, so onUrlIntercept runs
        // later, after doFilter has already returned true.
        this.handler = new Handler(Looper.getMainLooper(), this);

        initResolver();
    }

    private void initResolver() {
        UrlResolver.updateConfig();
    }

    @Override
    public boolean doFilter(String url) {
        boolean ret = false;
        if (LogUtil.getDebug()) {
            LogUtil.logDebug(TAG, "doFilter: url=" + url);
        }

        if (enabled && listener != null) {
            final RuleEntry entry = parseUrl(url);
            if (entry != null && entry.getRuleType() > 0) {
                if (LogUtil.getDebug()) {
                    LogUtil.logDebug(TAG, "doFilter success. url=" + entry.getRuleName()
                            + ";code=" + entry.getRuleType());
                }
                ret = true;
                dispatchResult(entry);
            }
        }

        return ret;
    }

    /**
     * Returns null for a null URL or while GlobalConfig.urlFilterEnabled is false. Rules older
     * than six hours trigger an asynchronous refresh, and this call still uses the current rules.
     */
    public RuleEntry parseUrl(String url) {
        RuleEntry entry = null;

        if (url != null) {
            boolean isConfigExpired = UrlResolver.isConfigExpired(false);
            if (isConfigExpired) {
                if (LogUtil.getDebug()) {
                    LogUtil.logWarn(TAG, "parseURL: config is expired, parse from old. url=" + url);
                }
                // 当前规则已经过期
                UrlResolver.updateConfig();
            }

            if (!GlobalConfig.urlFilterEnabled) {
                // 当前过滤功能锁定锁定
                LogUtil.logWarn(TAG, "parseURL: url filter is lock.");
                return null;
            }

            entry = UrlResolver.resolve(url);
            if (entry != null) {
                DebugStats.sendRuleResult(application,
                        entry.getRuleName(), String.valueOf(entry.getRuleType()), entry.getRuleParams().toString());
            }
        }

        return entry;
    }

    protected void dispatchResult(RuleEntry result) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_URL_INTERCEPT;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        switch (msg.what) {
            case MSG_URL_INTERCEPT:
                Object obj = msg.obj;
                // The listener always receives 0 as the handling result.
                if (listener != null && obj != null && obj instanceof RuleEntry) {
                    listener.onUrlIntercept((RuleEntry) obj, 0);
                }
                break;
            default:
                // Returning false lets the Handler itself process messages this callback does not
                // own.
                result = false;
                break;
        }
        return result;
    }

}
