/*
 * Tests the offline path. An API with an offline rule is requested while there is no network: the
 * caller gets a network error, and the request is queued and then sent once Wi-Fi returns. The
 * second test checks that OfflineRequestQueue keeps queued requests per user and in order, and
 * that a new queue instance still sees them. Network changes are faked through the shadow
 * ConnectivityManager plus a direct status refresh, then polled until the helper reports them. The
 * gateway answers the API from a canned JSON file and records each request for the assertions.
 */
package mtopsdk.mtop.offline;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import gateway.GatewayServer;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.xstate.XState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineRequestTest {
    private GatewayServer gateway;
    private Application app;

    /** A params class as the app writes them. */
    public static class FavorAddParams implements IMTOPDataObject {
        public String API_NAME = "mtop.favor.add";
        public String VERSION = "1.0";
        /**
         * Private, yet the test expects itemId 42 to reach the gateway in the request data.
         */
        private long itemId = 42;
    }

    @Before
    public void setUp() throws Exception {
        File data = Files.createTempDirectory("gateway").toFile();
        // The gateway's canned answer for mtop.favor.add, which the online request checks as
        // "added": true.
        Files.write(new File(data, "mtop.favor.add.json").toPath(), "{\"added\":true}".getBytes(StandardCharsets.UTF_8));
        gateway = GatewayServer.start(data, 18631);
        app = RuntimeEnvironment.getApplication();
        Mtop.instance(app);
    }

    @After
    public void tearDown() {
        // Wi-Fi is restored after every test so that the next test does not start offline.
        network(ConnectivityManager.TYPE_WIFI);
        gateway.stop();
    }

    /**
     * Android tells the library's connectivity receiver, which refreshes the status; the
     * receiver may belong to the first test's app, so the test calls what it runs.
     */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network (null NetworkInfo); any other value is
        // reported as connected.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Every non-negative type is expected to show up as WIFI, which matches the only type the
        // tests pass.
        NetworkStatusHelper.NetworkStatus expected = type < 0 ? NetworkStatusHelper.NetworkStatus.NO : NetworkStatusHelper.NetworkStatus.WIFI;
        NetworkStatusHelper.refreshNetworkStatus(app);
        // Waits up to 100 × 20 ms (about 2 s) for the status to match, and returns without failing
        // if it never does.
        for (int i = 0; i < 100 && NetworkStatusHelper.getNetworkStatus() != expected; i++) {
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that sleep can be called from helpers that do not declare
            // InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Installs an offline rule straight into the runtime cache, with an empty block config, rather
     * than through a broadcast and fetch.
     */
    private static void offlineRule(String block, String apiKey) {
        ApiCacheDetailDo detail = new ApiCacheDetailDo();
        ApiCacheDo rule = new ApiCacheDo();
        rule.offlineOp = true;
        detail.apiInfo = Collections.singletonMap(apiKey, rule);
        CacheConfigManager.getInstance().updateRuntimeApiCache(block, detail, new ApiCacheBlockConfig());
    }

    /** The app's way: Mtop.build(params).addListener(listener).asyncRequest(). */
    private static MtopResponse request() {
        AtomicReference<MtopResponse> answer = new AtomicReference<>();
        Mtop.instance(RuntimeEnvironment.getApplication()).build(new FavorAddParams(), null)
                .addListener((MtopCallback.MtopFinishListener) (event, context) -> answer.set(event.getMtopResponse()))
                .asyncRequest();
        // Waits up to 250 × 20 ms (about 5 s) for the finish callback. On timeout it returns null,
        // and the caller's first method call on the result throws.
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            sleep(20);
        }
        return answer.get();
    }

    @Test
    public void requestMadeOfflineIsQueuedAndSentWhenTheNetworkIsBack() {
        offlineRule("favorOffline", "mtop.favor.add$1.0");
        network(-1);

        // Offline, the caller is told of a network error and nothing reaches the gateway yet.
        assertTrue(request().isNetworkError());
        assertNull(gateway.lastRequest("mtop.favor.add"));

        network(ConnectivityManager.TYPE_WIFI);
        for (int i = 0; i < 100 && gateway.lastRequest("mtop.favor.add") == null; i++) {
            // Each pass moves the main looper's clock forward 1 s, so delayed tasks queued there
            // can run. The sleep gives background threads time to send, for up to 100 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            sleep(50);
        }
        assertNotNull(gateway.lastRequest("mtop.favor.add"));
        // The body sent on replay still carries the params object's itemId.
        assertEquals(42, gateway.lastRequest("mtop.favor.add").data.getIntValue("itemId"));

        // online, the same API is answered at once
        MtopResponse online = request();
        assertTrue(online.isApiSuccess());
        assertTrue(online.getDataJsonObject().optBoolean("added"));
        // Two calls: the replayed queued request and this online one.
        assertEquals(2, gateway.requests().stream().filter(r -> r.api.equals("mtop.favor.add")).count());
    }

    /** Each user's queued requests are kept apart, in order, and survive a new queue (app restart). */
    @Test
    public void queueKeepsEachUsersRequestsInOrder() {
        OfflineRequestQueue queue = new OfflineRequestQueue();
        // The queue keeps requests across instances, so requests left by earlier tests are drained
        // first.
        while (queue.getRequest() != null) {
            // earlier tests' requests
        }
        queue.addRequest(proxy("mtop.a"));
        queue.addRequest(proxy("mtop.b"));
        XState.setValue("uid", "u1");
        // After switching to user "u1", the queue serves u1's requests, and u1 has none yet.
        queue.userStatusChanged();
        assertNull(queue.getRequest());
        queue.addRequest(proxy("mtop.c"));

        XState.setValue("uid", null);
        // A new queue, read with uid null, gets the anonymous user's requests in the order they
        // were added.
        OfflineRequestQueue restarted = new OfflineRequestQueue();
        assertEquals("mtop.a", restarted.getRequest().getMtopRequest().getApiName());
        assertEquals("mtop.b", restarted.getRequest().getMtopRequest().getApiName());
        assertNull(restarted.getRequest());
        XState.setValue("uid", "u1");
        // Switching to u1 again brings back the request added under u1 before the restart.
        restarted.userStatusChanged();
        MtopProxy c = restarted.getRequest();
        // uid is reset at once so that later tests run as the anonymous user.
        XState.setValue("uid", null);
        assertEquals("mtop.c", c.getMtopRequest().getApiName());
        // The base URL set on the proxy is still there after the restart.
        assertEquals(Mtop.getGateway(), c.getFullBaseUrl());
    }

    private static MtopProxy proxy(String api) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        MtopProxy proxy = new MtopProxy(request, new MtopNetworkProp(), null, null);
        proxy.setFullBaseUrl(Mtop.getGateway());
        return proxy;
    }
}
