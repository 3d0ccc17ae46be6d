/*
 * Drives the policy tab of the main screen under Robolectric against a scripted gateway. Each test
 * seeds the stored user and policy-type prefs, scripts the list answer, and clicks through the
 * tab, the filter popup and a row. It then checks the recorded request data and the texts on
 * screen. The static idle helper is also imported by the add-policy test.
 */
package com.lanrorel.views.policy;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.mine.login.LoginActivity;

import gateway.GatewayServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyFragmentTest {
    /**
     * Gateway method name for the policy list; scripted answers and recorded requests are both
     * looked up by it.
     */
    static final String LIST = "com.dallazo.insurance.api.policy.service.PolicyService.getPolicyList";
    public static final String USER = "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,\"nickName\":\"Li\"}}}";
    /**
     * One policy row whose values each show up in the list. The type codes a and b are resolved
     * through the policy_type pref to their names, premium 12345 is expected as 123 with the
     * yearly suffix, and leavelDays 5 appears in the days-to-expiry text.
     */
    static final String ROW = "{\"id\":57,\"status\":2,\"belong\":1,\"leavelDays\":5,\"costType\":2,\"premium\":12345,"
            + "\"forehead\":10000000,\"policyTypes\":\"a,b\",\"policyName\":\"安心医疗险\",\"companyName\":\"平安\","
            + "\"validStartDate\":\"2024-01-01\",\"validEndDate\":\"2025-01-01\",\"featuresMap\":{\"lifelongAble\":false},"
            + "\"hPolicyPerson\":{\"name\":\"张三\"},\"emergencyContactDto\":[{\"name\":\"李四\"}]}";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The policy tab lists the user's policies; the filter popup asks again by owner and type; a row opens its detail. */
    @Test
    public void listsPoliciesByTypeAndPersonAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.put(app, "user_bean", USER);
        SharedPrefsUtils.put(app, "policy_type", "{\"result\":[{\"code\":\"a\",\"name\":\"医疗\"},{\"code\":\"b\",\"name\":\"意外\"}]}");
        gateway.answer(LIST, "{\"result\":[" + ROW + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_baodan).performClick();
        View tab = main.findViewById(R.id.rv_policy_list);
        // The answer arrives asynchronously, so the test idles until the policy name is on screen
        // instead of asserting at once.
        GatewayRule.idleUntil(() -> texts(tab).contains("安心医疗险"));
        String row = texts(tab);
        assertTrue(row, row.contains("张三") && row.contains("医疗") && row.contains("意外") && row.contains("123元/年缴")
                && row.contains("5天将过期") && row.contains("李四"));
        // The first request, with no filter chosen, carries belong 4; the popup choice below
        // changes it to 1.
        assertEquals(4, gateway.request(LIST).data.getIntValue("belong"));

        idle();
        main.findViewById(R.id.tv_policy_type).performClick();
        // Robolectric records popups shown through the application, so the latest one is the
        // filter popup just opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View pop = popup.getContentView();
        idle();
        RecyclerView grid = pop.findViewById(R.id.rv_policy_popu);
        // Robolectric does not lay out this popup's grid, and a RecyclerView creates its cells
        // only during layout, so it is measured and laid out by hand.
        grid.measure(0, 0);
        grid.layout(0, 0, 900, 600);
        // The grid begins with an all cell and then the type names in pref order; texts ends each
        // text with a space, hence startsWith.
        assertTrue(texts(grid), texts(grid).startsWith("全部 医疗 意外"));
        pop.findViewById(R.id.tv_policy_my).performClick();
        // Child 2 is the third cell: after the all cell at 0 and code a at 1, it selects code b,
        // which the next request carries as type.
        grid.getChildAt(2).findViewById(R.id.tv_policy_type1).performClick();
        GatewayServer.Request first = gateway.request(LIST);
        pop.findViewById(R.id.tv_policy_sure).performClick();
        // Compares identity: waiting ends once lastRequest returns a different object from the one
        // captured before the confirm click.
        GatewayRule.idleUntil(() -> gateway.server.lastRequest(LIST) != first);
        assertEquals(1, gateway.request(LIST).data.getIntValue("belong"));
        assertEquals("b", gateway.request(LIST).data.getString("type"));
        assertEquals("我的保单", ((TextView) main.findViewById(R.id.tv_policy_type)).getText().toString());

        idle();
        ((RecyclerView) tab).getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PolicyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(57, next.getIntExtra("id", 0));
    }

    /** Without a login the tab asks for nothing and "add" opens login; after login an error answer shows the server's message. */
    @Test
    public void asksNothingWithoutLoginAndShowsAnErrorAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No user_bean pref is stored yet, so the tab starts logged out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_baodan).performClick();
        idle();
        main.findViewById(R.id.iv_add_policy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SharedPrefsUtils.put(app, "user_bean", USER);
        // The error answer holds a code and a message joined by ::, and the toast expected below
        // is the part after the separator.
        gateway.answer(LIST, "{\"ret\":[\"FAIL_BIZ_POLICY::保单服务繁忙\"]}");
        idle();
        main.findViewById(R.id.tv_policy_type).performClick();
        // Confirming without a choice sends the unfiltered query, so belong is 4 again.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_policy_sure).performClick();
        assertEquals(4, gateway.request(LIST).data.getIntValue("belong"));
        GatewayRule.idleUntil(() -> ShadowToast.getLatestToast() != null && "保单服务繁忙".equals(toast()));
        // A single list request across the whole test shows that none was sent while logged out.
        assertEquals(1, gateway.server.requests().stream().filter(r -> r.api.equals(LIST)).count());
    }

    public static void idle() {
        // Runs the tasks queued on the paused main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the views under root show, in order, space-separated. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // A view that is not visible contributes nothing, and neither do its children.
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts are skipped so no double spaces appear; three cells give "全部 医疗 意外 " with a
        // trailing space.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append(' ');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

}
