/*
 * Robolectric tests of the policy detail screen, started with the id extra 57 and fed the canned
 * policyDetail answer POLICY. They cover its header, items and contacts pages, opening an item's
 * clause, a refused delete, the first-run guide and a recreate. Since the detail arrives
 * asynchronously, the tests wait on the header text through texts and idleUntil, then move the
 * ViewPager and call idle so that the page settles. The recorded requests confirm the ids that
 * were sent.
 */
package com.lanrorel.views.policy;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.lanrorel.views.mine.MineTab.confirm;
import static com.lanrorel.views.policy.PolicyFragmentTest.idle;
import static com.lanrorel.views.policy.PolicyFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyDetailActivityTest {
    static final String DETAIL = "com.dallazo.insurance.api.policy.service.PolicyService.policyDetail";
    static final String DELETE = "com.dallazo.insurance.api.policy.service.PolicyService.deletePolicy";
    /**
     * Detail answer whose values the header shows: premium 12345 appears as 123元/年缴 and forehead
     * 10000000 as 100000元, each divided by 100 with the remainder dropped; leavelDays 5 gives 还剩5天
     * 将过期 and belong 1 gives 自己; item 9 is the one whose clause is opened.
     */
    static final String POLICY = "{\"policy\":{\"status\":2,\"policyNum\":\"P-001\",\"policyName\":\"安心医疗险\","
            + "\"validStartDate\":\"2024-01-01\",\"validEndDate\":\"2025-01-01\",\"costType\":2,\"premium\":12345,"
            + "\"forehead\":10000000,\"companyTelephone\":\"95511\",\"features\":{\"leavelDays\":5}},"
            + "\"userInfo\":{\"nickName\":\"Li\"},\"belong\":1,\"baseHtml\":\"<p>x</p>\",\"detailList\":[{\"id\":9,"
            + "\"detailName\":\"住院医疗\",\"insurancePeriod\":\"1年\",\"circLiabilityList\":[{\"fullName\":\"住院\",\"amount\":\"1万\"}]}],"
            + "\"policyEmergencyContacts\":[{\"name\":\"李四\",\"phone\":\"139\"}]}";
    /**
     * Clause api of a detail item; its request carries detailId.
     */
    static final String CLAUSE = "com.dallazo.insurance.api.policy.service.PolicyService.getSafeguardDetail";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A policy's detail shows its header and items; an item opens its clause. */
    @Test
    public void showsDetailAndOpensAClause() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        gateway.answer(DETAIL, POLICY);
        gateway.answer(CLAUSE, "{\"content\":\"<p>条款</p>\",\"policyDetail\":{\"detailName\":\"住院医疗\"}}");
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("id", 57)).setup().get();
        // Waits until the header shows the policy number, that is, until the answer is bound,
        // before reading the whole header once.
        GatewayRule.idleUntil(() -> texts(detail.findViewById(R.id.cl_policy_detail)).contains("P-001"));
        String header = texts(detail.findViewById(R.id.cl_policy_detail));
        // The header text is the assertion's message, so a failure prints everything that was
        // shown.
        assertTrue(header, header.contains("安心医疗险") && header.contains("还剩5天 将过期") && header.contains("123元/年缴")
                && header.contains("100000元") && header.contains("2024-01-01 - 2025-01-01") && header.contains("自己"));
        // The int extra 57 goes out as the id field.
        assertEquals("57", gateway.request(DETAIL).data.getString("id"));

        ((ViewPager) detail.findViewById(R.id.vp_policy_detail)).setCurrentItem(1);
        // Lets the pager build page 1, which holds the item list.
        idle();
        RecyclerView items = detail.findViewById(R.id.rv_detail_others);
        assertTrue(texts(items), texts(items).contains("住院医疗") && texts(items).contains("1万"));
        items.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PolicyClauseActivity.class.getName(), next.getComponent().getClassName());

        PolicyClauseActivity clause = Robolectric.buildActivity(PolicyClauseActivity.class, next).setup().get();
        TextView name = clause.findViewById(R.id.tv_clause_name);
        // The clause name comes from the CLAUSE answer, so the test waits for non-empty text.
        GatewayRule.idleUntil(() -> name.getText().length() > 0);
        assertEquals("住院医疗", name.getText().toString());
        // The detailId is the id 9 of the tapped item.
        assertEquals("9", gateway.request(CLAUSE).data.getString("detailId"));
    }

    /** A delete that the server refuses closes the loading dialog with a message; leaving before the guide shows drops it. */
    @Test
    public void refusedDeleteTellsAndAnEarlyLeaveDropsTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A delete answer with result false is a refusal, not a transport error.
        gateway.answer(DETAIL, POLICY).answer(DELETE, "{\"result\":false}");
        ActivityController<PolicyDetailActivity> screen = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("id", 57)).setup();
        PolicyDetailActivity detail = screen.get();
        // The right title button shows only once the detail is loaded, and the test waits for that
        // before tapping it.
        GatewayRule.idleUntil(() -> detail.findViewById(R.id.tv_include_right).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_include_right).performClick();
        confirm(detail);
        GatewayRule.idleUntil(() -> "删除失败".equals(GatewayRule.toast()));
        // After the refusal, the latest dialog, the loading one, must be closed, and the screen
        // stays.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());
        // The first screen is torn down so that nothing from it runs into the second half.
        screen.pause().stop().destroy();

        // With the guide flag removed, the next screen counts as a first visit.
        SharedPrefsUtils.remove(app, "is_guide_policy");
        ActivityController<PolicyDetailActivity> left = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(app, PolicyDetailActivity.class).putExtra("id", 57)).setup();
        GatewayRule.idleUntil(() -> left.get().findViewById(R.id.tv_include_right).getVisibility() == View.VISIBLE);
        left.pause().stop().destroy();
        // Two seconds of main-looper time let any delayed guide work run; the screen is already
        // destroyed, so the flag must still read as its default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", SharedPrefsUtils.get(app, "is_guide_policy", ""));
    }

    /** A recreated screen, as after a rotation, still shows the policy's detail, items and contacts' policy. */
    @Test
    public void recreatedScreenKeepsItsPages() throws Exception {
        gateway.answer(DETAIL, POLICY);
        ActivityController<PolicyDetailActivity> screen = Robolectric.buildActivity(PolicyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PolicyDetailActivity.class).putExtra("id", 57)).setup();
        GatewayRule.idleUntil(() -> texts(screen.get().findViewById(R.id.cl_policy_detail)).contains("P-001"));
        ((ViewPager) screen.get().findViewById(R.id.vp_policy_detail)).setCurrentItem(2);
        idle();
        // recreate goes through saved state as a rotation does and returns a new activity, so
        // views are looked up on detail and not on the old instance.
        PolicyDetailActivity detail = screen.recreate().get();
        GatewayRule.idleUntil(() -> texts(detail.findViewById(R.id.cl_policy_detail)).contains("P-001"));
        detail.findViewById(R.id.tv_detail_edit).performClick();
        // The edit button passes the same id under policy_add_id, which shows the id survived the
        // recreate.
        assertEquals(57, shadowOf(detail).getNextStartedActivity().getIntExtra("policy_add_id", 0));
        ((ViewPager) detail.findViewById(R.id.vp_policy_detail)).setCurrentItem(0);
        idle();
        assertTrue(texts(detail.findViewById(R.id.rv_detail_others)).contains("住院医疗"));
        // The baseHtml of the answer must still be what web_detail loaded on the new instance.
        assertEquals("<p>x</p>", shadowOf((WebView) detail.findViewById(R.id.web_detail)).getLastLoadDataWithBaseURL().data);
    }
}
