/*
 * Logs in, then opens the feedback screen from the Mine tab's settings before each test. One test
 * types content and contact details, submits, and checks the sent fields, the closing screen and
 * the success toast. The other submits nothing and gets a refusal in the server's `ret` form. It
 * checks that the message is toasted and that the screen stays open.
 */
package com.lanrorel.views.mine.setting;

import com.dallazo.wireless.anetwork.channel.aidl.IRemoteNetworkGetter;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.taobao.android.service.Services;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.MineTab.click;
import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.mine.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Feedback, from the me tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeekbackActivityTest {
    private static final String API = "com.dallazo.insurance.operation.client.service.FeedbackService.addFeedback";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Created anew by `openFeedback` before each test.
     */
    private SettingFeekbackActivity feedback;

    @Before
    public void openFeedback() {
        // The user has `id` 5 and `userId` 7. The feedback must send 7, the `userId`.
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"nickName\":\"小王\",\"approveAble\":0");
        open(R.id.iv_mine_setup);
        click(next(SettingActivity.class), R.id.ll_setting_feekback);
        feedback = next(SettingFeekbackActivity.class);
    }

    @Test
    public void sendFeedback() throws Exception {
        gateway.answer(API, "{}");
        // Leading and trailing spaces are typed on purpose. The sent `content` must come back
        // trimmed.
        type(feedback, R.id.et_feekback_content, " 理赔进度看不到 ");
        type(feedback, R.id.et_feekback_connection, "13800000000");
        click(feedback, R.id.tv_include_right);

        com.alibaba.fastjson.JSONObject sent = gateway.request(API).data;
        assertEquals("理赔进度看不到", sent.getString("content"));
        assertEquals("13800000000", sent.getString("contactInfo"));
        assertEquals(7, sent.getIntValue("userId"));
        // carried by the app's network service, which the service locator bound
        assertNotNull(Services.get(RuntimeEnvironment.getApplication(), IRemoteNetworkGetter.class));
        GatewayRule.idleUntil(feedback::isFinishing);
        assertEquals("反馈成功", toast());
    }

    /** The server's refusal is shown and the typed feedback stays. */
    @Test
    public void aRefusedFeedbackStaysOnTheScreen() throws Exception {
        // Each `ret` entry is a code and a message separated by `::`. The message after the
        // separator is what the screen must toast.
        gateway.answer(API, "{\"ret\":[\"FAIL_BIZ_CONTENT_EMPTY::请填写反馈内容\"],\"data\":{}}");
        click(feedback, R.id.tv_include_right);

        // Nothing was typed, so the request still goes out with empty content. The refusal comes
        // from the server, not from a check on the screen.
        assertEquals("", gateway.request(API).data.getString("content"));
        GatewayRule.idleUntil(() -> "请填写反馈内容".equals(toast()));
        // A refusal leaves the screen open so the typed text is kept.
        assertFalse(feedback.isFinishing());
    }
}
