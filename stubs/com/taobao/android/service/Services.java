// Plain stand-in for the host's service locator (com.taobao.android.service.Services): binds the app's service whose intent action is the interface's name.
package com.taobao.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Services {
    private static final Map<Class<?>, IBinder> bound = new ConcurrentHashMap<>();

    /** Binds the app's service that answers to the interface and, off the main thread, waits for its binder; null when none answers. */
    public static <T extends IInterface> T get(Context context, Class<T> iface) throws Exception {
        final CountDownLatch answered = new CountDownLatch(1);
        if (!bound.containsKey(iface) && Looper.myLooper() != Looper.getMainLooper() && bind(context, iface, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                answered.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        })) {
            answered.await(5, TimeUnit.SECONDS);
        }
        IBinder binder = bound.get(iface);
        return binder == null ? null : asInterface(iface, binder);
    }

    /** Binds the service; the connection hears of it as Android tells. False when no service answers to the interface. */
    public static boolean bind(Context context, final Class<? extends IInterface> iface, final ServiceConnection connection) {
        Intent intent = new Intent(iface.getName()).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        return !services.isEmpty() && context.bindService(intent.setClassName(context, services.get(0).serviceInfo.name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    bound.put(iface, service);
                }
                connection.onServiceConnected(name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound.remove(iface);
                connection.onServiceDisconnected(name);
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @SuppressWarnings("unchecked")
    private static <T> T asInterface(Class<T> iface, IBinder binder) throws Exception {
        for (Class<?> inner : iface.getClasses()) {
            if ("Stub".equals(inner.getSimpleName())) {
                return (T) inner.getMethod("asInterface", IBinder.class).invoke(null, binder);
            }
        }
        throw new IllegalArgumentException(iface + " has no Stub");
    }
}
