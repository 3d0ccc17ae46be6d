/*
 * Manages the long-lived SPDY main connection for persistent tasks keyed by "host:port". addTask
 * registers a RequestConfig per key with a MessageDispatcher-backed listener. getOrCreateSession
 * maps a host name to a key, and createSession opens the session through PersistentRequest, only
 * in the foreground and within the config's retry allowance. Each new session is stored in its
 * task and mapped to its PersistentResult, so restartHeartBeat can revive the heartbeat. When a
 * result reports failure, scheduleRetry drops those links and re-runs createSession after a random
 * delay. Inside createSession the locks nest as class, config, result, then tasks or
 * resultsBySession.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import android.text.TextUtils;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import com.dallazo.wireless.anetwork.channel.util.PreferenceStore;
import com.dallazo.wireless.anetwork.channel.delay.ScheduledTask;
import com.dallazo.wireless.anetwork.channel.delay.Scheduler;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;

import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;

/**
 * Deal with persistent task
 */
public class PersistentEngine {
    private static final String TAG = "ANet.PersistentEngine";
    /**
     * Preference key for the wall-clock time of the last session creation, used to renew the retry
     * allowance after a day.
     */
    private static final String LAST_DATE_KEY = "LAST_PERSISTENT_DATE";
    //一天的时间
    private static final long MAX_INTERVAL_MILLIS = 24 * 60 * 60 * 1000; // 1 day

    /**
     * Maps each created session to the result that owns its heartbeat; entries are removed only by
     * scheduleRetry.
     */
    private static final HashMap<SpdySession, PersistentResult> resultsBySession = new HashMap<SpdySession, PersistentResult>();
    //缓存长链接的session指向
    private static final HashMap<String, PersistentTask> tasks = new HashMap<String, PersistentTask>();

    /**
     * 添加长连任务
     *
     * @param entity
     */
    public static void addTask(RequestConfig entity) {
        TBSdkLog.i(TAG, "[addTask]");
        // key:     ip:port
        // value:   entity
        String key = buildKey(entity.getHost2(), entity.getPortAsString());

        // buildKey returns null for an empty host or port, so such a config is only logged and
        // never registered.
        if (!TextUtils.isEmpty(key)) {
            synchronized (tasks) {
                PersistentTask task;
                // For a known key the stored config only takes the new request; the task's
                // listener and bound session stay, so an open connection is kept.
                if (tasks.get(key) != null) {
                    task = tasks.get(key);
                    // 重新设置新的心跳包 --> 更新心跳包
                    task.entity.setRequest(entity.getRequest());
                    TBSdkLog.i(TAG, "current heartbeat:" + task.entity.getHeartInterval());

                } else {
                    // 初次创建task
                    task = new PersistentTask();
                    // A new task gets its own MessageDispatcher, wrapped as the listener that
                    // parses and fans out this connection's data.
                    task.setEntity(entity);
                    //监听器包裹
                    task.setListener(new ParcelableNetworkListenerWrapper(new MessageDispatcher(), null, null));
                }
                tasks.put(key, task);
            }

        } else {
            TBSdkLog.i(TAG, "key is empty");
        }
    }

    /**
     * 创建长链接（无缓存/已失去连接）
     *
     * @param host
     * @return
     */
    public static synchronized SpdySession getOrCreateSession(String host) {
        // 取得长连接host（ip/port?）
        PersistentKey persistentKey = resolveKey(host);
        // resolveKey gives null for any other host name. With no registered task the key's fields
        // stay null, and createSession then finds no key and returns null.
        if (persistentKey == null) {
            return null;
        }
        return createSession(persistentKey.host, persistentKey.port);
    }


