/*
 * Tests the message centre reached from the home tab's message icon. The gateway's answer for the
 * message API fills a list with one row per kind. Tapping a row starts the web screen for an http
 * actionUrl, or the named activity for a screen path. A second test gives an empty result and
 * waits for the empty-list text.
 */
package com.lanrorel.views.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.main.toolbar.RankingsActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private static final String API = "com.dallazo.insurance.api.mtop.MessageService.getAllType";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The message centre lists each kind with its latest text and unread count; a tap opens the web page or the named screen. */
    @Test
    public void messagesListAndOpen() throws Exception {
        gateway.answer(API, "{\"result\":[{\"title\":\"系统消息\",\"content\":\"保单已生效\",\"pictureUrl\":\"\",\"actionUrl\":\"http://127.0.0.1/m\","
                + "\"unread\":true,\"count\":3,\"sort\":1},{\"title\":\"排行\",\"content\":\"身价更新\",\"pictureUrl\":\"\","
                + "\"actionUrl\":\"main.toolbar.RankingsActivity\",\"unread\":false,\"count\":0,\"sort\":2}]}");
        MessageActivity messages = HomeScreens.open(HomeScreens.home(true), R.id.iv_main_message, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_message);
        // Rows appear only after the answer is handled, so the test idles until both are bound.
        GatewayRule.idleUntil(() -> list.getChildCount() == 2);
        // shown() joins the visible texts. The unread kind shows its count 3; the read kind with
        // count 0 shows no count, so its text ends after the content.
        assertEquals("系统消息|保单已生效|3|", HomeScreens.shown(list.getChildAt(0)));
        assertEquals("排行|身价更新|", HomeScreens.shown(list.getChildAt(1)));

        // An http actionUrl opens the web screen, with the address passed as the "url" extra.
        Intent web = HomeScreens.open(list.getChildAt(0), WebViewShareActivity.class).getIntent();
        assertEquals("http://127.0.0.1/m", web.getStringExtra("url"));
        // A path relative to the app's views package, here main.toolbar.RankingsActivity, opens
        // that activity.
        HomeScreens.open(list.getChildAt(1), RankingsActivity.class);
    }

    /** No messages: the empty text shows. */
    @Test
    public void noMessagesShowsTheEmptyText() throws Exception {
        gateway.answer(API, "{\"result\":[]}");
        MessageActivity messages = HomeScreens.open(HomeScreens.home(true), R.id.iv_main_message, MessageActivity.class);
        // The empty text is searched for inside the list view itself.
        GatewayRule.idleUntil(() -> HomeScreens.shown(messages.findViewById(R.id.rv_message)).contains("空空如也～ 暂时没有发现新消息"));
    }
}
