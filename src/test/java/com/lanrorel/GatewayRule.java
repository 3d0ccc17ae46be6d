package com.lanrorel;

import android.os.Looper;

import android.widget.TextView;
import android.widget.Toast;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import gateway.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: the gateway stand-in on the address that the app's config names, answering from a
 * temporary folder; {@link #answer} gives an API its answer, {@link #idleUntil} runs the main
 * looper until the app has done something.
 */
public class GatewayRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    public GatewayServer server;

    @Override
    protected void before() throws Throwable {
        // The folder must exist before the server is started on it.
        folder.create();
        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/properties/config.properties")) {
            config.load(in);
        }
        // Takes the port after the last colon of the configured address, the same address the app
        // uses.
        server = GatewayServer.start(folder.getRoot(), Integer.parseInt(config.getProperty("mtop.gateway").replaceAll(".*:", "")));
        // the host binds the app's own services for real, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    protected void after() {
        // Undoes before() in reverse order.
        System.clearProperty("robolectric.bindRealServices");
        server.stop();
        folder.delete();
    }

    /** The data (or, with a "ret" key, the whole answer) that the API answers with. */
    public GatewayRule answer(String api, String json) throws IOException {
        // API names may contain '/', as "wvapp/apps" does, so subfolders are created.
        File file = new File(folder.getRoot(), api + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The last request of the API, once it has come. */
    public GatewayServer.Request request(String api) {
        idleUntil(() -> server.lastRequest(api) != null);
        return server.lastRequest(api);
    }

    /** Runs the main looper (and lets answers arrive) until the condition holds, for at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // Checked before any idling, so a condition that already holds returns without running the
        // looper.
        boolean done = condition.getAsBoolean();
        // 200 passes of 50 ms give 10 s of looper time; the real wait is shorter, about 200 × 20
        // ms plus work.
        for (int i = 0; i < 200 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait; the assertion still fails unless the condition held.
                break;
            }
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    /** The text of the last toast; the app's own toasts carry it in their custom view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom view must contain android.R.id.message as a TextView.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
