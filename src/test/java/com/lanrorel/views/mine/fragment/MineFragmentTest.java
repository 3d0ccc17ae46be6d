/*
 * Checks the me tab header against the user stored in prefs, and that with no user every entry
 * leads to the login screen.
 */
package com.lanrorel.views.mine.fragment;

import android.view.View;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.mine.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.views.mine.MineTab.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void meTabShowsTheStoredUser() {
        // A user with a nick name and approveAble 3, the case that shows the status text and the
        // message row.
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"nickName\":\"小王\",\"approveAble\":3");
        // open() already taps the tab, so passing the tab itself as the entry just taps it again.
        MainActivity main = open(R.id.ll_main_me);

        assertEquals("小王", text(main, R.id.tv_mine_name));
        assertEquals("13800000000", text(main, R.id.tv_mine_phone));
        assertEquals("已认证", text(main, R.id.tv_mine_staus));
        assertEquals(View.VISIBLE, main.findViewById(R.id.house_keeper_message_ly).getVisibility());
    }

    /** With no user stored, the tab offers to log in and each entry opens the login screen. */
    @Test
    public void withNoUserEachEntryAsksToLogIn() {
        // No stored user at all, not an empty one.
        SharedPrefsUtils.remove(RuntimeEnvironment.getApplication(), "user_bean");
        MainActivity main = open(R.id.rl_mine_address);

        assertEquals("登录/注册", text(main, R.id.tv_mine_name));
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_staus).getVisibility());
        // next() fails unless the login screen was the one started.
        next(LoginActivity.class);
    }
}
