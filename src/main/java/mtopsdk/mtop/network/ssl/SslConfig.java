/*
 * Hands out one lazily created SSL callback for the process, built from the first non-null Context
 * passed in. Later contexts are ignored once it exists, and a null context always returns null
 * without creating anything.
 */
package mtopsdk.mtop.network.ssl;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.ssl.ISslCallback;
import com.dallazo.wireless.anetwork.channel.ssl.SslCallbackImpl;

public class SslConfig {

  private static ISslCallback sslCallback = null;

  private SslConfig() {

  }

  public static synchronized SslConfig instance() {
    return SingletonHelper.sslConfig;
  }

  public ISslCallback getSslCallback(Context context){
    if(context == null){
      return null;
    }
    // Locking on the singleton lets concurrent first calls create only one SslCallbackImpl.
    synchronized (SingletonHelper.sslConfig) {
      if(sslCallback == null) {
        sslCallback = new SslCallbackImpl(context);
      }
    }
    return sslCallback;
  }

  private static class SingletonHelper {
    /**
     * Holder idiom: the instance is built when SingletonHelper is first loaded, that is, on the
     * first instance() call.
     */
    private static SslConfig sslConfig = new SslConfig();
  }

}
