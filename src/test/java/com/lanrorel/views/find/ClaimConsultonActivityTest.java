/*
 * Checks the claim consult screen. MainActivity starts the chat for a logged-in user. The screen
 * then lists that user's policies from a canned answer and refuses to go on until one is picked.
 * After a pick, it opens the chat with the given user id and sends the picked policy as a custom
 * message.
 */
package com.lanrorel.views.find;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.find.BookHouseKeeperTest.click;
import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClaimConsultonActivityTest {
    static final String POLICIES = "com.dallazo.insurance.api.policy.service.PolicyService.getPolicyList";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A keeper's "consult" on claims: the user picks a policy, which goes to the keeper by chat. */
    @Test
    public void pickedPolicyGoesToTheKeeperByChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a logged-in user: the app's start (MainActivity) logs the chat in
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,\"imUsername\":\"u1\",\"imPassword\":\"p\"}}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // the policy tab asks for its own list first; the claim screen's request comes after it
        gateway.request(POLICIES);
        // The policy type list is stored so the listed policy's type code a has an entry to match.
        SharedPrefsUtils.put(app, "policy_type", "{\"result\":[{\"code\":\"a\",\"name\":\"意外险\"}]}");
        gateway.answer(POLICIES, "{\"result\":[{\"id\":57,\"status\":1,\"belong\":1,\"policyTypes\":\"a\",\"featuresMap\":{\"lifelongAble\":false},"
                + "\"costType\":2,\"premium\":250000,\"forehead\":10000000,\"validStartDate\":\"2024-01-01\",\"validEndDate\":\"2025-01-01\","
                + "\"companyName\":\"平安\",\"hPolicyPerson\":{\"name\":\"李四\"},\"policyName\":\"意外保障\"}]}");
        // user_id 8 names the chat partner; the conversation read at the end is looked up by the
        // same id.
        ClaimConsultonActivity claim = Robolectric.buildActivity(ClaimConsultonActivity.class,
                new Intent(app, ClaimConsultonActivity.class).putExtra("user_id", "8").putExtra("claim", "claim")).setup().get();
        // The claim screen asks for the user's own policies (belong 1) with status 4.
        JSONObject sent = gateway.request(POLICIES).data;
        assertEquals(1, sent.getIntValue("belong"));
        assertEquals(4, sent.getIntValue("status"));
        RecyclerView list = claim.findViewById(R.id.claim_consultion_recycle);
        // Rows appear only after the answer is bound, so the test waits before tapping one.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);

        // With nothing picked, the right-hand title button shows a toast and starts no activity.
        click(claim, R.id.tv_include_right);
        assertEquals("请选择保单", toast());
        assertNull(shadowOf(claim).getNextStartedActivity());

        list.getChildAt(0).performClick();
        click(claim, R.id.tv_include_right);
        Intent chat = shadowOf(claim).getNextStartedActivity();
        assertEquals("com.alibaba.mobileim.YWChattingActivity", chat.getComponent().getClassName());
        // The first message in the conversation with user 8 carries the pick. Its body is JSON
        // whose customMessage field is itself JSON holding the policy id 57 from the answer.
        JSONObject message = JSON.parseObject(ImManager.imKit.getConversationService().getConversationByUserId("8")
                .getMessages().get(0).getMessageBody().getContent());
        assertEquals("OrderConsult", message.getString("customizeMessageType"));
        assertEquals(57, JSON.parseObject(message.getString("customMessage")).getIntValue("id"));
    }
}
