/*
 * Checks the policy-parse progress list against answers served by the GatewayRule for the paging
 * call and the parse-success call. The list is loaded with three uploads in different parse
 * states, and the test reads the row text. It then follows the failed row into its photo screen
 * and on to the image preview. Last, it follows the completed row to the policy detail. Each
 * screen is built from the intent that the previous click started, so the clicks and the
 * `getNextStartedActivity` reads must stay in this order.
 */
package com.lanrorel.views.mine.progress;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.policy.PolicyFragmentTest.idle;
import static com.lanrorel.views.policy.PolicyFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyProgressActivityTest {
    /**
     * Gateway method keys. `PAGE` serves the progress pages and `DONE` answers a click on a parsed
     * row.
     */
    static final String PAGE = "com.dallazo.insurance.api.policy.service.PolicyParseService.pagePolicyParse";
    static final String DONE = "com.dallazo.insurance.api.policy.service.PolicyParseService.parseSuccessPolicy";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The parse list shows each upload's state; a failed photo opens with its retry, a parsed one opens its policy. */
    @Test
    public void followsProgressAndItsPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three records carry parseStatus 3, 2 and 1 and keep this array order in the list.
        // That is why row 0 is the failed upload and row 1 is the parsed one in the clicks below.
        gateway.answer(PAGE, "{\"result\":[{\"id\":3,\"parseStatus\":3,\"sourceType\":2,\"imageUrl\":\"http://127.0.0.1/p.jpg\","
                + "\"gmtCreate\":\"2024-01-01 10:00\",\"completeDate\":\"2024-01-02 10:00\"},{\"id\":2,\"parseStatus\":2,\"sourceType\":2,"
                + "\"companyName\":\"平安\",\"policyName\":\"安心医疗险\"},{\"id\":1,\"parseStatus\":1,\"sourceType\":2}]}");
        // The answer names policy id 57, which differs from the row's id 2. The detail intent must
        // therefore carry the server's id.
        gateway.answer(DONE, "{\"result\":[{\"id\":57}]}");
        Activity list = Robolectric.buildActivity(PolicyProgressActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_progress);
        // Rows are bound only after the asynchronous answer arrives, so poll until all three exist
        // before reading their text.
        GatewayRule.idleUntil(() -> rows.getChildCount() == 3);
        String shown = texts(rows);
        assertTrue(shown, shown.contains("保单解析失败 2024-01-01  至  2024-01-02 抱歉，您的保单解析失败，请重新上传")
                && shown.contains("保单解析完成 平安-安心医疗险") && shown.contains("保单正在解析"));
        // The first page the screen asks for is page 1.
        assertEquals(1, gateway.request(PAGE).data.getIntValue("pageNo"));

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity photo = Robolectric.buildActivity(ProgressPhotoDetailActivity.class, next).setup().get();
        // The failed upload's photo screen shows its retry button.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.btn_progress_photo_fail).getVisibility());
        photo.findViewById(R.id.iv_progress_photo).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview proves the intent resolves to a launchable screen.
        Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup();

        // Flush pending work from the photo screens so it does not mix with the next click.
        idle();
        rows.getChildAt(1).performClick();
        // Clicking the parsed row sends that row's id, 2, to the parse-success call.
        assertEquals(2, gateway.request(DONE).data.getIntValue("id"));
        Intent[] opened = new Intent[1];
        // The detail screen starts only after the answer comes back, so poll for it. The
        // one-element array lets the lambda hand the intent out.
        GatewayRule.idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PolicyDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(57, opened[0].getIntExtra("id", 0));
    }
}
