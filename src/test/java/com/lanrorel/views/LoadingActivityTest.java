/*
 * This test starts LoadingActivity twice in the same application and checks which screen each
 * start opens. The first start opens GuideActivity and the second opens MainActivity, so the first
 * start leaves state behind that changes where the next start goes. Each start builds a fresh
 * activity, then polls the main looper until the application records a started activity.
 */
package com.lanrorel.views;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrorel.GatewayRule;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The first start of this version shows the guide, the next one goes straight to the main screen. */
    @Test
    public void firstStartShowsTheGuideAndTheNextGoesToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, as a user accepting all the prompts
        // would.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        gateway.answer("com.dallazo.insurance.operation.client.service.AdvertisementService.getBootStrapAd",
                "{\"title\":\"ad\",\"pictureUrl\":\"http://127.0.0.1/ad.png\",\"actionUrl\":\"\"}");

        assertEquals(GuideActivity.class.getName(), nextScreenAfterStart());
        // request() also waits, with up to 10 s of polling, until the ad API has actually been
        // called.
        assertNotNull(gateway.request("com.dallazo.insurance.operation.client.service.AdvertisementService.getBootStrapAd"));
        assertEquals(MainActivity.class.getName(), nextScreenAfterStart());
    }

    /**
     * Waits at most 10 s and fails with "timed out" if nothing is started in that time.
     */
    private String nextScreenAfterStart() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, so the return
        // line reads that same intent.
        GatewayRule.idleUntil(() -> (next[0] = host.getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