    /**
     * 长链接创建
     *
     * @param host
     * @param port
     * @return
     */
    private static synchronized SpdySession createSession(String host, String port) {
        SpdySession session = null;
        // Nothing is created while the app is in the background; the caller gets null.
        if (XState.isAppBackground()) {
            TBSdkLog.i(TAG, "app is background ,not need create MainStream");
        } else {
            TBSdkLog.i(TAG, "app is foreground,create MainStream");
            // 获取长链ip:prot
            String key = buildKey(host, port);
            if (!TextUtils.isEmpty(key)) {
                // Null when no task was registered for this key through addTask.
                RequestConfig entity = getTaskEntity(key);
                // config为空,以key:ip:port表示取实体错误
                if (entity == null) {
                    TBSdkLog.i(TAG, "Not found persistent request ip:prot=" + key);
                } else {
                    // Locking the config makes the cache check and the creation below one step per
                    // task.
                    synchronized (entity) {

                        // 从缓存中获取session
                        session = getMainStreamSession(host, port);

                        // 缓存里有了
                        if (session != null) {
                            TBSdkLog.d(TAG, "Persistent Link has Created, Return");
                            return session;
                        }

                        // Allowance used up: it is renewed only if the stored creation time is
                        // over a day away. For example, 25 h ago is 90,000,000 > 86,400,000 ms, so
                        // creation proceeds, while 2 h ago returns null.
                        if (!entity.canRetry()) {
                            //上次创建距离现在已超过一天则重置重试次数
                            if (Math.abs(System.currentTimeMillis() - PreferenceStore.getLong(LAST_DATE_KEY)) > MAX_INTERVAL_MILLIS) {
                                entity.resetRetryTimes();
                            } else {
                                TBSdkLog.i(TAG, "main stream has created more than max times");
                                return session;
                            }
                        }
                        //持久化重启处理器非空，则设置其URL
                        ParcelablePersistentRetryHandler retryHandler = entity.getPersistentRetryHandler();
                        // A retry handler's URL replaces the config's URL; an empty URL, a remote
                        // failure or a malformed URL aborts and returns null.
                        if (retryHandler != null) {
                            try {
                                String retryUrl = retryHandler.getRetryUrl();
                                if (TextUtils.isEmpty(retryUrl)) {
                                    TBSdkLog.i(TAG, "retry url is null or blank");
                                    return session;
                                }
                                entity.setUrl(new URL(retryUrl));
                            } catch (Exception e) {
                                TBSdkLog.e(TAG, "getRetry error", e);
                                return session;
                            }
                        }
                        //当前网络监听器
                        ParcelableNetworkListener listener = getListener(key);
                        if (listener == null) {
                            TBSdkLog.i(TAG, "main stream's listener is null,return");
                            return session;
                        }
                        // 开始创建主连接
                        long start = System.currentTimeMillis();
                        //前面获取 session没有，此处创建
                        PersistentRequest context = new PersistentRequest(entity, null, null, listener);
                        //获取长链response
                        PersistentResult asyncResult = context.createPersistentResult();
                        // createPersistentResult has already submitted the request and started the
                        // heartbeat when the session is read here.
                        session = asyncResult.getSession();

                        //做关联
                        // session <===> asyncResult
                        bindSession(host, port, session, asyncResult);
                        // 上次retry时间
                        PreferenceStore.putLong(LAST_DATE_KEY, System.currentTimeMillis());
                        // The time is stored and the counter raised on every creation, also when
                        // bindSession skipped an already finished result; the session is returned
                        // either way.
                        entity.setRetryTimes(entity.getRetryTimes() + 1);
                        TBSdkLog.i(TAG, "retry time:" + entity.getRetryTimes() + " consume:" + (System.currentTimeMillis() - start));
                    }
                }
            }
        }
        return session;
    }

    /**
     * 重置心跳时间
     *
     * @param session
     */
    public static void restartHeartBeat(SpdySession session) {
        // Only the lookup is locked; reset runs outside it and restarts only a cancelled
        // heartbeat.
        PersistentResult result = null;
        synchronized (resultsBySession) {
            // 通过session取出追踪的resultbyseesion
            result = resultsBySession.get(session);
        }
        if (result != null) {
            //执行定时ping，一般立类保活
            result.reset();
        } else {
            TBSdkLog.i(TAG, "cannot found main stream callback");
        }
    }

    /**
     * 返回当前host的session
     *
     * @param host
     * @return
     */
    public static SpdySession getExistingSession(String host) {
        // Read-only counterpart of getOrCreateSession: returns the bound session or null and never
        // creates one.
        PersistentKey persistentKey = resolveKey(host);
        if (persistentKey == null) {
            return null;
        }
        //给定host获取已存在的主连接session
        return getMainStreamSession(persistentKey.host, persistentKey.port);
    }

    /**
     * 根据ip:port获取主连接session
     *
     * @param host
     * @param port
     * @return
     */
    private static SpdySession getMainStreamSession(String host, String port) {
        SpdySession session = null;
        synchronized (tasks) {
            // Null before any binding or after scheduleRetry cleared the task's session.
            PersistentTask task = tasks.get(buildKey(host, port));
            if (task != null) {
                session = task.session;
            }
            TBSdkLog.i(TAG, "[getMainStreamSession] session:" + session);
            return session;
        }
    }

