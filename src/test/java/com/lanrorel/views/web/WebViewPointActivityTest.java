/*
 * Exercises the points web page: a custom-scheme URL handled by its WebViewClient, the JavaScript
 * bridge registered as webActivityPoint, and an EventBus tab switch. The page is built directly
 * with a url extra. Each step checks the activity started, the popup shown or the title view
 * changed.
 */
package com.lanrorel.views.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.event.TabSwitchEvent;
import com.lanrorel.views.mine.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static com.lanrorel.views.find.BookHouseKeeperTest.click;
import static com.lanrorel.views.web.WebViewShareActivityTest.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewPointActivityTest {
    /** The page opened as its own links open it (no other screen routes a web address to it). */
    private static WebViewPointActivity open() {
        return Robolectric.buildActivity(WebViewPointActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewPointActivity.class).putExtra("url", "http://127.0.0.1/points")).setup().get();
    }

    /** The points page: its title button opens the link, share goes to the share service, links open pages or login. */
    @Test
    public void pointsPageBridgeSharesAndOpensPages() throws Exception {
        WebViewPointActivity page = open();
        WebView web = page.findViewById(R.id.wv_point);
        // The url extra is loaded into the WebView as given.
        assertEquals("http://127.0.0.1/points", shadowOf(web).getLastLoadedUrl());

        // The params JSON sets the right title view from btn_title, and btn_actionUrl becomes the
        // target of its click.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "bxw://jscall/title?params={\"btn_title\":\"规则\",\"btn_actionUrl\":\"http://127.0.0.1/rule\"}");
        TextView right = page.findViewById(R.id.tv_include_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("规则", right.getText().toString());
        click(page, R.id.tv_include_right);
        Intent rule = shadowOf(page).getNextStartedActivity();
        // The title button opens the rule address in the share web screen.
        assertEquals(WebViewShareActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rule", rule.getStringExtra("url"));

        Object bridge = shadowOf(web).getJavascriptInterface("webActivityPoint");
        js(bridge, "webShareFriends", "{\"share_url\":\"http://127.0.0.1/points\",\"share_title\":\"积分\",\"share_content\":\"送积分\"}");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping this share target in the popup is expected to show a failure toast.
        share.getContentView().findViewById(R.id.tv_main_web).performClick();
        assertTrue(toasted("QQ分享失败"));

        js(bridge, "jumpToActivity", "http://127.0.0.1/more");
        // A web address opens another web page with it as the url extra.
        assertEquals("http://127.0.0.1/more", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        js(bridge, "jumpToActivity", "mine.progress.PolicyProgressActivity");
        // A class path leads to login here, since no user is stored, and the points page finishes.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** Switching the main tab (the home page posts it) closes the points page. */
    @Test
    public void tabSwitchClosesThePage() throws Exception {
        WebViewPointActivity page = open();
        // The page listens on the default bus; a tab switch event finishes it.
        EventBus.getDefault().post(new TabSwitchEvent(2));
        assertTrue(page.isFinishing());
    }
}
