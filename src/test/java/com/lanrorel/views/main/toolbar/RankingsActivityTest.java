/*
 * Tests the worth ranking screen. Each test first registers a gateway answer for the rank API,
 * then opens the screen and waits on the main looper until the list or a toast shows the result.
 * JUnit builds a fresh GatewayRule for each test, so an answer set in one test does not reach the
 * other.
 */
package com.lanrorel.views.main.toolbar;

import android.support.v7.widget.RecyclerView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.main.HomeScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RankingsActivityTest {
    /**
     * This is the gateway key the answers are matched to, and both tests answer under it.
     */
    private static final String API = "com.dallazo.insurance.api.backstage.service.PersonWorthService.rank";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The worth ranking lists each person with their place (counted from 1), name and insured total. */
    @Test
    public void rankingsList() throws Exception {
        gateway.answer(API, "{\"result\":[{\"rankNum\":0,\"icon\":\"\",\"nickName\":\"小王\",\"totalInsuredMoney\":5000000},"
                + "{\"rankNum\":1,\"icon\":\"\",\"nickName\":\"小李\",\"totalInsuredMoney\":300000}]}");
        RankingsActivity rankings = HomeScreens.open(HomeScreens.home(false), R.id.tv_home_paihang, RankingsActivity.class);
        RecyclerView list = rankings.findViewById(R.id.rv_rankings);
        // Rows bind only after the answer arrives, so the check waits for exactly two children.
        // rankNum values 0 and 1 show up as NO.1 and NO.2.
        GatewayRule.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("NO.1|小王|NO.1|5000000|", HomeScreens.shown(list.getChildAt(0)));
        assertEquals("NO.2|小李|NO.2|300000|", HomeScreens.shown(list.getChildAt(1)));
    }

    /** A failed answer shows the server's message. */
    @Test
    public void errorShowsTheMessage() throws Exception {
        // A ret entry of the form code::message is a failure, and only the text after :: is
        // expected in the toast.
        gateway.answer(API, "{\"ret\":[\"FAIL_BIZ_RANK::排行暂不可用\"]}");
        // The screen is built directly rather than from home, since only the failure path matters
        // here.
        Robolectric.buildActivity(RankingsActivity.class).setup();
        GatewayRule.idleUntil(() -> "排行暂不可用".equals(toast()));
    }
}
