/*
 * These tests drive the video preview screen under Robolectric and check the player state, the
 * view visibility, the result code and the toasts it shows. Each test opens the activity with an
 * intent that may carry "videoPath" and "videoSize". It then plays the system's part by firing the
 * surface callbacks, and reads the private player by reflection. The player only exists after
 * surfaceCreated(), so every player check comes after that call. recorded() must register the file
 * with ShadowMediaPlayer before the activity prepares it. The last test calls Util.bytes2KOrM
 * directly.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.taobao.taorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class IMPlayRecordVideoActivityTest {

    /**
     * setup() runs the lifecycle through resume, so the returned activity may already be finishing
     * if onCreate rejected its intent.
     */
    private ActivityController<IMPlayRecordVideoActivity> open(Intent intent) {
        return Robolectric.buildActivity(IMPlayRecordVideoActivity.class, intent).setup();
    }

    /** What the system does once the preview surface exists. */
    private static void surfaceCreated(Activity activity) {
        // The fake holder keeps every callback the activity registered on sv_video, so calling
        // them stands in for the system. Idling the main looper then runs the work that those
        // callbacks posted.
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.sv_video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A recorded file that Robolectric's media player knows to last 3 s. */
    private static File recorded() throws Exception {
        // The file's bytes do not matter; it only has to exist. Playback length comes from the
        // MediaInfo below: 3000 ms of duration and 0 ms of preparation delay.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return video;
    }

    private static MediaPlayer player(Activity activity) throws Exception {
        // The activity has no getter for its player, so the test reads the field by its name.
        // Renaming "mMediaPlayer" makes this throw NoSuchFieldException. The value is null until
        // the surface exists.
        Field f = IMPlayRecordVideoActivity.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    @Test
    public void opensWithRecordedFilePlaysItAndSends() throws Exception {
        File video = recorded();
        // 1572864 bytes is 1.5 × 1048576, which is why the size label reads "1.5MB".
        Intent intent = new Intent().putExtra("videoPath", video.getPath()).putExtra("videoSize", 1572864);
        IMPlayRecordVideoActivity activity = open(intent).get();

        assertEquals("1.5MB", ((TextView) activity.findViewById(R.id.size_video)).getText().toString());
        assertEquals("发送", ((TextView) activity.findViewById(R.id.tv_previewok)).getText().toString());

        surfaceCreated(activity);
        MediaPlayer mp = player(activity);
        // STARTED here shows that surface creation alone set the data source, prepared the player
        // and started it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(mp).getDataSource());
        assertEquals(View.GONE, activity.findViewById(R.id.img_cover).getVisibility());

        // a tap pauses and shows the play button, a second one plays again
        activity.findViewById(R.id.rl_center).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_playbutton).getVisibility());
        activity.findViewById(R.id.rl_center).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        // at its end the preview starts again from the beginning
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertTrue(mp.getCurrentPosition() < 3000);

        // The send button finishes with RESULT_OK and releases the player, which moves the shadow
        // to END.
        activity.findViewById(R.id.tv_previewok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void withoutFileClosesAndWithoutSurfaceTapOnlyWarns() throws Exception {
        // Without "videoPath" the activity finishes during setup and leaves RESULT_CANCELED.
        IMPlayRecordVideoActivity none = open(new Intent()).get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());

        // no player before the surface exists and after it is gone: a tap on the video only warns
        File video = recorded();
        IMPlayRecordVideoActivity activity = open(new Intent().putExtra("videoPath", video.getPath())).get();
        // No surface yet means no player, so the tap only raises the toast.
        activity.findViewById(R.id.rl_center).performClick();
        assertEquals("视频出错", ShadowToast.getTextOfLatestToast());

        surfaceCreated(activity);
        MediaPlayer mp = player(activity);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.sv_video)).getFakeSurfaceHolder();
        // Destroying the surface releases the player (END) and shows the play button again.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_playbutton).getVisibility());
        // The reset is needed because the earlier toast would otherwise satisfy the next assertion
        // on its own.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_center).performClick();
        assertEquals("视频出错", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sizeLabelTruncatesBelowOneMegabyte() {
        // 1048575 bytes is 1023.999 KB and shows as "1023.9KB", so the value is truncated rather
        // than rounded up to "1024.0KB". Exactly 1048576 bytes switches the unit to MB.
        assertEquals("1023.9KB", Util.bytes2KOrM(1048575, 1, 1));
        assertEquals("1.0MB", Util.bytes2KOrM(1048576, 1, 1));
        assertEquals("2.0KB", Util.bytes2KOrM(2048, 1, 2));
    }
}
