/*
 * This test checks that an expired session on a logged-in start sends the user back to the login
 * screen, logged out. It stores the USER bean under "user_bean" so that MainActivity starts as
 * logged in. The gateway rule answers the HOME_DATA API with a whole answer whose ret carries the
 * session-expired code. The test then polls the started activities until LoginActivity appears,
 * and checks the intent's flags, the cleared preference and the home label.
 */
package com.lanrorel.initmtop;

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

import static com.lanrorel.views.mine.login.LoginActivityTest.USER;
import static com.lanrorel.views.mine.setting.LogoutTest.HOME_DATA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A logged-in start whose home request answers FAIL_SYS_SESSION_EXPIRED goes back to the login screen, logged out. */
    @Test
    public void anExpiredSessionLeadsBackToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.put(app, "user_bean", USER);
        // Because the JSON has a "ret" key, GatewayRule serves it as the whole answer instead of
        // as its data part.
        gateway.answer(HOME_DATA, "{\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::Session过期\"]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The one-element array lets the lambda keep the login intent. Each poll takes one started
        // activity and skips any other screen.
        Intent[] login = new Intent[1];
        GatewayRule.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        assertTrue((login[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Logging out leaves the stored user as an empty string, not merely absent.
        assertEquals("", SharedPrefsUtils.get(app, "user_bean", ""));
        assertEquals("暂无保额", ((TextView) main.findViewById(R.id.tv_home_totalInsuredMoney_text)).getText().toString());
    }
}
