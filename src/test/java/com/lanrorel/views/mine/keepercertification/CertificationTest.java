/*
 * Covers the keeper-certification entry on the Mine tab for several user states and the
 * application flow behind it. Each test queues the auth-info and application answers and reaches a
 * certification screen through the Mine entry. It then waits on visible views rather than fixed
 * delays. submitWithPhoto fakes the image picker's result with a real temporary file, submits, and
 * follows the started activities to the review screen; both the first application and the
 * reapplication after refusal use it.
 */
package com.lanrorel.views.mine.keepercertification;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.ninegrid.NineGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.fromMine;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.next;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.user;
import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * Gateway API names: one reads the certificate pictures and refusal reason, the other submits
     * an application.
     */
    static final String AUTH_INFO = "com.dallazo.insurance.api.mtop.UpdateUserService.getCounselorAuthInfo";
    static final String NEW_AUTH = "com.dallazo.insurance.api.mtop.ExtraService.newCounselorAuth";

    @Rule
    public GatewayRule gateway = new GatewayRule();
    /**
     * Gives each test a fresh directory, so cert.jpg never clashes between tests and is removed
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Mine → 保险管家资质认证: approved (3), under review (5) and refused (6) each show their screen with the certificate. */
    @Test
    public void certificationStates() throws Exception {
        // An empty reason serves the approved and under-review screens, where only the picture's
        // visibility is checked.
        gateway.answer(AUTH_INFO, "{\"picUrl\":\"http://127.0.0.1/c1.png\",\"reason\":\"\"}");
        CertificationSuccessActivity success = fromMine(user(3), R.id.insurance_keeper_qualification_certification_ly,
                CertificationSuccessActivity.class);
        View picture = success.findViewById(R.id.iv_success);
        // The picture becomes visible once the auth info has arrived, so waiting on it needs no
        // fixed delay.
        GatewayRule.idleUntil(() -> picture.getVisibility() == View.VISIBLE);

        CertificationIngActivity ing = fromMine(user(5), R.id.insurance_keeper_qualification_certification_ly,
                CertificationIngActivity.class);
        View ingPicture = ing.findViewById(R.id.iv_ing);
        GatewayRule.idleUntil(() -> ingPicture.getVisibility() == View.VISIBLE);

        // The refused screen gets this later answer, as the reason check shows; its two
        // comma-separated URLs are expected to become two grid cells.
        gateway.answer(AUTH_INFO, "{\"picUrl\":\"http://127.0.0.1/c1.png,http://127.0.0.1/c2.png\",\"reason\":\"照片不清晰\"}");
        CertificationFailActivity fail = fromMine(user(6), R.id.insurance_keeper_qualification_certification_ly,
                CertificationFailActivity.class);
        TextView reason = fail.findViewById(R.id.tv_fail_reason);
        // The reason is compared in its displayed form, wrapped as "(原因：" + reason + ")".
        GatewayRule.idleUntil(() -> "(原因：照片不清晰)".equals(reason.getText().toString()));
        assertEquals(2, ((NineGridView) fail.findViewById(R.id.nv_fail)).getChildCount());
    }

    /** A user who has not applied applies; back on Mine the entry shows 审核中 and opens the review screen, so no second application. */
    @Test
    public void userWhoHasNotAppliedAppliesAndIsThenUnderReview() throws Exception {
        // An empty object is enough for the application to count as accepted.
        gateway.answer(AUTH_INFO, "{\"picUrl\":\"http://127.0.0.1/c1.png\",\"reason\":\"\"}").answer(NEW_AUTH, "{}");
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean", user(2));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.ll_main_me);
        click(main.get(), R.id.insurance_keeper_qualification_certification_ly);
        submitWithPhoto(next(KeeperCertificationActivity.class));
        // Pausing and resuming the main screen before reading the label lets the Mine page show
        // the state after the application.
        main.pause().resume();
        assertEquals("审核中", ((TextView) main.get().findViewById(R.id.keeper_right_tv)).getText().toString());
        // Clicking the entry again must now open the review screen, not a second application
        // screen.
        click(main.get(), R.id.insurance_keeper_qualification_certification_ly);
        assertEquals(CertificationIngActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Refused → 重新认证: the chosen certificate photo is uploaded, its URL is submitted and the review screen opens. */
    @Test
    public void applyAgainWithACertificatePhoto() throws Exception {
        gateway.answer(AUTH_INFO, "{\"picUrl\":\"http://127.0.0.1/c1.png\",\"reason\":\"照片不清晰\"}")
                .answer(NEW_AUTH, "{}");
        CertificationFailActivity fail = fromMine(user(6), R.id.insurance_keeper_qualification_certification_ly,
                CertificationFailActivity.class);
        // The retry button must finish the refused screen and start the application screen, which
        // next then picks up.
        click(fail, R.id.btn_fail);
        assertTrue(fail.isFinishing());
        submitWithPhoto(next(KeeperCertificationActivity.class));
    }

    /** Picks a certificate photo on the application screen, submits it, and waits for the review screen that opens to show it. */
    private void submitWithPhoto(KeeperCertificationActivity apply) throws Exception {
        // The photo view must open the image picker; its intent is reused as the request that the
        // faked result answers.
        click(apply, R.id.iv_keeper_certification_photo);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // A real three-byte file gives the upload a path that exists.
        File photo = folder.newFile("cert.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the picker result as if the picker returned RESULT_CODE_ITEMS with the one
        // chosen item.
        shadowOf(apply).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        click(apply, R.id.btn_keeper_certification_submit);

        // The submitted url must contain "/files/", showing an uploaded location is sent rather
        // than the local path.
        String url = gateway.request(NEW_AUTH).data.getString("url");
        assertTrue(url, url.contains("/files/"));
        // Waiting for the screen to finish ensures the review screen's start has been recorded
        // before next reads it.
        GatewayRule.idleUntil(apply::isFinishing);
        View picture = next(CertificationIngActivity.class).findViewById(R.id.iv_ing);
        GatewayRule.idleUntil(() -> picture.getVisibility() == View.VISIBLE);
    }
}
