/*
 * Robolectric tests of the rules the SDK downloads from a local gateway. Setup writes canned JSON
 * answers into a temporary folder, starts the gateway over that folder, then initialises the SDK,
 * and each test waits for the fetched rules before checking what they decide. One test covers URL
 * filtering: rule types, extracted parameters and locked rules. The other covers which URLs are
 * cached, their MIME types, the _wvcrc parameter, and dropping a stored copy whose bytes changed.
 */
package com.dallazo.android.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallazo.android.windvane.cache.CacheManager;
import com.dallazo.android.windvane.cache.CacheResponse;
import com.dallazo.android.windvane.cache.MemoryCache;
import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.filter.UrlFilter;
import com.dallazo.android.windvane.filter.UrlResolver;
import com.dallazo.android.windvane.filter.rules.FilterRules;
import com.dallazo.android.windvane.filter.rules.RuleEntry;
import com.dallazo.android.windvane.util.CacheKeyUtil;

import gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The URL filter rules and the cache rules the SDK fetches from the gateway (stand-in), and what they decide. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GatewayServer gateway;
    private Application app;

    @Before
    public void startGateway() throws Exception {
        // Three URL rules: target 3 with an index parameter, id from capture group 1; target 4
        // with a named parameter, sid from query shopId; and a third whose pattern does not
        // compile.
        data("mtop.windvane.urlRule.get", "{\"lock\":0,\"rules\":["
                + "{\"target\":3,\"pattern\":\"http://m\\\\.example\\\\.com/item/(\\\\d+)\\\\.html.*\",\"rutype\":0,\"indexp\":\"id:1\"},"
                + "{\"target\":4,\"pattern\":\"http://m\\\\.example\\\\.com/shop\\\\.html.*\",\"rutype\":1,\"namep\":\"sid:shopId\"},"
                // a rule whose pattern does not compile is passed over
                + "{\"target\":6,\"pattern\":\"(\",\"rutype\":0,\"indexp\":\"\"}]}");
        // Two cache rules under version "3": type 0 for paths under files on the local host, and
        // type 1 for page URLs, which the second test expects as text/html.
        data("mtop.windvane.cacheRule.get", "{\"v\":\"3\",\"rules\":["
                + "{\"pattern\":\"http://127\\\\.0\\\\.0\\\\.1:\\\\d+/files/.*\",\"type\":0},"
                + "{\"pattern\":\"http://m\\\\.example\\\\.com/page/\\\\w+\",\"type\":1}]}");
        // The answers are written before the gateway starts, and the SDK is initialised after it,
        // so whatever the SDK requests is already there.
        gateway = GatewayServer.start(folder.getRoot(), 18631); // port of mtop.gateway in config.properties
        app = RuntimeEnvironment.getApplication();
        WindVaneFacade.initSdk(app, new SdkConfig());
    }

    @After
    public void stopGateway() {
        gateway.stop();
        // The filter switch is static and the first test's locked rules turn it off, so it is
        // restored for later tests.
        GlobalConfig.urlFilterEnabled = true;
    }

    @Test
    public void urlFilterInterceptsUrlsByTheFetchedRulesAndTags() throws Exception {
        List<RuleEntry> hits = new ArrayList<>();
        UrlFilter filter = new UrlFilter(app, (entry, code) -> hits.add(entry));
        // Waits until the fetched rules are stored, then checks the version field the request
        // carried.
        waitFor(() -> UrlResolver.loadStoredConfig() != null);
        assertEquals("1.0", gateway.lastRequest("mtop.windvane.urlRule.get").v);

        assertTrue(filter.doFilter("http://m.example.com/item/123.html?spm=1"));
        assertTrue(filter.doFilter("http://m.example.com/shop.html?shopId=9"));
        // This URL carries its own rule in a query parameter: type 5 with parameter uid taken from
        // query u, which gives 42.
        assertTrue(filter.doFilter("http://other.example.com/p?_wv_url_hyid=5;uid:u&u=42"));
        assertFalse(filter.doFilter("http://other.example.com/x.html"));
        // Hits arrive through the main looper, so it is drained before they are counted; the
        // unmatched URL adds none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, hits.size());
        // Hits come in the order of the doFilter calls, each with the params taken from its URL.
        assertEquals(3, hits.get(0).getRuleType());
        assertEquals(Collections.singletonMap("id", "123"), hits.get(0).getRuleParams());
        assertEquals(4, hits.get(1).getRuleType());
        assertEquals(Collections.singletonMap("sid", "9"), hits.get(1).getRuleParams());
        assertEquals(5, hits.get(2).getRuleType());
        assertEquals(Collections.singletonMap("uid", "42"), hits.get(2).getRuleParams());

        // rules that come locked switch the filter off
        new FilterRules("{\"ret\":[\"SUCCESS::\"],\"data\":{\"lock\":1,\"rules\":[]}}");
        // Building FilterRules from a locked response, without keeping the object, is enough to
        // switch off the filter made earlier.
        assertFalse(filter.doFilter("http://m.example.com/item/123.html"));
    }

    @Test
    public void cacheRulesDecideWhatIsStoredAndStoredCopiesAreChecked() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        // Starts a rule fetch; the wait needs both the new version and a cache directory.
        cache.updateConfig(true);
        waitFor(() -> "3".equals(cache.getRuleVersion()) && cache.getCacheDir(false) != null);

        String js = "http://127.0.0.1:18631/files/app.js";
        // A script under the files path counts as cached, while an image under the same path and a
        // script on another host do not.
        assertTrue(cache.isCached(js));
        assertFalse(cache.isCached("http://127.0.0.1:18631/files/logo.png"));
        assertFalse(cache.isCached("http://other.example.com/app.js"));
        assertEquals("text/html", cache.getMimeType("http://m.example.com/page/home"));
        // HTTPS URLs are not cacheable, nor is a URL whose _wvcrc is 0, while a nonzero value is.
        assertFalse(cache.isCacheableUrl("https://m.example.com/a.js"));
        assertFalse(cache.isCacheableUrl(js + "?_wvcrc=0"));
        assertTrue(cache.isCacheableUrl(js + "?_wvcrc=1a2b"));

        File uploads = folder.newFolder("uploads");
        // The script written here is what the first load of the files URL returns, as the next
        // assertion checks.
        Files.write(new File(uploads, "app.js").toPath(), "var a = 1;".getBytes(StandardCharsets.UTF_8));
        CacheResponse loaded = cache.loadCachedResource(js, null, null, null);
        assertEquals("var a = 1;", read(loaded.stream));

        // With the memory cache cleared, getCache has to find the entry on disk, which is written
        // only after the download, hence the wait.
        MemoryCache.getInstance().clear();
        waitFor(() -> cache.getCache(js) != null); // the index entry is stored after the download
        assertEquals("var a = 1;", read(cache.getCache(js).stream));
        // Replacing the bytes of the file named by the cache key and clearing memory again makes
        // the next getCache read this altered copy.
        Files.write(new File(cache.getCacheDir(false), CacheKeyUtil.getCacheKey(js)).toPath(),
                "var a = 2;".getBytes(StandardCharsets.UTF_8));
        MemoryCache.getInstance().clear();
        assertNull("a stored copy that fails its check is dropped", cache.getCache(js));
    }

    /**
     * Each answer is stored as the API name plus .json in the folder the gateway serves.
     */
    private void data(String api, String json) throws Exception {
        Files.write(new File(folder.getRoot(), api + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 s, then checks once more so a timeout fails with
        // a message.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies until read returns 0 or -1, then decodes all bytes as UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
