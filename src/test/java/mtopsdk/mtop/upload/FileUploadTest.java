/*
 * Tests FileUploadMgr against the local gateway. A successful upload reports progress 100 and a
 * URL ending in the file's name. A missing file fails, and a gateway answering FAIL_SYS_BUSY
 * causes retries and then a failure. Outcome records the listener's callbacks, and upload blocks
 * on its latch until the task finishes or fails.
 */
package mtopsdk.mtop.upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gateway.GatewayServer;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUploadTest {
    private GatewayServer gateway;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("gateway").toFile();
        gateway = GatewayServer.start(data, 18631);
        Mtop.instance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** What an upload tells its listener. */
    static class Outcome implements FileUploadBaseListener {
        /**
         * Counted down by the two-argument onFinish and by both onError overloads; the
         * one-argument onFinish leaves it alone.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String url;
        String error;
        int progress;

        @Override public void onStart() { }
        @Override public void onProgress(int progress) { this.progress = progress; }
        @Override public void onFinish(String url) { }
        @Override public void onFinish(UploadFileInfo fileInfo, String url) { this.url = url; done.countDown(); }
        @Override public void onError(String errCode, String errMsg) { error = errCode; done.countDown(); }
        /**
         * The error is recorded as "type|code", for example
         * "OTHER_UPLOAD_ERROR|ANDROID_SYS_FILE_UPLOAD_FAIL".
         */
        @Override public void onError(String errType, String errCode, String errMsg) { error = errType + "|" + errCode; done.countDown(); }
    }

    private Outcome upload(File file) throws InterruptedException {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(file.getPath());
        // The bizCode is passed through to the gateway, where the test reads it back from the
        // request.
        info.setBizCode("-1");
        Outcome outcome = new Outcome();
        FileUploadMgr.getInstance().addTask(info, outcome);
        // Fails the test if neither finish nor error arrives within 10 s.
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void uploadGivesTheStoredFilesUrlOrAnError() throws Exception {
        File photo = new File(data, "photo.jpg");
        Files.write(photo.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));

        Outcome done = upload(photo);
        assertEquals(100, done.progress);
        // The URL is passed as the assertion message, so a failure shows the URL actually
        // returned. Only the "_photo.jpg" ending is checked, since the part before it is not
        // fixed.
        assertTrue(done.url, done.url.endsWith("_photo.jpg"));
        assertEquals("-1", gateway.lastRequest("upload").data.getString("bizCode"));

        // A file that does not exist ends in the three-argument onError and makes no request to
        // the gateway.
        assertEquals("OTHER_UPLOAD_ERROR|ANDROID_SYS_FILE_UPLOAD_FAIL", upload(new File(data, "missing.jpg")).error);

        // a gateway that refuses: the upload is tried again while the token lasts, then fails
        Files.write(new File(data, "upload.json").toPath(), "{\"ret\":[\"FAIL_SYS_BUSY::busy\"]}".getBytes(StandardCharsets.UTF_8));
        assertEquals("OTHER_UPLOAD_ERROR|ANDROID_SYS_FILE_UPLOAD_FAIL", upload(photo).error);
        // Five requests in total: 1 from the first, successful upload and 4 refused attempts from
        // this one.
        assertEquals(1 + 4, gateway.requests().stream().filter(r -> r.api.equals("upload")).count());
    }
}
