/*
 * Tests the find tab of the main screen. The tab is opened through its button, found among the
 * main screen's fragments and checked against canned toolbar and message answers. Each toolbar
 * actionUrl names a screen class relative to the app's views package, with query parameters. Until
 * a user_bean is stored, an entry opens the login screen; after that it opens the named class with
 * its parameters as string extras. Feed rows and the question link open web screens with the
 * answered url. The second test follows one toolbar entry into the loan screen and counts its
 * rows.
 */
package com.lanrorel.views.find;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.find.forinsurance.SexForInsuranceActivity;
import com.lanrorel.views.find.forpolicy.LoanForPolicyActivity;
import com.lanrorel.views.find.fragment.NewFindFragment;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.product.ProdectScreeningActivity;
import com.lanrorel.views.web.WebViewBarActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewFindFragmentTest {
    static final String TOOLBAR = "com.dallazo.insurance.operation.client.service.ToolbarService.bannerAndTopbarList";
    static final String MESSAGES = "com.dallazo.insurance.operation.client.service.InformationService.pageMainMessage";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The find tab lists the toolbar entries, the feed and the questions; entries open screens by class name once logged in. */
    @Test
    public void findTabListsAndItsEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored location is a city name and a code joined by a comma; only the code, 350500,
        // is sent with the messages request.
        SharedPrefsUtils.put(app, "main_location", "泉州,350500");
        gateway.answer(TOOLBAR, "{\"toolbarList\":[{\"title\":\"保险年检\",\"pictureUrl\":\"\",\"actionUrl\":\"find.forinsurance.SexForInsuranceActivity?user_id=7\"},"
                + "{\"title\":\"产品筛选\",\"pictureUrl\":\"\",\"actionUrl\":\"product.ProdectScreeningActivity?riskSpeciesId=0\"}]}");
        gateway.answer(MESSAGES, "{\"dtoPage\":[{\"id\":1,\"type\":\"1\",\"title\":\"头条一\",\"pictureUrl\":\"\",\"actionUrl\":\"http://127.0.0.1/a\",\"gmtCreate\":\"2024-05-06 09:15:00\","
                + "\"browser\":3,\"shareTimes\":1,\"infoLabelName\":\"理财\"}],\"questionDtos\":[{\"title\":\"问题一\",\"url\":\"http://127.0.0.1/q\"}],\"feedBack\":true}");
        View find = findTab();
        assertEquals("350500", gateway.request(MESSAGES).data.getString("cityCode"));
        // The toolbar request asks for 8 entries, while the answer here holds two.
        assertEquals(8, gateway.request(TOOLBAR).data.getIntValue("number"));
        GatewayRule.idleUntil(() -> texts(find).contains("头条一"));
        assertTrue(texts(find).toString(), texts(find).containsAll(java.util.Arrays.asList("保险年检", "产品筛选", "理财", "问题一")));

        // With no stored user, the first entry opens the login screen instead of its own class.
        assertEquals(LoginActivity.class.getName(), open(find, 0).getComponent().getClassName());
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1}}}");
        // Once a user is stored, the same entry opens SexForInsuranceActivity, and user_id=7 from
        // the actionUrl's query arrives as a string extra.
        Intent wizard = open(find, 0);
        assertEquals(SexForInsuranceActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("7", wizard.getStringExtra("user_id"));
        Intent products = open(find, 1);
        assertEquals(ProdectScreeningActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("0", products.getStringExtra("riskSpeciesId"));

        RecyclerView feed = find.findViewById(R.id.rv_main_list);
        // Tapping the article row opens the share web screen with the article's actionUrl as the
        // url extra.
        feed.getChildAt(1).performClick();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewShareActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", article.getStringExtra("url"));
        // The question link opens the bar web screen with the answered question's url.
        find.findViewById(R.id.find_question_go_see).performClick();
        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewBarActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("http://127.0.0.1/q", question.getStringExtra("url"));
    }

    /** Loan for policy is a toolbar entry of the find tab: it lists the loan rows. */
    @Test
    public void loanForPolicyFromTheFindTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1}}}");
        gateway.answer(TOOLBAR, "{\"toolbarList\":[{\"title\":\"保单贷款\",\"pictureUrl\":\"\",\"actionUrl\":\"find.forpolicy.LoanForPolicyActivity\"}]}");
        gateway.answer(MESSAGES, "{\"dtoPage\":[],\"feedBack\":true}");
        View find = findTab();
        GatewayRule.idleUntil(() -> texts(find).contains("保单贷款"));
        Intent loan = open(find, 0);
        LoanForPolicyActivity screen = Robolectric.buildActivity(LoanForPolicyActivity.class, loan).setup().get();
        assertEquals("保单贷款", ((TextView) screen.findViewById(R.id.tv_include_title)).getText());
        RecyclerView rows = screen.findViewById(R.id.rv_loan_policy);
        // The loan screen shows 11 rows with no loan answer registered in this test, and setup
        // lays out at least one of them as a child.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertTrue(rows.getChildCount() > 0);
    }

    /**
     * Builds a new main screen, taps the find tab button and idles so the fragment is attached,
     * then returns the fragment's root view. If no find fragment is present, the test fails.
     */
    private static View findTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewFindFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no find tab");
    }

    /** Taps a toolbar entry and gives the screen it starts. */
    private static Intent open(View find, int entry) {
        // Idles first so that toolbar rows bound from the answer exist as children of the grid;
        // getChildAt counts laid-out children, so the entry index refers to a row on screen.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) find.findViewById(R.id.rv_main_gv)).getChildAt(entry).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order, so a test can
     * find answered strings anywhere on the tab; a group with no children adds nothing.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
