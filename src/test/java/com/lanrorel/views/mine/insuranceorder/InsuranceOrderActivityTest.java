/*
 * Follows the insurance-order flow from the main screen: the Mine tab, the tabbed order lists,
 * then one order's detail. A stored user and canned page and detail answers are set up before
 * MainActivity is built. Each screen the app starts is taken from the shadow application and built
 * from that intent, so the screens chain as they would in use. One page answer serves every status
 * request, so each tab can show the same order; the test checks the request values and the first
 * list it finds.
 */
package com.lanrorel.views.mine.insuranceorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

import gateway.GatewayServer;

import static com.lanrorel.views.policy.PolicyFragmentTest.USER;
import static com.lanrorel.views.policy.PolicyFragmentTest.idle;
import static com.lanrorel.views.policy.PolicyFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceOrderActivityTest {
    /**
     * Gateway API names for the paged order list and for a single order's detail.
     */
    static final String PAGE = "com.dallazo.insurance.api.backstage.service.InsuredService.pageInsured";
    static final String DETAIL = "com.dallazo.insurance.api.backstage.service.InsuredService.insuredDetail";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** "Me" → 保险订单 opens the order tabs, one list per status; an order opens its detail. */
    @Test
    public void listsOrdersByStatusAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared USER fixture is stored before MainActivity is built, so it is in place when
        // the Mine tab is shown.
        SharedPrefsUtils.put(app, "user_bean", USER);
        // The one order has status 1, which the list and the detail later show as 待支付.
        gateway.answer(PAGE, "{\"result\":[{\"insuredId\":\"o-7\",\"productName\":\"旅行意外险\",\"policyHolderName\":\"张三\","
                + "\"amount\":30,\"startTime\":\"2024-01-01\",\"endTime\":\"2024-01-08\",\"status\":1}]}");
        // The detail answer fills the address, product, policy-holder and certificate sections;
        // the certificate image points at a loopback address.
        gateway.answer(DETAIL, "{\"orderDetail\":{\"amount\":30,\"orderNumber\":\"N-7\",\"status\":1},"
                + "\"shippingAddress\":{\"consignee\":\"张三\",\"phone\":\"138\",\"address\":\"厦门路1号\"},\"productInfo\":{\"insuranceCompanyName\":\"平安\","
                + "\"productName\":\"旅行意外险\"},\"policyHolder\":[{\"key\":\"姓名\",\"value\":\"张三\"}],\"recognizee\":[],"
                + "\"additionInfo\":[],\"certificateInformation\":[{\"key\":\"身份证正面\",\"value\":\"http://127.0.0.1/id.jpg\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_me).performClick();
        // Runs pending main-looper work so the Mine page has settled before its order entry is
        // clicked.
        idle();
        main.findViewById(R.id.rl_mine_insurance_order).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InsuranceOrderActivity.class.getName(), next.getComponent().getClassName());

        Activity orders = Robolectric.buildActivity(InsuranceOrderActivity.class, next).setup().get();
        // A TreeSet drops repeated requests and sorts the values, so the string compared below is
        // stable whatever order the tabs load in.
        Set<String> statuses = new TreeSet<>();
        // Each poll rescans every recorded request; waiting ends once four distinct status values
        // have been seen.
        GatewayRule.idleUntil(() -> {
            for (GatewayServer.Request r : gateway.server.requests()) {
                if (r.api.equals(PAGE)) statuses.add(r.data.getString("status"));
            }
            return statuses.size() == 4;
        });
        // Four values, with the empty one sorting first, one per tab title checked next.
        assertEquals("[, 1, 2, 3]", statuses.toString());
        String tabs = texts(orders.findViewById(R.id.tl_insurance_order));
        // startsWith lets more text follow the four titles, and the full text is the failure
        // message.
        assertTrue(tabs, tabs.startsWith("全部 待支付 待出单 已出单"));
        // The list is looked up inside the pager; findViewById returns the first match in the view
        // tree.
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.vp_insurance_order).findViewById(R.id.rv_order_status);
        GatewayRule.idleUntil(() -> texts(list).contains("旅行意外险"));
        assertTrue(texts(list), texts(list).contains("待支付") && texts(list).contains("张三"));

        // Clicking the first row must pass the order's insuredId "o-7" as the insurance_id extra.
        list.getChildAt(0).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals("o-7", next.getStringExtra("insurance_id"));
        Activity detail = Robolectric.buildActivity(PersonOrderDetailActivity.class, next).setup().get();
        View content = detail.findViewById(R.id.sv_insurance_order_detail);
        // Waits for the order number "N-7" from the detail answer before checking the other
        // sections.
        GatewayRule.idleUntil(() -> texts(content).contains("N-7"));
        assertTrue(texts(content), texts(content).contains("待支付") && texts(content).contains("平安") && texts(content).contains("姓名"));
        assertEquals("厦门路1号", ((TextView) detail.findViewById(R.id.tv_detail_address)).getText().toString());
        // a certificate's caption is its name
        assertTrue(texts(content), texts(content).contains("身份证正面"));
        // The pay button must be visible for this status-1 order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_detail_pay).getVisibility());
        // The detail request must carry the id that arrived in the intent.
        assertEquals("o-7", gateway.request(DETAIL).data.getString("insuredId"));
    }
}
