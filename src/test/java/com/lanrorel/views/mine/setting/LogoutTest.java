/*
 * Seeds a stored user and opens the main screen, then waits for the logged-in home totals to
 * render. It walks Mine → settings → 退出登录 with the logout call answered by an empty object.
 * Afterwards it checks four things: the settings screen closes, the login screen starts, the
 * stored user is cleared, and both the home total label and the Mine header fall back to their
 * logged-out text.
 */
package com.lanrorel.views.mine.setting;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.mine.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lanrorel.views.mine.login.LoginActivityTest.USER;
import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    public static final String HOME_DATA = "com.dallazo.insurance.api.backstage.service.HomePageStaticsticService.findHomePageData";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Mine tab → settings → 退出登录: the user is gone, the login screen opens, home and Mine show the logged-out state. */
    @Test
    public void logoutClearsTheUserAndTheScreensFollow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // `user_bean` is the preference key the screens read as the logged-in user. Putting `USER`
        // there starts the test logged in.
        SharedPrefsUtils.put(app, "user_bean", USER);
        // Both answers are chained on one rule, one for the home statistics and one for the logout
        // call.
        gateway.answer(HOME_DATA, "{\"loanActionUrl\":\"\",\"loanMoney\":\"123\",\"totalInsuredMoney\":\"123456\","
                + "\"speciesMoneyList\":[{\"speciesType\":\"1\",\"speciesName\":\"车险\",\"speciesMoney\":\"123456\"}]}")
                .answer("com.dallazo.client.sys.logout", "{}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView homeTotal = main.get().findViewById(R.id.tv_home_totalInsuredMoney_text);
        // Wait for the logged-in label first. Otherwise the later change to 暂无保额 could not be
        // credited to the logout.
        GatewayRule.idleUntil(() -> "总保额".equals(homeTotal.getText().toString()));
        click(main.get(), R.id.ll_main_me);
        click(main.get(), R.id.iv_mine_setup);
        // Settings runs as its own activity, so it is built from the intent the Mine tab started.
        Intent next = shadowOf(app).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

        click(setting, R.id.tv_setting_logout);
        // The logout reply arrives asynchronously, so poll until settings finishes before checking
        // its effects.
        GatewayRule.idleUntil(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Reading with a default of `""` and getting `""` back shows that the user entry is gone.
        assertEquals("", SharedPrefsUtils.get(app, "user_bean", ""));
        // The home label changes in place, without the main screen being recreated.
        assertEquals("暂无保额", homeTotal.getText().toString());
        // The main screen is cycled through pause and resume before its Mine header is read again.
        main.pause().resume();
        assertEquals("登录/注册", ((TextView) main.get().findViewById(R.id.tv_mine_name)).getText().toString());
    }
}
