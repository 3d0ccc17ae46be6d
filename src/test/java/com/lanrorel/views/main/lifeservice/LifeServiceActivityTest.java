/*
 * Tests the life-service screen's grid of entries. With a stored user and a stored main location,
 * the screen sends one toolbar request per tab, three in all, each with its toolbarType and the
 * location's city code, and then shows the answered entries. An http actionUrl opens the web
 * screen, a views-package path opens that activity, and an empty actionUrl shows a toast. Without
 * a user the screen is built directly, and only some entries open without a login.
 */
package com.lanrorel.views.main.lifeservice;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.HomeScreens;
import com.lanrorel.views.main.toolbar.illegal.IllegalCarActivity;
import com.lanrorel.views.main.toolbar.insurance.InsurancePointActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.stream.Collectors;

import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeServiceActivityTest {
    private static final String API = "com.dallazo.insurance.operation.client.service.ToolbarService.toolbarDtos";
    /**
     * Four entries: a web link, two screen paths and one with an empty actionUrl.
     */
    private static final String ENTRIES = "{\"result\":[{\"title\":\"加油\",\"pictureUrl\":\"\",\"actionUrl\":\"http://127.0.0.1/oil\"},"
            + "{\"title\":\"保险网点\",\"pictureUrl\":\"\",\"actionUrl\":\"main.toolbar.insurance.InsurancePointActivity\"},"
            + "{\"title\":\"违章查询\",\"pictureUrl\":\"\",\"actionUrl\":\"main.toolbar.illegal.IllegalCarActivity\"},"
            + "{\"title\":\"敬请期待\",\"pictureUrl\":\"\",\"actionUrl\":\"\"}]}";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** From the home tab's city, each tab asks for its kind of entries there; the entries show and open what they name. */
    @Test
    public void tabsShowTheirEntriesWhichOpen() throws Exception {
        gateway.answer(API, ENTRIES);
        // main_location holds a name and a code joined by a comma; the code 350200 is what each
        // request must carry.
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "main_location", "厦门,350200");
        LifeServiceActivity life = HomeScreens.open(HomeScreens.home(true), R.id.tv_home_life, LifeServiceActivity.class);
        // Each of the three tabs asks once, so the count of toolbar requests reaches 3.
        GatewayRule.idleUntil(() -> count() == 3);
        // The set of toolbarType:cityCode pairs shows one request each for types 1, 2 and 3, all
        // for 350200. Because it is a set, the order the requests were sent in does not matter.
        assertEquals(Set.of("1:350200", "2:350200", "3:350200"), gateway.server.requests().stream().filter(r -> r.api.equals(API))
                .map(r -> r.data.getString("toolbarType") + ":" + r.data.getString("cityCode")).collect(Collectors.toSet()));
        RecyclerView entries = life.findViewById(R.id.rv_life_service);
        // Every tab gets the same answer, and the shown list holds the four entries exactly once.
        GatewayRule.idleUntil(() -> HomeScreens.shown(entries).equals("加油|保险网点|违章查询|敬请期待|"));

        assertEquals(WebViewShareActivity.class.getName(), HomeScreens.opened(entries.getChildAt(0)));
        assertEquals(InsurancePointActivity.class.getName(), HomeScreens.opened(entries.getChildAt(1)));
        assertEquals(IllegalCarActivity.class.getName(), HomeScreens.opened(entries.getChildAt(2)));
        // The entry with an empty actionUrl starts nothing and shows a toast instead.
        entries.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂未开通", toast());
    }

    /** Without a user only the open entries (points, companies, ask bar) go straight to their screen; others ask for login. */
    @Test
    public void withoutUserOtherEntriesOpenTheLogin() throws Exception {
        gateway.answer(API, ENTRIES);
        // Built directly, with no stored user.
        LifeServiceActivity life = Robolectric.buildActivity(LifeServiceActivity.class).setup().get();
        RecyclerView entries = life.findViewById(R.id.rv_life_service);
        GatewayRule.idleUntil(() -> entries.getChildCount() == 4);
        // The insurance-point entry opens without a login, while the violation lookup opens
        // LoginActivity.
        assertEquals(InsurancePointActivity.class.getName(), HomeScreens.opened(entries.getChildAt(1)));
        assertEquals(LoginActivity.class.getName(), HomeScreens.opened(entries.getChildAt(2)));
    }

    /**
     * Counts the toolbar API requests made so far, over all tabs.
     */
    private long count() {
        return gateway.server.requests().stream().filter(r -> r.api.equals(API)).count();
    }
}
