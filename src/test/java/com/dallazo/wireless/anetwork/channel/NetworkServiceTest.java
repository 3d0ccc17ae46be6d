/*
 * Runs the network library under Robolectric against a local gateway server and checks four
 * behaviours. A request sent through DegradeSender reaches the gateway and gets its body back. A
 * DNS broadcast maps a host name to an IP that later requests use. The SPDY-only delegate ends
 * with a session error without touching the gateway. A scheduled task that throws does not stop
 * the tasks after it. setUp gives each test a fresh gateway on a fixed port, and tearDown stops
 * it. The asynchronous tests pump the main looper in a bounded polling loop until the listener
 * sees a finish.
 */
package com.dallazo.wireless.anetwork.channel;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallazo.wireless.anetwork.channel.aidl.IRemoteNetworkGetter;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import com.dallazo.wireless.anetwork.channel.anet.ANetworkDelegate;
import com.dallazo.wireless.anetwork.channel.degrade.DegradeSender;
import com.dallazo.wireless.anetwork.channel.delay.ScheduledTask;
import com.dallazo.wireless.anetwork.channel.delay.Scheduler;
import com.dallazo.wireless.anetwork.channel.dns.DnsCache;
import com.taobao.android.service.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import gateway.GatewayServer;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.transform.bodyhandler.MtopBodyHandlerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private GatewayServer gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // the host binds the app's own service for real, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        // The gateway serves canned answers from this temporary directory; the echo file's body is
        // what the first test expects to find in the response.
        File data = Files.createTempDirectory("gateway").toFile();
        Files.write(new File(data, "mtop.test.echo.json").toPath(), "{\"name\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        // Port 18631 is fixed, and the DNS test's URL names the same port, so the host it maps
        // must lead to this server.
        gateway = GatewayServer.start(data, 18631);
        app = RuntimeEnvironment.getApplication();
        // Set up before any test reads Mtop.getGateway() to build its request URL.
        Mtop.instance(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        // Stopping frees the fixed port, which the next test's setUp binds again.
        gateway.stop();
    }

    /** Collects what the network library tells the caller. */
    static class Answer implements NetworkCallBack.FinishListener, NetworkCallBack.ProgressListener {
        /**
         * Shared by the async tests: progress chunks are appended to body, and the finish event is
         * published through an AtomicReference that the polling loop on the test thread reads.
         */
        final StringBuilder body = new StringBuilder();
        final AtomicReference<NetworkEvent.FinishEvent> finish = new AtomicReference<>();

        @Override
        public void onDataReceived(NetworkEvent.ProgressEvent event, Object context) {
            // Decodes only the first getSize() bytes of each chunk's array, so bytes past that
            // count add nothing to the body.
            body.append(new String(event.getBytedata(), 0, event.getSize(), StandardCharsets.UTF_8));
        }

        @Override
        public void onFinished(NetworkEvent.FinishEvent event, Object context) {
            finish.set(event);
        }
    }

    @Test
    public void requestThroughTheServiceReachesTheGatewayAndAnswers() throws Exception {
        DefaultRequestImpl request = new DefaultRequestImpl(new URL(Mtop.getGateway() + "/mtop.test.echo/1.0"));
        request.setMethod("POST");
        request.setBodyHandler(new MtopBodyHandlerFactory(
                "{\"api\":\"mtop.test.echo\",\"v\":\"1.0\",\"data\":{\"q\":1}}".getBytes(StandardCharsets.UTF_8)).createBodyHandler());
        Answer answer = new Answer();

        new DegradeSender(app).asyncSend(request, null, null, answer);
        // Runs at most 100 rounds, each advancing the main looper by 100 ms and sleeping 50 ms of
        // real time, so the wait gives up after about 5 s of real time; it stops earlier once the
        // finish event is set.
        for (int i = 0; i < 100 && answer.finish.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertNotNull(Services.get(app, IRemoteNetworkGetter.class));
        assertNotNull(answer.finish.get());
        assertEquals(200, answer.finish.get().getHttpCode());
        assertTrue(answer.body.toString(), answer.body.toString().contains("\"name\":\"ok\""));
        // The request body carried q as 1, so reading it back shows the JSON data reached the
        // gateway intact.
        assertEquals(1, gateway.lastRequest("mtop.test.echo").data.getIntValue("q"));
    }

    /** The security library's DNS broadcast points a host at an IP, and a request to that host goes there. */
    @Test
    public void dnsBroadcastPointsAHostAtItsIp() throws Exception {
        app.sendBroadcast(new Intent("setaobao.bbox.DNS").putExtra("gateway.dns.test", "127.0.0.1"));
        // The broadcast is handled asynchronously, so the loop pumps the looper until DnsCache
        // records the mapping, with the same bound as the first test.
        for (int i = 0; i < 100 && !DnsCache.hasHackIp("gateway.dns.test"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        DefaultRequestImpl request = new DefaultRequestImpl(new URL("http://gateway.dns.test:18631/mtop.test.echo/1.0"));
        request.setMethod("POST");
        request.setBodyHandler(new MtopBodyHandlerFactory(
                "{\"api\":\"mtop.test.echo\",\"v\":\"1.0\",\"data\":{\"q\":2}}".getBytes(StandardCharsets.UTF_8)).createBodyHandler());

        assertEquals(200, new DegradeSender(app).syncSend(request, null).getStatusCode());
        assertEquals(2, gateway.lastRequest("mtop.test.echo").data.getIntValue("q"));
    }

    /** The SPDY-only delegate has no HTTP to fall back on: the failed session ends the request. */
    @Test
    public void spdyOnlyNetworkEndsWithTheSessionError() throws Exception {
        DefaultRequestImpl request = new DefaultRequestImpl(new URL(Mtop.getGateway() + "/mtop.test.echo/1.0"));
        Answer answer = new Answer();

        // No method or body is set, and the request goes straight to the delegate in its
        // parcelable wrappers, bypassing DegradeSender.
        new ANetworkDelegate(app).asyncSend(new ParcelableRequest(request), new ParcelableNetworkListenerWrapper(answer, null, null));
        for (int i = 0; i < 100 && answer.finish.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // The expected finish code is -11, and a null lastRequest shows nothing reached the
        // gateway, so no HTTP fallback was tried.
        assertEquals(-11, answer.finish.get().getHttpCode());
        assertNull(gateway.lastRequest("mtop.test.echo"));
    }

    /** A scheduled task that fails leaves the ones after it, such as a request's timeout, to run. */
    @Test
    public void aFailingScheduledTaskLeavesTheNextOnesRunning() throws Exception {
        // Posted first, so the task after it can run only if the scheduler survives this
        // exception.
        Scheduler.post(new ScheduledTask(() -> {
            throw new IllegalStateException("task fails");
        }));
        CountDownLatch next = new CountDownLatch(1);
        Scheduler.post(new ScheduledTask(next::countDown));
        // await returns false after 5 s if the second task never ran, and that fails the test.
        assertTrue(next.await(5, TimeUnit.SECONDS));
    }
}