    /**
     * 长链接session绑定
     *
     * @param host session
     */
    private static void bindSession(String host, String port, SpdySession session, PersistentResult result) {
        if (result == null) {
            return;
        }

        synchronized (result) {
            // 取消或已结束
            if (result.isCancelled() || result.isDone()) {
                TBSdkLog.i(TAG, "persistener request has finished or be canceled");
                return;
            } else {
                //绑定ip:port的session
                synchronized (tasks) {
                    PersistentTask task = tasks.get(buildKey(host, port));
                    if (task != null) {
                        task.session = session;
                    }
                }

                //绑定session的response
                synchronized (resultsBySession) {
                    if (session != null) {
                        // A null session is still written to the task, clearing it, but is not
                        // added here.
                        resultsBySession.put(session, result);
                    }
                }
            }
        }
    }

    /**
     * 网络请求监听器
     *
     * @param key
     * @return
     */
    private static ParcelableNetworkListener getListener(String key) {
        //根据任务key获取对应监听器
        synchronized (tasks) {
            // Null for an empty or unregistered key; createSession then aborts.
            if (!TextUtils.isEmpty(key) && tasks.containsKey(key)) {
                PersistentTask task = tasks.get(key);
                if (task != null) {
                    return task.getListener();
                }
            }
            return null;
        }
    }

    /**
     * 获取配置
     *
     * @param key
     * @return
     */
    private static RequestConfig getTaskEntity(String key) {
        synchronized (tasks) {
            // Same lookup rule as getListener: null for an empty or unknown key.
            if (!TextUtils.isEmpty(key) && tasks.containsKey(key)) {
                return tasks.get(key).getEntity();
            }
            return null;
        }
    }


    /**
     * 重试下一次
     *
     * @param currentHost 的session
     * @param currentPort 的session
     */
    public static void scheduleRetry(String currentHost, String currentPort) {
        if (TextUtils.isEmpty(buildKey(currentHost, currentPort))) {
            return;
        }
        //移除结果库
        SpdySession session = getMainStreamSession(currentHost, currentPort);
        if (session != null) {
            synchronized (resultsBySession) {
                //移除session指向
                resultsBySession.remove(session);
            }
        }
        synchronized (tasks) {
            //移除session指向
            PersistentTask task = tasks.get(buildKey(currentHost, currentPort));
            if (task != null) {
                task.session = null;
            }
        }
        // The retry calls createSession directly with this host and port, skipping resolveKey, and
        // still faces the foreground check and retry allowance.
        ScheduledTask retryTask = new ScheduledTask(new Runnable() {
            @Override
            public void run() {
                retry2(currentHost, currentPort);
            }
        });
        // retry delay
        long delayTime = (int) (Math.random() * 30) * 1000;
        Scheduler.postDelayed(retryTask, delayTime);
        TBSdkLog.i(TAG, "延时多少毫秒:" + delayTime);

    }

    private static void retry2(String host, String port) {
        TBSdkLog.i(TAG, "try to retry()");
        // The returned session is discarded; a success shows only through bindSession and the
        // task.
        createSession(host, port);

    }

    /**
     * 构造任务key
     *
     * @param ip
     * @param port
     * @return
     */
    private static String buildKey(String ip, String port) {
        // E.g. ("a", "8080") gives "a:8080", which resolveKey later splits back on ':'.
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port + "")) {
            return ip + ":" + port;
        } else {
            return null;
        }
    }

    /**
     * 取得长链接host（ip/port?）
     *
     * @param hostname
     * @return
     */
    private static PersistentKey resolveKey(String hostname) {
        PersistentKey options = null;
        // Only one fixed host name, compared ignoring case, maps to a persistent key.
        if (!TextUtils.isEmpty(hostname) && "api.mobile.example".equalsIgnoreCase(hostname)) {
            options = new PersistentKey();

            synchronized (tasks) {
            if (tasks.size() > 0) {
                Set<String> keys = tasks.keySet();
                // The first key in HashMap iteration order that splits into exactly two parts
                // wins, so with several tasks the choice is not defined; a host containing ':' is
                // skipped.
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        String[] kv = key.split(":");
                        if (kv == null || kv.length != 2) {
                            TBSdkLog.i(TAG, "kv == null or lenght !=2");
                            continue;
                        }

                        options.host = kv[0];
                        options.port = kv[1];
                        break;
                    } else {
                        TBSdkLog.i(key, "persister config key is empty");
                    }
                }
            }
            }
        }

        return options;
    }

    /**
     * key:ip:port
     */
    static class PersistentKey {
        /**
         * Filled from a "host:port" task key; both stay null when none matches.
         */
        public String host;
        public String port;
    }
}
