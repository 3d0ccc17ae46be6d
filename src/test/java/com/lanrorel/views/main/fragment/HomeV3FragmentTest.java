/*
 * Tests the home tab of the main screen. With a stored user, answers for the home data, index ad
 * and account-safety APIs fill in the totals, the loan figure and the per-kind chart. The ad
 * answer shows a popup whose image opens its target. The account-safety answer marks the password
 * as set, so the add-policy icon opens its form. Other tests check where the entry icons lead, the
 * password prompt when no account-safety answer is given, and the switch to the find tab. They
 * also check that, without a user, the home data is never requested and guarded entries open the
 * login.
 */
package com.lanrorel.views.main.fragment;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.main.HomeScreens;
import com.lanrorel.views.main.MessageActivity;
import com.lanrorel.views.main.SmartInsuranceActivity;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;
import com.lanrorel.views.main.search.SearchActivity;
import com.lanrorel.views.main.toolbar.RankingsActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeV3FragmentTest {
    private static final String HOME_DATA = "com.dallazo.insurance.api.backstage.service.HomePageStaticsticService.findHomePageData";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A logged-in user's home tab shows the insured total, the chart per kind and the loan figure; the ad, loan and add-policy entries route. */
    @Test
    public void homeTabShowsTheAnswersAndTheAd() throws Exception {
        gateway.answer(HOME_DATA, "{\"loanActionUrl\":\"http://127.0.0.1/loan\",\"loanMoney\":\"5000\",\"totalInsuredMoney\":\"123456\","
                + "\"speciesMoneyList\":[{\"speciesType\":\"1\",\"speciesName\":\"寿险\",\"speciesMoney\":2500000}]}");
        gateway.answer("com.dallazo.insurance.operation.client.service.AdvertisementService.getIndexAd",
                "{\"title\":\"ad\",\"pictureUrl\":\"http://127.0.0.1/ad.png\",\"actionUrl\":\"main.toolbar.RankingsActivity\",\"login\":0}");
        // A true result is what later sets setting_psw_status.
        gateway.answer("com.dallazo.insurance.api.mtop.UpdateUserService.getAccountSafety", "{\"result\":true}");
        MainActivity main = HomeScreens.home(true);
        TextView label = main.findViewById(R.id.tv_home_totalInsuredMoney_text);
        // The label shows once the home data is bound. Three more seconds of idle time run delayed
        // work before the figures are read.
        GatewayRule.idleUntil(() -> "总保额".equals(label.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1234.00", ((TextView) main.findViewById(R.id.tv_home_totalInsuredMoney)).getText().toString());
        // The loan figure is shown with two decimals: 5000 becomes 5000.00.
        assertEquals("5000.00", ((TextView) main.findViewById(R.id.tv_home_loanMoney)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_chart).getVisibility());
        // For this answer the add-policy block is hidden while the chart is shown.
        assertEquals(View.GONE, main.findViewById(R.id.rl_home_add_policy).getVisibility());
        // The loan entry opens loanActionUrl in the web screen.
        assertEquals("http://127.0.0.1/loan", HomeScreens.open(main, R.id.tv_home_loan_evaluation, WebViewShareActivity.class)
                .getIntent().getStringExtra("url"));

        // A one-element array lets the lambda keep the popup it finds, because a lambda cannot
        // assign a local variable.
        PopupWindow[] ad = new PopupWindow[1];
        GatewayRule.idleUntil(() -> (ad[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        // Tapping the ad image opens the screen named by its actionUrl, and the popup is no longer
        // showing afterwards.
        assertEquals(RankingsActivity.class.getName(), HomeScreens.opened(ad[0].getContentView().findViewById(R.id.main_ad_img)));
        assertTrue(!ad[0].isShowing());
        // the password is set: adding a policy opens its form
        GatewayRule.idleUntil(() -> (boolean) SharedPrefsUtils.get(main, "setting_psw_status", false));
        assertEquals(AddPolicyActivity.class.getName(), HomeScreens.opened(main.findViewById(R.id.iv_main_addpolicy)));
    }

    /** An answer without a loan figure shows it as 0.00. */
    @Test
    public void answerWithoutLoanFigureShowsZero() throws Exception {
        // No loanMoney is given and the chart list is empty.
        gateway.answer(HOME_DATA, "{\"totalInsuredMoney\":\"123456\",\"speciesMoneyList\":[]}");
        MainActivity main = HomeScreens.home(true);
        TextView label = main.findViewById(R.id.tv_home_totalInsuredMoney_text);
        GatewayRule.idleUntil(() -> "总保额".equals(label.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The missing loan figure is shown as 0.00.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_home_loanMoney)).getText().toString());
    }

    /** The top bar and the tool row open the screens the code names; the tab switch goes to the find tab. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity main = HomeScreens.home(true);
        // Each open() clicks an entry on the same main screen and asserts the class of the
        // activity it started.
        HomeScreens.open(main, R.id.iv_main_message, MessageActivity.class);
        HomeScreens.open(main, R.id.ll_main_search, SearchActivity.class);
        HomeScreens.open(main, R.id.tv_home_paihang, RankingsActivity.class);
        HomeScreens.open(main, R.id.tv_home_smart, SmartInsuranceActivity.class);
        HomeScreens.open(main, R.id.tv_home_life, LifeServiceActivity.class);
        // password not set yet (no answer): adding a policy asks to set one first
        shadowOf(Looper.getMainLooper()).idle();
        // No account-safety answer is registered, so the click adds a fragment to the main screen
        // instead of starting the form.
        main.findViewById(R.id.iv_main_addpolicy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(""));
        shadowOf(Looper.getMainLooper()).idle();
        // tv_home_add_up switches the main pager to page 2, the find tab.
        main.findViewById(R.id.tv_home_add_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_main_page)).getCurrentItem());
    }

    /** Without a user the home data is not asked for and the entries that need one open the login. */
    @Test
    public void withoutUserEntriesAskForLogin() throws Exception {
        // home(false) stores no user.
        MainActivity main = HomeScreens.home(false);
        // open() asserts that the started activity is LoginActivity.
        HomeScreens.open(main, R.id.tv_home_smart, LoginActivity.class);
        HomeScreens.open(main, R.id.iv_main_addpolicy, LoginActivity.class);
        // lastRequest gives null, so the home data API was never called.
        assertNull(gateway.server.lastRequest(HOME_DATA));
    }
}
