/*
 * Opens the customer coverage screen from the me tab with the shared helpers from the appointment
 * order test, then checks the request, each coverage row and the pie. Two coverage types are
 * answered: one partly covered and one with a userAmount of zero.
 */
package com.lanrorel.views.mine.homepage;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.fromMine;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.row;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.user;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomerHomePageTest {
    static final String CUSTOMER = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getCustomerHomepage";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Mine → 我的保障: the customer's coverage by type, with advice and a pie of the covered types. */
    @Test
    public void customerHomePage() throws Exception {
        // Type one has userAmount 10 of amount 50; type two has userAmount 0 of amount 30.
        gateway.answer(CUSTOMER, "{\"policyType\":[{\"name\":\"意外\",\"describle\":\"意外身故\",\"userAmount\":10,\"amount\":50},"
                + "{\"name\":\"健康\",\"describle\":\"大病医疗\",\"userAmount\":0,\"amount\":30}]}");
        CustomerHomePage2Activity home = fromMine(user(0), R.id.rl_mine_guarantee, CustomerHomePage2Activity.class);
        // The request carries customerId 1 for user(0).
        assertEquals(1, gateway.request(CUSTOMER).data.getIntValue("customerId"));

        RecyclerView list = home.findViewById(R.id.rv_homepage);
        assertEquals("您有一定意外抗风险能力，可以适当增加额度", ((TextView) row(list, R.id.tv_homepage_type_info)).getText().toString());
        // A userAmount of 10 is shown with two decimals plus a unit suffix.
        assertEquals("10.00万", ((TextView) list.getChildAt(0).findViewById(R.id.tv_homepage_type_money)).getText().toString());
        // The second row may lay out later, so the test waits for two child rows.
        GatewayRule.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("您缺健康保障，建议您尽快补充。",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_homepage_type_info)).getText().toString());
        // Only one of the two types has a nonzero userAmount, and the pie holds one entry.
        assertEquals(1, ((PieChart) home.findViewById(R.id.pc_homepage)).getData().getDataSet().getEntryCount());
    }
}
