/*
 * Drives the smart-insurance chat, where each answer is a view inside the chat RecyclerView.
 * Answers are clicked through tap(), which runs the main looper before and after the click so the
 * next question's views exist. After the last answer the test checks the exact data sent to the
 * recommendation API and waits for the reply to show. One test follows the path for oneself to a
 * product and its web page. The other asks for parents, where the age alone triggers the request,
 * and gets an answer without a product.
 */
package com.lanrorel.views.main;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartInsuranceActivityTest {
    private static final String API = "com.dallazo.insurance.api.backstage.service.IntelligenceQAService.recommendProduct";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * The screen's chat list; each test sets it before any tap().
     */
    private RecyclerView chat;

    /** For oneself, man, 30, under 150 000 a year: the product the server recommends shows, and opens its page. */
    @Test
    public void answersLeadToTheRecommendedProduct() throws Exception {
        gateway.answer(API, "{\"productId\":\"7\",\"productName\":\"百万医疗\",\"productAdvantage\":\"保额高\",\"productPrice\":\"12345\","
                + "\"insureDeadline\":\"1年\",\"imageUrl\":\"\",\"riskProductUrl\":\"http://127.0.0.1/p/7\"}");
        SmartInsuranceActivity smart = HomeScreens.open(HomeScreens.home(true), R.id.tv_home_smart, SmartInsuranceActivity.class);
        chat = smart.findViewById(R.id.recycle_view);
        tap(R.id.own_ll);
        tap(R.id.man);
        ((EditText) smart.findViewById(R.id.send_year_edit)).setText("30");
        // The age is typed into the edit box and sent with its button, not tapped like the other
        // answers.
        smart.findViewById(R.id.send_year).performClick();
        // The income choice is the last answer; it turns into lowIncome 0 and highIncome 15 in the
        // request.
        tap(R.id.ten_five_ll);
        // Compared as parsed JSON objects, so the order of the request's fields does not matter.
        assertEquals(JSON.parseObject("{\"forWho\":\"为自己\",\"gender\":\"1\",\"age\":\"30\",\"lowIncome\":\"0\",\"highIncome\":\"15\"}"),
                gateway.request(API).data);
        GatewayRule.idleUntil(() -> HomeScreens.shown(chat).contains("百万医疗"));
        String shown = HomeScreens.shown(chat);
        assertTrue(shown, shown.contains("小安建议：高性价比医疗险|对于普通家庭"));
        // The price 12345 is checked only for a shown part containing 123, not for its exact
        // format.
        assertTrue(shown, shown.contains("123"));
        // go_watch opens the product's riskProductUrl in the web screen.
        assertEquals("http://127.0.0.1/p/7", HomeScreens.open(chat.findViewById(R.id.go_watch), WebViewShareActivity.class)
                .getIntent().getStringExtra("url"));
    }

    /** For parents the age alone asks the server; an answer without a product says none was found. */
    @Test
    public void noProductFound() throws Exception {
        // An empty object is the answer with no product.
        gateway.answer(API, "{}");
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean", HomeScreens.USER);
        // Built directly, with the user stored just before.
        SmartInsuranceActivity smart = Robolectric.buildActivity(SmartInsuranceActivity.class).setup().get();
        chat = smart.findViewById(R.id.recycle_view);
        tap(R.id.parents_ll);
        ((EditText) smart.findViewById(R.id.send_year_edit)).setText("60");
        smart.findViewById(R.id.send_year).performClick();
        // For parents the request goes out right after the age; no gender or income is asked for
        // first.
        assertEquals("60", gateway.request(API).data.getString("age"));
        GatewayRule.idleUntil(() -> HomeScreens.shown(chat).contains("小安能力有限未找到符合你的产品"));
    }

    /**
     * Runs the main looper before and after the click, so the view exists and the reply to it is
     * shown.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
