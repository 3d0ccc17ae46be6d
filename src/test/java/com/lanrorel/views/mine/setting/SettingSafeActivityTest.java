/*
 * Logs in with a third-party account answered as bound and opens account and safety from the Mine
 * tab's settings. One test unbinds that account through the row's status text and a confirmation
 * dialog. The other opens the phone change screen, asks for a code, submits it, and checks both
 * requests, the toast and the stored user. Answers are registered before the click that sends each
 * request.
 */
package com.lanrorel.views.mine.setting;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.mine.login.LoginActivityTest;
import com.lanrorel.views.mine.userinfo.ChangeNickOrPhoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.views.mine.MineTab.click;
import static com.lanrorel.views.mine.MineTab.confirm;
import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.views.mine.MineTab.row;
import static com.lanrorel.views.mine.MineTab.tap;
import static com.lanrorel.views.mine.MineTab.text;
import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.mine.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account and safety, from the me tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingSafeActivityTest {
    private static final String API = "com.dallazo.insurance.api.mtop.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private SettingSafeActivity safe;

    @Before
    public void openSafety() throws Exception {
        // The screen asks for the bound platforms when it opens, so the answer must be registered
        // before `next`.
        gateway.answer(API + "UpdateUserService.getThirdPlatform", "{\"result\":[{\"platformType\":1,\"flag\":true}]}");
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"approveAble\":0");
        open(R.id.iv_mine_setup);
        click(next(SettingActivity.class), R.id.rl_setting_safe);
        safe = next(SettingSafeActivity.class);
    }

    @Test
    public void unbindAThirdPartyAccount() throws Exception {
        assertEquals("13800000000", text(safe, R.id.tv_setting_safe_phone));
        gateway.request(API + "UpdateUserService.getThirdPlatform");
        gateway.answer(API + "UpdateUserService.unBundleThirdPlatform", "{}");
        // Row 0 is the entry with `platformType` 1 and `flag` true. Tapping its status text asks
        // for confirmation, which `confirm` accepts.
        tap(row(safe, R.id.rv_setting_safe, 0).findViewById(R.id.tv_setting_safe_status));
        confirm(safe);

        // The unbind request sends the row's platform type as `type`.
        assertEquals(1, gateway.request(API + "UpdateUserService.unBundleThirdPlatform").data.getIntValue("type"));
        GatewayRule.idleUntil(() -> "解绑成功".equals(toast()));
    }

    @Test
    public void changePhone() throws Exception {
        click(safe, R.id.ll_setting_safe_phone);
        ChangeNickOrPhoneActivity phone = next(ChangeNickOrPhoneActivity.class);
        assertEquals("更换手机号", text(phone, R.id.tv_include_title));
        // The `SUCCESS::` message in `ret` is the text the screen must toast.
        gateway.answer(API + "UserService.sendCode", "{\"ret\":[\"SUCCESS::验证码已发送\"],\"data\":{}}");
        gateway.answer(API + "UserService.updateUser", "{}");
        type(phone, R.id.et_change_phone, "13900000000");
        click(phone, R.id.tv_change_getcode);
        assertEquals("13900000000", gateway.request(API + "UserService.sendCode").data.getString("phone"));
        GatewayRule.idleUntil(() -> "验证码已发送".equals(toast()));
        type(phone, R.id.et_change_code, "123456");
        click(phone, R.id.tv_include_right);

        // The code typed on screen travels in the `sm` field.
        assertEquals("123456", gateway.request(API + "UserService.updateUser").data.getString("sm"));
        GatewayRule.idleUntil(phone::isFinishing);
        assertEquals("修改成功", toast());
        // After success, the stored user carries the new phone number.
        assertTrue(SharedPrefsUtils.get(phone, "user_bean", "").toString().contains("13900000000"));
        LoginActivityTest.endCountdown(phone);
    }
}
