/*
 * Tests that a cache-config broadcast leads to a block's detail JSON being fetched from the local
 * gateway and its per-API cache rules being installed in CacheConfigManager. Each test writes a
 * detail file into the gateway's uploads directory. It then broadcasts a config naming the block,
 * its version and that file's URL, and drains the main looper so the receiver runs. Because the
 * rule appears asynchronously, the tests poll the manager for it. The second test checks that a
 * repeated version is ignored and only a higher one replaces the rule.
 */
package mtopsdk.mtop.cache.config;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import gateway.GatewayServer;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.intf.Mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheConfigReceiverTest {
    private GatewayServer gateway;
    private File uploads;
    private Application app;

    @Before
    public void setUp() throws Exception {
        File data = Files.createTempDirectory("gateway").toFile();
        // Detail files written here are fetched through the "/files/" URLs built in broadcast.
        uploads = new File(data, "uploads");
        uploads.mkdirs();
        gateway = GatewayServer.start(data, 18631);
        app = RuntimeEnvironment.getApplication();
        Mtop.instance(app);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** The config center's broadcast: block name, version and the URL of the block's detail (served by the gateway). */
    private void broadcast(String block, int version, String detailFile) {
        // For block "orderBlock", version 2 and file "orderBlock.json", this gives
        // {"orderBlock":{"v":2,"url":"<gateway>/files/orderBlock.json"}}, a map from block name to
        // its version and detail URL.
        String config = "{\"" + block + "\":{\"v\":" + version + ",\"url\":\"" + Mtop.getGateway() + "/files/" + detailFile + "\"}}";
        app.sendBroadcast(new Intent("mtopsdk.cacheconfig.update").setClass(app, CacheConfigReceiver.class)
                .putExtra(CacheConfigManager.EXTRA_CACHE_BLOCK_CONFIG, config));
        // Robolectric queues the broadcast on the main looper, so the receiver's onReceive only
        // runs once the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void detail(String file, String block, String api, boolean offlineOp) throws Exception {
        // The apiInfo key joins API name and version with "$", as in "mtop.trade.order$1.0", and
        // awaitRule looks it up again as separate name and version.
        String json = "{\"cacheBlock\":{\"blockName\":\"" + block + "\",\"blockSize\":2,\"isRemovable\":true},"
                + "\"apiInfo\":{\"" + api + "\":{\"offlineOp\":" + offlineOp + "}}}";
        Files.write(new File(uploads, file).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static ApiCacheDo awaitRule(String api, String v) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), because the detail is fetched off the
        // test thread. On timeout it returns null and the caller's assertion fails.
        for (int i = 0; i < 100 && CacheConfigManager.getInstance().getApiCacheDoByApiInfo(api, v) == null; i++) {
            Thread.sleep(50);
        }
        return CacheConfigManager.getInstance().getApiCacheDoByApiInfo(api, v);
    }

    @Test
    public void broadcastUpdatesTheApiCacheRule() throws Exception {
        detail("orderBlock.json", "orderBlock", "mtop.trade.order$1.0", true);

        broadcast("orderBlock", 2, "orderBlock.json");

        ApiCacheDo rule = awaitRule("mtop.trade.order", "1.0");
        assertNotNull(rule);
        assertEquals("orderBlock", rule.blockName);
        assertTrue(rule.offlineOp);
        // The block config keeps the version from the broadcast, not one from the detail file.
        assertEquals(2, CacheConfigManager.getInstance().getApiCacheBlockConfigByBlockName("orderBlock").v);
    }

    /** A block's detail is fetched again only for a newer version. */
    @Test
    public void onlyANewerBlockVersionReplacesTheRule() throws Exception {
        detail("favorBlock.json", "favorBlock", "mtop.favor.list$1.0", false);
        broadcast("favorBlock", 1, "favorBlock.json");
        assertFalse(awaitRule("mtop.favor.list", "1.0").offlineOp);

        // The detail now says offlineOp true, but it is broadcast again with the same version 1,
        // so it must not be fetched.
        detail("favorBlock.json", "favorBlock", "mtop.favor.list$1.0", true);
        broadcast("favorBlock", 1, "favorBlock.json");
        // There is no change to poll for when nothing should happen, so the test waits a fixed
        // time before checking that the old rule is still there.
        Thread.sleep(500);
        assertFalse(CacheConfigManager.getInstance().getApiCacheDoByApiInfo("mtop.favor.list", "1.0").offlineOp);

        // Version 3 is above the stored 1, so the detail is fetched again. The loop waits up to
        // about 5 s for offlineOp to flip.
        broadcast("favorBlock", 3, "favorBlock.json");
        for (int i = 0; i < 100 && !CacheConfigManager.getInstance().getApiCacheDoByApiInfo("mtop.favor.list", "1.0").offlineOp; i++) {
            Thread.sleep(50);
        }
        assertTrue(CacheConfigManager.getInstance().getApiCacheDoByApiInfo("mtop.favor.list", "1.0").offlineOp);
        assertEquals(3, CacheConfigManager.getInstance().getApiCacheBlockConfigByBlockName("favorBlock").v);
    }
}
