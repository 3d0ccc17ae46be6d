/*
 * Robolectric test that builds a package zip in memory, serves it from a local HTTP server and
 * points the gateway's app config at it. The package manager then installs it, and the test checks
 * how URLs map to the app and its files, that a web view serves a matching URL from the package,
 * and that locking the app's config stops both. GatewayRule supplies the canned gateway answers.
 */
package com.dallazo.android.windvane.packageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebResourceResponse;

import com.dallazo.android.windvane.SdkConfig;
import com.dallazo.android.windvane.WindVaneFacade;
import com.dallazo.android.windvane.packageapp.zipapp.GlobalConfigManager;
import com.dallazo.android.windvane.packageapp.zipapp.data.AppConfig;
import com.dallazo.android.windvane.packageapp.zipapp.utils.PackageAppUrlMatcher;
import com.dallazo.android.windvane.webview.HybridWebView;
import com.lanrorel.GatewayRule;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A package app named in the downloaded config is installed, and its URLs are served from it. */
@RunWith(RobolectricTestRunner.class)
public class PackageAppTest {

    private static final String JS = "http://m.example.com/demo/js/app.js";
    @Rule
    public GatewayRule gateway = new GatewayRule();
    private HttpServer server;

    @Before
    public void serveZip() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip holds a manifest marking the app enabled, an index page and one script;
        // try-with-resources closes the stream so the archive is complete before it is served.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            entry(out, "manifest.json", "{\"enabled\":1,\"loadingMode\":0}");
            entry(out, "index.html", "<html></html>");
            entry(out, "js/app.js", "var demo = 1;");
        }
        // Port 0 picks a free port, which goes into the download URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/demo.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void installsFromConfigAndServesMatchingUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WindVaneFacade.initSdk(app, new SdkConfig());
        // The config lists one app, demo, whose download URL points at the local server; it is set
        // before the manager's init, which checks for updates.
        gateway.answer("wvapp/apps", "{\"v\":\"20240101\",\"apps\":{\"demo\":{\"v\":\"1.0.0\",\"vn\":1,\"url\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/demo.zip\"}}}");
        PackageAppManager.getInstance().init(app); // checks for updates and registers the package listener of every web view
        // Installing happens in the background, so the test polls every 50 ms for up to about 5 s.
        for (int i = 0; i < 100 && !PackageAppRuntime.isPackageReady(JS); i++) {
            Thread.sleep(50);
        }
        assertTrue(PackageAppRuntime.isPackageReady(JS));

        // The first path segment names the app and the rest is the file inside it; a bare app
        // directory maps to index.html whatever the scheme.
        assertEquals("demo", PackageAppUrlMatcher.getAppName(JS));
        assertEquals("js/app.js", PackageAppUrlMatcher.getResourcePath(JS));
        assertEquals("index.html", PackageAppUrlMatcher.getResourcePath("https://m.example.com/demo/"));
        assertNull(PackageAppUrlMatcher.getAppName("http://m.example.com/other/js/app.js"));
        // A path that climbs out of the app with .. gets no resource path.
        assertNull(PackageAppUrlMatcher.getResourcePath("http://m.example.com/demo/../apps.json"));

        HybridWebView webView = new HybridWebView(app);
        // A new web view already serves the packaged script, since init registered the package
        // listener for every web view.
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, JS);
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("var demo = 1;", read(response.getData()));

        // The config object is shared, so setting locked here at once hides the package; it is
        // unlocked again at the end.
        AppConfig demo = GlobalConfigManager.getInstance().getAppConfig("demo");
        demo.locked = true;
        assertFalse(PackageAppRuntime.isPackageReady(JS));
        assertNull(PackageAppRuntime.getLocalResponse(JS));
        demo.locked = false;
    }

    private static void entry(ZipOutputStream out, String name, String content) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(content.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
