/*
 * Tests the login screen's password, code, refusal, third-party and agreement paths, and holds
 * helpers other tests import: click, type, toasted, endCountdown and the USER fixture. Each test
 * queues gateway answers and drives the views. It then reads the recorded requests, shown toasts,
 * stored preferences and started activities. click idles the main looper after each tap, so
 * handlers posted by the click have run; waits on server replies go through GatewayRule.idleUntil
 * instead.
 */
package com.lanrorel.views.mine.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Login reply reused by several tests; the nickname 小王 is what they look for in preferences
     * and views, and the chat credentials sit beside it.
     */
    public static final String USER = "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,"
            + "\"phone\":\"13800000000\",\"nickName\":\"小王\",\"approveAble\":0,\"imUsername\":\"im1\",\"imPassword\":\"p\"}}}";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Mine tab (not logged in) → login screen → password mode: the user is saved and shown, and the chat logs in. */
    @Test
    public void passwordLoginFromTheMineTab() throws Exception {
        gateway.answer("com.dallazo.insurance.api.mtop.UserService.login", USER);
        // Clearing the static chat client first means the final assertNotNull proves this login
        // set it.
        ImManager.imKit = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.ll_main_me);
        click(main.get(), R.id.rl_mine_info);
        // start consumes the next started intent, checks its class and builds that screen.
        LoginActivity login = start(LoginActivity.class);

        click(login, R.id.tv_login_psw);
        type(login, R.id.edt_login_phone, "13800000000");
        type(login, R.id.edt_login_psw, "secret1");
        click(login, R.id.btn_login_psw_login);
        GatewayRule.idleUntil(login::isFinishing);

        // The typed password must be sent under the key passWd.
        assertEquals("secret1", gateway.request("com.dallazo.insurance.api.mtop.UserService.login").data.getString("passWd"));
        assertTrue(toasted("登录成功"));
        // Pausing and resuming lets the Mine tab show the newly saved name.
        main.pause().resume();
        assertEquals("小王", ((TextView) main.get().findViewById(R.id.tv_mine_name)).getText().toString());
        assertNotNull(ImManager.imKit);
    }

    /** Get a code (the code panel and the 60 s countdown show), then log in with it. */
    @Test
    public void codeLoginWithCountdown() throws Exception {
        gateway.answer("com.dallazo.insurance.api.mtop.UserService.sendCode", "{}")
                .answer("com.dallazo.insurance.api.service.UserInfoService.captchaLogin", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_phone, "13800000000");
        click(login, R.id.btn_login_getcode);
        assertEquals("13800000000", gateway.request("com.dallazo.insurance.api.mtop.UserService.sendCode").data.getString("phone"));
        TextView countdown = login.findViewById(R.id.tv_login_getcode);
        // "59s" appears once the first tick has passed, showing the countdown started; the label
        // stays disabled while it runs.
        GatewayRule.idleUntil(() -> "59s".equals(countdown.getText().toString()));
        assertFalse(countdown.isEnabled());
        // The hint must repeat the phone the code was sent to.
        assertEquals("6位验证码已发送至13800000000", ((TextView) login.findViewById(R.id.tv_login_type)).getText().toString());

        type(login, R.id.edt_login_code, "123456");
        click(login, R.id.btn_login_login);
        GatewayRule.idleUntil(login::isFinishing);
        assertEquals("123456", gateway.request("com.dallazo.insurance.api.service.UserInfoService.captchaLogin").data.getString("sm"));
        assertTrue(SharedPrefsUtils.get(app, "user_bean", "").toString().contains("小王"));
        // Stops the countdown started by the code request, so it posts nothing into later tests.
        endCountdown(login);
    }

    /** Short fields keep the buttons off; a refused password shows the server's message and keeps the user out. */
    @Test
    public void shortFieldsAndARefusedPasswordKeepTheUserOut() throws Exception {
        // An error-form reply: the part after "::" in the ret entry is the message the toast must
        // show.
        gateway.answer("com.dallazo.insurance.api.mtop.UserService.login", "{\"ret\":[\"FAIL_BIZ_PASSWORD::密码错误\"]}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits keep the get-code button off; eleven are typed next.
        type(login, R.id.edt_login_phone, "1380000000");
        assertFalse(login.findViewById(R.id.btn_login_getcode).isEnabled());
        click(login, R.id.tv_login_psw);
        type(login, R.id.edt_login_phone, "13800000000");
        // A five-character password keeps the login button off; six characters, typed next, turn
        // it on.
        type(login, R.id.edt_login_psw, "12345");
        assertFalse(login.findViewById(R.id.btn_login_psw_login).isEnabled());

        type(login, R.id.edt_login_psw, "123456");
        click(login, R.id.btn_login_psw_login);
        GatewayRule.idleUntil(() -> toasted("密码错误"));
        // After the refusal the button is on again, the screen stays open and user_bean still
        // holds its empty default.
        assertTrue(login.findViewById(R.id.btn_login_psw_login).isEnabled());
        assertFalse(login.isFinishing());
        assertEquals("", SharedPrefsUtils.get(app, "user_bean", ""));
    }

    /** No WeChat app here: the authorisation fails, the screen says so and asks nothing of the server. */
    @Test
    public void weChatLoginEndsInItsFailurePath() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the third-party app the authorisation fails locally, so neither the binding
        // check nor a new screen may follow.
        click(login, R.id.iv_login_wx);
        assertTrue(toasted("微信授权失败"));
        assertNull(gateway.server.lastRequest("com.dallazo.insurance.api.service.UserInfoService.isBinding"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** "注册" opens the user agreement page that the login screen asked for. */
    @Test
    public void registerOpensTheAgreementPage() throws Exception {
        gateway.answer("com.dallazo.insurance.operation.client.service.UserAgreementService.getUserAgreementDto",
                "{\"actionUrl\":\"http://127.0.0.1/regist.html\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is requested as the screen is created, with type 1.
        assertEquals(1, gateway.request("com.dallazo.insurance.operation.client.service.UserAgreementService.getUserAgreementDto")
                .data.getIntValue("type"));
        Intent[] next = new Intent[1];
        // The click is repeated inside the poll because the link can start the page only after the
        // agreement URL has arrived; the one-element array hands the intent out of the lambda.
        GatewayRule.idleUntil(() -> {
            click(login, R.id.tv_regist_user);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(WebViewShareActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/regist.html", next[0].getStringExtra("url"));
    }

    /** The code-resend countdown runs a minute on its own thread; ended here so it posts nothing into later tests. */
    public static void endCountdown(Activity screen) throws Exception {
        // getDeclaredField looks only at the activity's own class, and throws if no mTime field is
        // declared there; zeroing it ends the countdown.
        java.lang.reflect.Field time = screen.getClass().getDeclaredField("mTime");
        time.setAccessible(true);
        time.setInt(screen, 0);
        // its last message, which sets the full minute again, is handled here and not in a later test
        GatewayRule.idleUntil(() -> ReflectionHelpers.<Integer>getField(screen, "mTime") > 0);
    }

    /**
     * Idling the main looper right after the click runs the work the click posted before the
     * caller asserts.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Accepts either an InputLayout, whose inner field gets the text, or a plain EditText; any
     * other view fails the cast.
     */
    public static void type(Activity activity, int id, String text) {
        Object view = activity.findViewById(id);
        (view instanceof InputLayout ? ((InputLayout) view).getEditText() : (EditText) view).setText(text);
    }

    /** Whether a toast with this text was shown. */
    public static boolean toasted(String text) {
        // Scans every toast shown so far in the test and returns true at the first whose message
        // text matches exactly, false if none does.
        for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    <T extends Activity> T start(Class<T> type) {
        // Consumes the next started intent, so a later call sees the one after it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
