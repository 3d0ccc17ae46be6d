/*
 * Robolectric test that serves a fixed HTML page from a local JDK HTTP server and starts the
 * activity with the page URL as an intent extra. It then plays the WebView's part by hand: it
 * calls the client's load callbacks, polls shouldInterceptRequest until the SDK serves the page
 * from its cache, checks the ready script, and sends two bridge calls through onJsPrompt. One call
 * is answered with version data and the other closes the activity.
 */
package com.dallazo.android.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.dallazo.android.windvane.webview.HybridWebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Job: open a hybrid page from the URL of the intent; it is loaded and its JS bridge answers. */
@RunWith(RobolectricTestRunner.class)
public class SimpleHybridActivityTest {

    private static final String PAGE = "<html><body><h1>hybrid</h1></body></html>";
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length goes out with the headers, so the client reads exactly the page bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void opensPageFromIntentAndAnswersBridgeCall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleHybridActivity.class).putExtra("URL", url);
        // setup drives the activity through create, start and resume, which loads the intent's
        // URL.
        SimpleHybridActivity activity = Robolectric.buildActivity(SimpleHybridActivity.class, intent).setup().get();
        HybridWebView webView = activity.mViewController.getWebview();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        // what the WebView does while loading: asks the client for the page, then reports it loaded
        WebViewClient client = shadow.getWebViewClient();
        client.onPageStarted(webView, url, null);
        // This first call's result isn't checked; the loop below retries every 50 ms, up to about
        // 5 s, until the fetched page is in the cache.
        client.shouldInterceptRequest(webView, url);
        WebResourceResponse cached = null;
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(50);
            cached = client.shouldInterceptRequest(webView, url);
        }
        assertNotNull("the SDK fetched the page from the server and serves it from its cache", cached);
        // The type comes back without the charset the server sent.
        assertEquals("text/html", cached.getMimeType());
        assertEquals(PAGE, read(cached.getData()));
        client.onPageFinished(webView, url);
        // Finishing the page makes the SDK evaluate a script that fires its ready event.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("WindVaneReady"));

        // the page's bridge calls arrive through prompt()
        JsPromptResult result = new JsPromptResult(r -> { });
        // A bridge call names the class, a callback id after the colon, the method, and
        // percent-encoded JSON parameters, here an empty object.
        assertTrue(shadow.getWebChromeClient().onJsPrompt(webView, url,
                "hybrid://NativeJsPlugin:7/getVersion?%7B%7D", "", result));
        String answer = shadow.getLastEvaluatedJavascript();
        // The answer goes to the success callback with the same id "7" and carries the platform
        // name.
        assertTrue(answer, answer.startsWith("window.WindVane&&window.WindVane.onSuccess(\"7\",{\"os\":\"android\""));

        shadow.getWebChromeClient().onJsPrompt(webView, url, "hybrid://AppEvent:8/close?%7B%7D", "", result);
        // The close event finishes the activity through the main looper, which is run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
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
