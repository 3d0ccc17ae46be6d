/*
 * Tests the post bar: reaching it from home through 生活服务, paging the hot list, the 最新问题 tab with
 * the filter popup, and the question page's login bridge. The file also holds helpers the other
 * post bar tests import: the Q prefix, a stored login, a canned question page, next() to build the
 * last started activity, text() to wait for shown text, and idle() to drain the main looper. These
 * helpers share the main looper and the application's started-activity queue, so each started
 * intent has to be consumed before the next click.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.adapter.AskBarAdapter;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.web.WebViewBarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostBarActivityTest {
    /**
     * Each key is this prefix plus a method name, for example Q + "pageHotQuestion".
     */
    static final String Q = "com.dallazo.insurance.api.mtop.QuestionService.";
    static final String HOT = Q + "pageHotQuestion";
    static final String NEW = Q + "pageNewQuestion";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** 首页 → 生活服务 → 问吧 opens the post bar; the hot tab shows page 1 and asks for page 2 at its end. */
    @Test
    public void homeOpensThePostBarWithHotListPaging() throws Exception {
        login();
        // The single toolbar entry carries PostBarActivity's action name, so the first 生活服务 row
        // leads to the post bar.
        gateway.answer("com.dallazo.insurance.operation.client.service.ToolbarService.toolbarDtos",
                "{\"result\":[{\"title\":\"问吧\",\"pictureUrl\":\"\",\"actionUrl\":\"main.toolbar.postbar.PostBarActivity\"}]}");
        gateway.answer(HOT, questions("车险怎么买"));
        gateway.answer(NEW, questions("新问题"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_life).performClick();
        Activity life = next(LifeServiceActivity.class);
        RecyclerView services = (RecyclerView) life.findViewById(R.id.rv_life_service);
        GatewayRule.idleUntil(() -> services.getChildCount() > 0);
        services.getChildAt(0).performClick();
        Activity bar = next(PostBarActivity.class);

        assertNotNull(text(bar, "车险怎么买"));
        // The counselor reply from questions() shows its author as 管家小张, and comments 1 shows as
        // 1次回答.
        assertNotNull(text(bar, "管家小张"));
        assertNotNull(text(bar, "1次回答"));
        // scrolled to its end, the list asks for the next page and adds its rows below, here a reply without its time
        gateway.answer(HOT, questions("车险怎么买").replace(",\"gmtCreate\":\"2024-01-03 09:00:00\"", ""));
        RecyclerView hot = (RecyclerView) bar.findViewById(R.id.rv_hot);
        // Scrolling to the last adapter position makes the list ask for the next page number.
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        // Page 1 came with setup, so the load after it is pageNo 2, and each page of one question
        // raises getData from 1 to 2.
        GatewayRule.idleUntil(() -> gateway.request(HOT).data.getIntValue("pageNo") == 2);
        GatewayRule.idleUntil(() -> ((AskBarAdapter) hot.getAdapter()).getData().size() == 2);
        // an empty page ends the paging: the loading row goes, leaving the banner and the two rows
        gateway.answer(HOT, "{\"result\":[]}");
        hot.scrollToPosition(hot.getAdapter().getItemCount() - 1);
        GatewayRule.idleUntil(() -> gateway.request(HOT).data.getIntValue("pageNo") == 3);
        // getItemCount counts every adapter row, unlike getData above, which counts only
        // questions.
        GatewayRule.idleUntil(() -> hot.getAdapter().getItemCount() == 3);
    }

    /** 最新问题 shows the new list; 筛选 with a type and a people group reloads both lists from page 1 with those codes. */
    @Test
    public void newTabAndFilterReloadBothLists() throws Exception {
        // The cached policy types fill the filter popup's type list, which is awaited with one
        // child.
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "policy_type", "{\"result\":[{\"code\":\"car\",\"name\":\"车险\"}]}");
        gateway.answer(HOT, questions("车险怎么买"));
        gateway.answer(NEW, questions("新问题"));
        Activity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        text(bar, "最新问题").performClick();
        // Index 1 is the second page of the ViewPager, the new list.
        assertEquals(1, ((ViewPager) bar.findViewById(R.id.vp_bar)).getCurrentItem());
        assertNotNull(text(bar, "新问题"));

        bar.findViewById(R.id.rl_bar_pick).performClick();
        // The filter is a PopupWindow, reached through the shadow application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView types = (RecyclerView) popup.findViewById(R.id.rv_popu_type);
        RecyclerView people = (RecyclerView) popup.findViewById(R.id.rv_popu_peopel);
        GatewayRule.idleUntil(() -> types.getChildCount() == 1 && people.getChildCount() == 4);
        types.getChildAt(0).findViewById(R.id.tv_policy_type1).performClick();
        // People index 3 is expected to be sent as peopleCode "3".
        people.getChildAt(3).findViewById(R.id.tv_policy_type1).performClick();
        popup.findViewById(R.id.tv_bar_popu_sure).performClick();
        // Both lists must reload. Each pass waits until some recorded request matches the key,
        // both codes and pageNo 1, and the loop variable is captured fresh in each pass.
        for (String api : new String[]{HOT, NEW}) {
            GatewayRule.idleUntil(() -> gateway.server.requests().stream().anyMatch(r -> r.api.equals(api)
                    && "car".equals(r.data.getString("typeCode")) && "3".equals(r.data.getString("peopleCode"))
                    && r.data.getIntValue("pageNo") == 1));
        }
    }

    /** Tapping a question opens its page (问题详情), where answers and comments are written; the page asks the app for a login through webShare.toLogin(). */
    @Test
    public void aQuestionOpensItsPageWhichAsksForLoginToComment() throws Exception {
        gateway.answer(HOT, questions("车险怎么买"));
        Activity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        TextView row = text(bar, "车险怎么买");
        ((RecyclerView) bar.findViewById(R.id.rv_hot)).findContainingItemView(row).performClick();
        WebViewBarActivity page = next(WebViewBarActivity.class);
        assertNotNull(text(page, "问题详情"));
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The web view loads the url field of the tapped question from the answer.
        assertEquals("http://127.0.0.1/q/1", shadowOf(web).getLastLoadedUrl());

        // The bridge is the object registered under the JavaScript name webShare. Reflection calls
        // toLogin as page script would, and setAccessible allows the call even when the bridge
        // class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("webShare");
        Method toLogin = bridge.getClass().getMethod("toLogin");
        toLogin.setAccessible(true);
        toLogin.invoke(bridge);
        // login() was not called in this test, and the bridge call starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores a user_bean preference with a phone and userInfo ids. Tests that need a logged-in
     * user call this before building screens.
     */
    static void login() {
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean",
                "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":7,\"userId\":7,\"nickName\":\"小王\"}}}");
    }

    /**
     * Builds a one-question page where only the title varies. The url, counts and counselor reply
     * are fixed, and the paging test strips the reply's gmtCreate pair from this string.
     */
    static String questions(String title) {
        return "{\"result\":[{\"title\":\"" + title + "\",\"content\":\"内容\",\"nickname\":\"小王\",\"avatar\":\"\",\"official\":false,"
                + "\"pics\":\"http://127.0.0.1/p.jpg\",\"comments\":1,\"views\":3,\"gmtCreate\":\"2024-01-02 10:00:00\",\"typeName\":\"车险\","
                + "\"url\":\"http://127.0.0.1/q/1\",\"commentDto\":{\"nickname\":\"小张\",\"content\":\"先看保障\",\"avatar\":\"\","
                + "\"gmtCreate\":\"2024-01-03 09:00:00\",\"counselor\":true,\"likes\":2}}]}";
    }

    /** Builds the activity of the given type that the app started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        // A one-slot array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        // Each poll drains the looper, then takes the next started intent. getNextStartedActivity
        // removes it from the queue, so each start is consumed once.
        GatewayRule.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The assertion fails at once when the started activity is of another type.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup runs the lifecycle through resume with the started intent, so the screen sees the
        // extras it was sent.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The shown TextView with this text, once the app shows it. */
    static TextView text(Activity screen, String text) {
        TextView[] found = new TextView[1];
        // The search is repeated after each idle, because text often appears only once an answer
        // has been bound.
        GatewayRule.idleUntil(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first search returning the first shown TextView whose text equals the argument
     * exactly. A view that is not shown prunes its whole subtree.
     */
    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the tasks queued on the main looper now, such as posted clicks and bound answers.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
