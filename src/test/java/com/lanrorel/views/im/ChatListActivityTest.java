/*
 * Checks that a stored user with chat credentials gets the chat client set up as soon as the main
 * screen starts. The Mine tab then shows the consulting-chat entry, which opens an empty message
 * list that its back button closes. Clicks go through the click helper of BookHouseKeeperTest, and
 * the list is built from the intent the click started.
 */
package com.lanrorel.views.im;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A housekeeper's start logs the chat in; Mine → 咨询聊天 opens the chat list, and back closes it. */
    @Test
    public void keeperOpensTheChatListFromMine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored user carries chat credentials and approveAble 3; the test expects this user
        // to see the consulting-chat entry.
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":7,\"userId\":7,"
                + "\"phone\":\"13800000000\",\"nickName\":\"王管家\",\"approveAble\":3,\"imUsername\":\"im7\",\"imPassword\":\"p\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // imKit is already set right after MainActivity's setup, before any click.
        assertNotNull(ImManager.imKit);
        click(main, R.id.ll_main_me);
        View chat = main.findViewById(R.id.consulting_chat);
        assertTrue(chat.isShown());
        click(main, R.id.consulting_chat);
        // The chat list is built from the exact intent the click started, so any extras it carries
        // reach the screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class, next).setup().get();
        assertEquals("消息列表", ((TextView) list.findViewById(R.id.tv_include_title)).getText().toString());
        // No conversation exists in this test, so the list has no rows.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.chat_list_recycle_view)).getChildCount());
        click(list, R.id.iv_include_back);
        // The back icon finishes the list screen rather than starting another one.
        assertTrue(list.isFinishing());
    }
}
