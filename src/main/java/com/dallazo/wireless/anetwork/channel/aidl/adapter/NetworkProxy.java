/*
 * Implements the Network calls by forwarding them to a RemoteNetwork obtained from a bound service
 * or, when binding has failed, to an in-process delegate chosen by type. The service getter, the
 * bind-failure flag, the connection callback and the queue of pending calls are static and shared
 * by every instance. Each instance keeps its own resolved RemoteNetwork. syncSend looks the
 * service up synchronously and falls back to a local delegate at once. asyncSend,
 * initPersistentLink and the listener methods run immediately when a network is resolved;
 * otherwise they queue a LatchedCallable and start an asynchronous bind. callAllPending drains
 * that queue, either from onServiceConnected or directly when the bind fails or a getter already
 * exists.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.Network;
import com.dallazo.wireless.anetwork.channel.NetworkCallBack;
import com.dallazo.wireless.anetwork.channel.NetworkListener;
import com.dallazo.wireless.anetwork.channel.Request;
import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.aidl.IRemoteNetworkGetter;
import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.aidl.RemoteNetwork;
import com.dallazo.wireless.anetwork.channel.anet.ANetworkDelegate;
import com.dallazo.wireless.anetwork.channel.degrade.DegradableNetworkDegate;
import com.dallazo.wireless.anetwork.channel.http.HttpNetworkDelegate;
import com.dallazo.wireless.anetwork.channel.persistent.MessageListenerCenter;
import com.dallazo.wireless.anetwork.channel.statist.StatistUtils;
import com.taobao.android.service.Services;

import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class NetworkProxy implements Network {
  protected static final String TAG = "ANet.NetworkProxy";
  
  /**
   * These are the values for type. getLocalNetworkInstance matches the same numbers as literals: 0
   * gives HttpNetworkDelegate, 1 gives ANetworkDelegate, 2 gives DegradableNetworkDegate, and any
   * other value gives HttpNetworkDelegate.
   */
  protected static final int TYPE_HTTP = 0;
  
  protected static final int TYPE_ANET = 1;
  
  protected static final int TYPE_DEGRADABLE = 2;
  
  private Context context;
  
  private int type = 0;
  
  /**
   * The per-instance target for every call, which is either a binder from the remote getter or a
   * local delegate. After a DeadObjectException it is set back to null so that the next call
   * resolves it again.
   */
  private RemoteNetwork remoteNetwork;
  
  /**
   * Shared by all proxies. It is set by the synchronous lookup or by onServiceConnected, and
   * cleared on disconnect or after a DeadObjectException.
   */
  private static IRemoteNetworkGetter remoteGetter = null;
  
  /**
   * Maps each queued call's future to its LatchedCallable so that LatchedCallable.complete can
   * find and withdraw it. Calls with no future visible to the caller are keyed by a fresh
   * NetworkFuture. Hashtable methods are synchronized on their own.
   */
  private static Hashtable<NetworkFuture, LatchedCallable> pendingFutures = new Hashtable();
  
  /**
   * Holds queued calls in enqueue order, and callAllPending runs them in that order. Every access
   * synchronizes on the list itself.
   */
  private static ArrayList<LatchedCallable> pendingCallables = new ArrayList();
  
  /**
   * Once true, calls skip the remote lookup and use a local delegate. asyncBindService overwrites
   * it with each bind result and onServiceConnected resets it to false, so a later successful bind
   * lets remote calls resume.
   */
  private static boolean bindFailed = false;
  
  /**
   * A single static connection shared by all instances. A disconnect clears only the getter; each
   * proxy's cached remoteNetwork is left as it is.
   */
  private static ServiceConnection serviceConnection = new ServiceConnection() {
      public void onServiceDisconnected(ComponentName component) {
          TBSdkLog.i("ANet.NetworkProxy", "[onServiceDisconnected]" + component);
        remoteGetter = null;
      }
      
      public void onServiceConnected(ComponentName component, IBinder service) {
          TBSdkLog.i("ANet.NetworkProxy", "[onServiceConnected] service:" + service);
          remoteGetter = IRemoteNetworkGetter.Stub.asInterface(service);
          bindFailed = false;
          // Runs the queued calls now that the getter exists, so they resolve the remote network
          // instead of falling back to a local one.
          callAllPending();
      }
  };
  
  protected NetworkProxy(Context context, int networkType) {
      this.context = context;
      this.type = networkType;
  }
  
  /**
   * This path never queues: initRemoteNetwork always leaves a network set, falling back to a local
   * delegate, so the call blocks until the remote or local send returns. Any Throwable becomes a
   * NetworkResponse carrying -12 instead of being thrown to the caller.
   */
  public Response syncSend(Request req, Object context) {
      long startTime = System.currentTimeMillis();
      TBSdkLog.d("ANet.NetworkProxy", "[syncSend] startTime=" + startTime);
      initRemoteNetwork(req);
      ParcelableRequest pRequest = new ParcelableRequest(req);
      pRequest.startTime = startTime;
      Response response = null;
      try {
          response = remoteNetwork.syncSend(pRequest);
      } catch (Throwable e) {
          TBSdkLog.w("ANet.NetworkProxy", "call asyncSend method failed.", e);
          if (e instanceof DeadObjectException) {
              // The remote process is gone; drop the cached binders so the next call looks them up again.
              remoteNetwork = null;
              remoteGetter = null;
          }
          Map<String, String> buildErrorMap = StatistUtils.buildErrorMap("call asyncSend method failed.", e);
          // Reports the failure with the request's host, or with an empty host when the URL is
          // null.
          UTAdapterUtil.commit("Page_Net_Exception", 65114, 231, "", pRequest.getUrl() == null ? "" : pRequest.getUrl().getHost(), buildErrorMap);
          response = buildErrorResponse(e);
      }
      return response;
  }
  
  /**
   * Resolves in three steps: a synchronous bind only when no getter exists yet, a remote instance
   * only when the bind did not fail, and a local delegate when neither gives a network. For
   * example, when Services.get throws, bindFailed becomes true, the remote lookup is skipped, and
   * a proxy of type 1 gets an ANetworkDelegate.
   */
  private void initRemoteNetwork(Request req) {
      if (remoteNetwork == null) {
        if(remoteGetter == null) {
        bindRemoteService(context, req.getURL());
        }
        if (!bindFailed){
        remoteNetwork = getRemoteNetworkInstance(context, type, req.getURL());
        }
      if (remoteNetwork == null) {
        remoteNetwork = getLocalNetworkInstance(context, type);
        }
      }
  }
  
  private Response buildErrorResponse(Throwable throwable) {
      TBSdkLog.w("ANet.NetworkProxy", "[syncRemoteCallFailed]", throwable);
      return new NetworkResponse(-12);
  }
  
  /**
   * The Object context parameter shadows the Context field and is only handed to the listener
   * wrapper; binding and lookups use this.context. The NetworkFuture is returned at once and
   * receives the real ParcelableFuture either right away or when the queued call runs.
   */
  public Future<Response> asyncSend(final Request req, Object context, Handler handler, NetworkListener callback) {
      long startTime = System.currentTimeMillis();
      TBSdkLog.d("ANet.NetworkProxy", "[asyncSend build 1] startTime=" + startTime);
      final NetworkFuture proxyFuture = new NetworkFuture();
      ParcelableNetworkListenerWrapper listenerWrapper = null;
      // With no callback and no handler, no wrapper is made and a null listener is sent.
      if ((callback != null) || (handler != null)) {
          listenerWrapper = new ParcelableNetworkListenerWrapper(callback, handler, context);
      }
      final ParcelableRequest pRequest = new ParcelableRequest(req);
      pRequest.startTime = startTime;
      ParcelableFuture future = null;
      // Only uses a getter that is already bound. Unlike syncSend, this path never does a
      // synchronous bind.
      if ((remoteGetter != null) && (remoteNetwork == null)) {
          remoteNetwork = getRemoteNetworkInstance(this.context, this.type, req.getURL());
      }
      if (remoteNetwork == null) {
          final ParcelableNetworkListenerWrapper pendingWrapper = listenerWrapper;
          Callable<Object> action = new Callable() {
              public Object call()
                throws Exception
              {
                  TBSdkLog.i("ANet.NetworkProxy", "[send]");
                  // When a bind has failed, the queued call goes to a local delegate instead of
                  // the remote lookup.
                  if (!NetworkProxy.bindFailed){
                  remoteNetwork = NetworkProxy.getRemoteNetworkInstance(NetworkProxy.this.context, type, req.getURL());
                  }else{
                  remoteNetwork = NetworkProxy.getLocalNetworkInstance(NetworkProxy.this.context, type);
                  }
                  ParcelableFuture future = redirectAsyncCall(remoteNetwork, pRequest, pendingWrapper);
                  proxyFuture.setFuture(future);
                  return future;
              }
          };
          // The call is recorded in both collections and linked to the future before
          // asyncBindService runs. That method may drain the queue immediately, and this call
          // would otherwise miss the drain.
          LatchedCallable latched = new LatchedCallable(action);
          pendingFutures.put(proxyFuture, latched);
          synchronized (pendingCallables) {
              pendingCallables.add(latched);
          }
          proxyFuture.setLatchedCallable(latched);
          asyncBindService(this.context);
      } else {
          future = redirectAsyncCall(remoteNetwork, pRequest, listenerWrapper);
          proxyFuture.setFuture(future);
      }
      return proxyFuture;
  }
  
  /**
   * Sends the persistent-link request at once when a network is resolved. Otherwise it queues the
   * send, and the queued action looks the network up again and skips the request if there is still
   * none. This method never creates a local delegate itself.
   */
  public void initPersistentLink(final Request req) {
      TBSdkLog.d("ANet.NetworkProxy", "[initPersistentLink]");
      if ((remoteGetter != null) && (remoteNetwork == null)){
      remoteNetwork = getRemoteNetworkInstance(context, type, req.getURL());
      }
      Callable<Object> action = new Callable() {
          public Object call()
            throws Exception
          {
                TBSdkLog.i("ANet.NetworkProxy", "send..");
              ParcelableRequest pRequest = new ParcelableRequest(req);
              if ((remoteGetter != null) && (remoteNetwork == null)){
              remoteNetwork = getRemoteNetworkInstance(context, type, req.getURL());
              }
              if (remoteNetwork != null) {
                  try {
                      remoteNetwork.initPersistentRequest(pRequest);
                  } catch (RemoteException e) {
                      TBSdkLog.w("ANet.NetworkProxy", "initPersistenerRequest", e);
                  }
              }
              return null;
          }
      };
      if (remoteNetwork != null) {
          try {
              action.call();
          } catch (Exception e) {
              e.printStackTrace();
          }
      } else {
          LatchedCallable latched = new LatchedCallable(action);
          // No caller holds this fresh key, so the entry is removed only when callAllPending
          // clears the map.
          pendingFutures.put(new NetworkFuture(), latched);
          synchronized (pendingCallables) {
              pendingCallables.add(latched);
          }
          asyncBindService(context);
      }
  }
  
  public void registerPersistentLinkListener(NetworkCallBack.MessageListener listener) {
      registerPersistentLinkListener(listener, "ALL");
  }
  
  /**
   * Both listener methods go through runOrQueue, so they run immediately when a network is
   * resolved and otherwise wait for the bind. The lookup gets a null URL because there is no
   * request, so a failure report carries an empty host.
   */
  public void registerPersistentLinkListener(final NetworkCallBack.MessageListener listener, final String bizId) {
      Callable<Object> action = new Callable() {
          public Object call() throws Exception {
              return register();
          }

          public Void register() throws Exception {
            if ((remoteGetter != null) && (remoteNetwork == null)){
                remoteNetwork = getRemoteNetworkInstance(context, type, null); 
              }
          if (remoteNetwork != null) {
              try {
                  ParcelableMsgListener parcelableListener = MessageListenerCenter.getParcelableListener(listener);
                  remoteNetwork.registerPersistentLinkListener(parcelableListener, bizId);
              } catch (RemoteException e) {
                  TBSdkLog.w("ANet.NetworkProxy", "registerPersistentLinkListener method failed", e);
              }
          }
              return null;
          }
      };
      runOrQueue(action);
  }
  
  public void unRegisterPersistentLinkListener(final NetworkCallBack.MessageListener listener) {
      Callable<Object> action = new Callable() {
          public Object call() throws Exception {
              return unregister();
          }

          public Void unregister() throws Exception {
          if ((remoteGetter != null) && (remoteNetwork == null)){
              remoteNetwork = getRemoteNetworkInstance(context, type, null);
              }
          // The listener is looked up before the remote call. The local release and removal below
          // run whether or not a remote network existed and whether or not the remote call failed.
          ParcelableMsgListener parcelableListener = MessageListenerCenter.getParcelableListener(listener);
          if (remoteNetwork != null) {
              try {
                  remoteNetwork.unRegisterPersistentLinkListener(parcelableListener);
              } catch (RemoteException e) {
                  TBSdkLog.w("ANet.NetworkProxy", "unRegisterPersistentLinkListener method failed", e);
              }
          }
              if ((parcelableListener != null) && ((parcelableListener instanceof ParcelableMsgListenerWrapper))) {
              ((ParcelableMsgListenerWrapper) parcelableListener).release();
              }
            MessageListenerCenter.removeListener(listener);
              return null;
          }
      };
      runOrQueue(action);
  }
  
  /**
   * Shared by the listener methods. It resolves from an already bound getter if it can and runs
   * the action inline; otherwise it queues the action under a fresh key and starts an asynchronous
   * bind. Exceptions from an inline run are logged and not rethrown.
   */
  private void runOrQueue(Callable<?> action) {
      if ((remoteGetter != null) && (remoteNetwork == null)){
      remoteNetwork = getRemoteNetworkInstance(context, type, null);
      }
      if (remoteNetwork != null) {
          try {
              action.call();
          } catch (Exception e) {
              TBSdkLog.w("ANet.NetworkProxy", "", e);
          }
      } else {
          LatchedCallable latched = new LatchedCallable(action);
          pendingFutures.put(new NetworkFuture(), latched);
          synchronized (pendingCallables) {
              pendingCallables.add(latched);
          }
          asyncBindService(context);
      }
  }
  
  /**
   * Synchronized on the class, so proxies never query the getter at the same time. Returns null
   * when no getter is bound or when the remote get call throws; that failure is logged and
   * reported with the URL's host, or an empty host when the URL is null.
   */
  private static synchronized RemoteNetwork getRemoteNetworkInstance(Context context, int type, URL url) {
      TBSdkLog.i("ANet.NetworkProxy", "[getRemoteNetworkInstance] type=" + type);
      RemoteNetwork remoteNetwork = null;
      if (remoteGetter != null) {
          try {
              remoteNetwork = remoteGetter.get(type);
          } catch (Throwable e) {
              TBSdkLog.w("ANet.NetworkProxy", "get RemoteNetwork Delegate failed.", e);
              Map<String, String> buildErrorMap = StatistUtils.buildErrorMap("get RemoteNetwork Delegate failed.", e);
              UTAdapterUtil.commit("Page_Net_Exception", 65114, 232, "", url == null ? "" : url.getHost(), buildErrorMap);
          }
      }
      return remoteNetwork;
  }
  
  /**
   * Always builds a new delegate, so the result is never null.
   */
  private static RemoteNetwork getLocalNetworkInstance(Context context, int type) {
      TBSdkLog.i("ANet.NetworkProxy", "[getLocalNetworkInstance] type=" + type);
      RemoteNetwork remoteNetwork = null;
      switch (type) {
      case 0 : {
          remoteNetwork = new HttpNetworkDelegate(context);
          break;
      }
      case 1 : {
          remoteNetwork = new ANetworkDelegate(context);
          break;
      }
      case 2 : {
          remoteNetwork = new DegradableNetworkDegate(context);
          break;
      }
      default:{
          remoteNetwork = new HttpNetworkDelegate(context);
          }
      }
      return remoteNetwork;
  }
  
  /**
   * The synchronous lookup used by syncSend. It returns early when there is no context, a network
   * is already resolved, binding has already failed, or a getter exists. If the lookup throws,
   * bindFailed is set, and later calls skip the remote path until a bind succeeds.
   */
  private void bindRemoteService(Context context, URL url) {
      TBSdkLog.i("ANet.NetworkProxy", "bindService");
      if ((context == null) || (remoteNetwork != null) || (bindFailed) || (remoteGetter != null)) {
          return;
      }
      try {
          remoteGetter = Services.get(this.context.getApplicationContext(), IRemoteNetworkGetter.class);
      } catch (Throwable e) {
        bindFailed=true;
          TBSdkLog.w("ANet.NetworkProxy", "get service interface failed.", e);
          Map<String, String> buildErrorMap = StatistUtils.buildErrorMap("get service interface failed.", e);
          UTAdapterUtil.commit("Page_Net_Exception", 65114, 232, "", url == null ? "" : url.getHost(), buildErrorMap);
      }
  }
  
  /**
   * Starts a bind whose callback is the shared serviceConnection. If the bind reports failure,
   * pending calls run now and fall back locally. If a getter already exists, they run now against
   * it. Otherwise they wait for onServiceConnected.
   */
  private void asyncBindService(Context context) {
      TBSdkLog.i("ANet.NetworkProxy", "[asyncBindService]");
      if (context == null) {
          return;
      }
      bindFailed = (!Services.bind(context.getApplicationContext(), IRemoteNetworkGetter.class, serviceConnection));
      TBSdkLog.i("ANet.NetworkProxy", "bBindFailed:" + bindFailed + " mGetter:" + remoteGetter);
      if ((bindFailed) || (remoteGetter != null)) {
          callAllPending();
      }
  }
  
  /**
   * Returns null when rNetwork is null. If asyncSend throws, the listener (when present) gets a
   * finish event with -12, and the caller gets a ParcelableFutureError with the same code, so both
   * channels report the same error.
   */
  private ParcelableFuture redirectAsyncCall(RemoteNetwork rNetwork, ParcelableRequest pRequest, ParcelableNetworkListenerWrapper listenerWrapper) {
      TBSdkLog.i("ANet.NetworkProxy", "[redirectAsyncCall]");
      ParcelableFuture future = null;
      if (rNetwork != null) {
          try {
              future = rNetwork.asyncSend(pRequest, listenerWrapper);
          } catch (Throwable e) {
              TBSdkLog.w("ANet.NetworkProxy", "call asyncSend(pRequest, listenerWrapper) method exception.", e);
              if (e instanceof DeadObjectException) {
                  remoteNetwork = null;
                  remoteGetter = null;
              }
              Map<String, String> buildErrorMap = StatistUtils.buildErrorMap("call asyncSend(pRequest, listenerWrapper) method exception.", e);
              UTAdapterUtil.commit("Page_Net_Exception", 65114, 231, "", pRequest.getUrl() == null ? "" : pRequest.getUrl().getHost(), buildErrorMap);
              if (listenerWrapper != null) {
                  try {
                      listenerWrapper.onFinished(new DefaultFinishEvent(-12));
                  } catch (RemoteException e1) {
                      TBSdkLog.w("ANet.NetworkProxy", "[asyncSend] callback-listenerWrapper.onFinished", e1);
                  }
              }
              future = new ParcelableFutureError(-12);
          }
      }
      return future;
  }
  
  /**
   * Runs every queued call while holding the list lock, logging each failure and moving on, then
   * clears the list and the future map. Each LatchedCallable.call counts down its latch, which
   * releases any thread waiting in await. Because complete also locks the list, a withdrawal from
   * another thread waits until the drain ends.
   */
  private static void callAllPending() {
      TBSdkLog.i("ANet.NetworkProxy", "[callAll]" + pendingCallables.size());
      synchronized (pendingCallables) {
          for (int i = 0; i < pendingCallables.size(); i++) {
              LatchedCallable latched = pendingCallables.get(i);
              if (latched != null) {
                  try {
                      latched.call();
                  } catch (Exception e) {
                      TBSdkLog.w("ANet.NetworkProxy", "callAll() exception", e);
                  }
              }
          }
          pendingCallables.clear();
      }
      try {
          pendingFutures.clear();
      } catch (Throwable throwable) {}
  }
  
  /**
   * Wraps a queued action with a one-shot latch. The latch opens when the action runs through call
   * or when complete withdraws it. It stays open afterwards, so later calls to await return
   * immediately.
   */
  public class LatchedCallable
      implements Callable
  {
    private CountDownLatch latch;
    private Callable<?> delegate;
    
    public LatchedCallable(Callable<?> delegate) {
        this.latch = new CountDownLatch(1);
        this.delegate = delegate;
    }
    
    /**
     * Withdraws the call keyed by future from both collections so that a later drain does not run
     * it, and opens the latch in either case. Returns true only when the future was still pending;
     * false means it was already drained, already withdrawn, or never queued.
     */
    public boolean complete(NetworkFuture future) {
        boolean containsKey = false;
        if ((future != null) && (NetworkProxy.pendingFutures.containsKey(future)))
        {
            LatchedCallable latched = (NetworkProxy.LatchedCallable)NetworkProxy.pendingFutures.get(future);
            if (latched != null) {
                synchronized (NetworkProxy.pendingCallables)
                {
                    NetworkProxy.pendingCallables.remove(latched);
                }
            }
            NetworkProxy.pendingFutures.remove(future);
            this.latch.countDown();
            containsKey = true;
        } else {
            this.latch.countDown();
        }
        return containsKey;
    }
    
    public boolean isPending(NetworkFuture future) {
        return NetworkProxy.pendingFutures.containsKey(future);
    }
    
    public boolean isNotPending(NetworkFuture future) {
        return !NetworkProxy.pendingFutures.containsKey(future);
    }
    
    public void await() throws InterruptedException {
        this.latch.await();
    }
    
    public Object call()
      throws Exception
    {
        TBSdkLog.d("ANet.NetworkProxy", "[call]");
        Object obj = null;
        if (this.delegate != null){
        // The latch is counted down after the delegate returns.
        obj = this.delegate.call();
        }
        this.latch.countDown();
        return obj;
    }
  }
  
  /**
   * A finished, uncancellable future for a failed send. get ignores the timeout and returns a
   * NetworkResponse built from the stored code, isDone is true, and both isCancelled and cancel
   * return false.
   */
  class ParcelableFutureError extends ParcelableFuture.Stub
  {
    int error;
    
    public ParcelableFutureError(int error) {
        this.error = error;
    }
    
    public NetworkResponse get(long timeout)
      throws RemoteException
    {
        return new NetworkResponse(this.error);
    }
    
    public boolean isCancelled()
      throws RemoteException
    {
        return false;
    }
    
    public boolean isDone()
      throws RemoteException
    {
        return true;
    }
    
    public boolean cancel(boolean mayCancel)
      throws RemoteException
    {
        return false;
    }
  }
}
