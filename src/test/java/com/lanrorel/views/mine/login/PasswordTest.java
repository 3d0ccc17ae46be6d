package com.lanrorel.views.mine.login;

import android.app.Application;
import android.content.Intent;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static com.lanrorel.views.mine.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** 忘记密码: code to the phone, checked, then a new password; the login screen comes back. */
    @Test
    public void findAndResetThePassword() throws Exception {
        gateway.answer("com.dallazo.insurance.api.mtop.UserService.sendCode", "{}")
                .answer("com.dallazo.insurance.api.mtop.UserService.forget", "{}")
                .answer("com.dallazo.insurance.api.mtop.UserService.resetPassword", "{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_psw);
        click(login, R.id.tv_login_forget);
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next(FindPasswordActivity.class)).setup().get();

        type(find, R.id.edt_password_phone, "13800000000");
        click(find, R.id.btn_password_code);
        GatewayRule.idleUntil(() -> find.findViewById(R.id.ll_password_code).isShown());
        type(find, R.id.edt_password_code, "654321");
        click(find, R.id.btn_password_next);
        GatewayRule.idleUntil(find::isFinishing);
        assertEquals("654321", gateway.request("com.dallazo.insurance.api.mtop.UserService.forget").data.getString("sm"));
        Intent resetIntent = next(ResetPasswordActivity.class);
        assertEquals("13800000000", resetIntent.getStringExtra(FindPasswordActivity.RESET_PASSWORD));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        type(reset, R.id.edt_reset_new, "newpass1");
        type(reset, R.id.edt_reset_sure, "newpass1");
        click(reset, R.id.btn_reset_sure);
        GatewayRule.idleUntil(reset::isFinishing);
        assertEquals("newpass1", gateway.request("com.dallazo.insurance.api.mtop.UserService.resetPassword").data.getString("newPass"));
        assertTrue(toasted("密码重置成功"));
        next(LoginActivity.class);
    }

    /** A short phone is refused before any code is sent; two different passwords are refused before any request. */
    @Test
    public void shortPhoneAndDifferentPasswordsAreRefused() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.edt_password_phone, "1380000");
        assertFalse(find.findViewById(R.id.btn_password_code).isEnabled());
        click(find, R.id.tv_password_getcode);
        assertTrue(toasted("请输入正确的手机号码"));
        assertNull(gateway.server.lastRequest("com.dallazo.insurance.api.mtop.UserService.sendCode"));

        Intent intent = new Intent(app, ResetPasswordActivity.class).putExtra(FindPasswordActivity.RESET_PASSWORD, "13800000000");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(reset, R.id.edt_reset_new, "newpass1");
        type(reset, R.id.edt_reset_sure, "newpass2");
        click(reset, R.id.btn_reset_sure);
        assertTrue(toasted("密码不一致"));
        assertNull(gateway.server.lastRequest("com.dallazo.insurance.api.mtop.UserService.resetPassword"));
    }

    private Intent next(Class<?> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
