package com.lanrorel.views.mine.login;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.login.LoginActivityTest.USER;
import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static com.lanrorel.views.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A third-party account not yet bound (isBinding refused): bind a phone with a code, then the main screen opens. */
    @Test
    public void bindAPhoneAfterAThirdPartyLogin() throws Exception {
        gateway.answer("com.dallazo.insurance.api.mtop.UserService.sendCode", "{}")
                .answer("com.dallazo.insurance.api.service.UserInfoService.thirdRegistered", USER);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BindPhoneActivity.class).putExtra(LoginActivity.UID, "wx-42")
                .putExtra(LoginActivity.NICKNAME, "小王").putExtra(LoginActivity.ICON_URL, "http://127.0.0.1/a.png")
                .putExtra(LoginActivity.GENDER, "女").putExtra(LoginActivity.PLATFORM_TYPE, 1);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        type(bind, R.id.edt_bind_phone, "13800000000");
        click(bind, R.id.btn_bind_code);
        GatewayRule.idleUntil(() -> bind.findViewById(R.id.ll_bind_code).isShown());
        type(bind, R.id.edt_bind_code, "111111");
        click(bind, R.id.btn_bind_login);
        GatewayRule.idleUntil(bind::isFinishing);

        JSONObject sent = gateway.request("com.dallazo.insurance.api.service.UserInfoService.thirdRegistered").data;
        assertEquals("wx-42 1 13800000000 111111 1", sent.getString("uid") + " " + sent.getIntValue("platformType") + " "
                + sent.getString("phone") + " " + sent.getString("sm") + " " + sent.getIntValue("gender"));
        assertTrue(SharedPrefsUtils.get(app, "user_bean", "").toString().contains("小王"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
