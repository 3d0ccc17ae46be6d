/*
 * Drives the car-insurance quote flow from start to finish under Robolectric. Canned gateway
 * answers feed the insurer list, the coverage lists, the start date and the exact quote. Each
 * screen is built from the intent the previous screen started. The assertions check both what the
 * screens send to the gateway and what they show. The row and click helpers are reused by the
 * other tests: row lays a list out so its view holders exist, and click drains the main looper
 * after each tap so later steps see the work the tap posted.
 */
package com.lanrorel.views.carinsurance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.model.AccurateBean;
import com.lanrorel.model.CarInfoForDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferSelectActivityTest {
    /**
     * Common prefix of the gateway API names; each answer and request below appends the method
     * name to it.
     */
    private static final String CAR = "com.dallazo.insurance.api.mtop.CarService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Insurer, then items (an amount from the picker, an extra item ticked), the exact quote, and on to payment. */
    @Test
    public void pickInsurerAndItemsGetTheQuoteAndConfirm() throws Exception {
        gateway.answer("com.dallazo.insurance.operation.client.service.production.VehicleService.getCompanyByCity",
                "{\"result\":[{\"insurerName\":\"人保\",\"insurerCode\":\"PICC\",\"picUrl\":\"\"}]}");
        // The second list has two rows so the amount picker can be opened on the row that offers
        // two amounts; the third-list item names c001 as its preCode.
        gateway.answer(CAR + "getCarPolicy", "{\"firstList\":[{\"code\":\"jq\",\"coverageName\":\"交强险\",\"insuredAmount\":\"Y\"}],"
                + "\"secondList\":[{\"code\":\"c001\",\"coverageName\":\"车损险\",\"insuredAmount\":\"Y\"},"
                + "{\"code\":\"c002\",\"coverageName\":\"三者险\",\"insuredAmount\":\"50000,100000\"}],"
                + "\"thirdList\":[{\"code\":\"c003\",\"coverageName\":\"划痕险\",\"insuredAmount\":\"Y\",\"preCode\":\"c001\"}]}");
        gateway.answer(CAR + "getInsuranceDate", "{\"effectiveDate\":\"2030-01-02\"}");
        gateway.answer(CAR + "getExactQuote", "{\"totalFeeYuan\":3456.5,\"biPremium\":\"2500\",\"ciPremium\":\"950\","
                + "\"carshipTax\":\"6.5\",\"bizID\":\"B1\",\"insurerCode\":\"PICC\",\"channelCode\":\"C1\"}");
        CarInfoForDate car = new CarInfoForDate();
        car.setLicenseNo("闽D12345");
        car.setCityCode("350200");
        car.setResponseNo("r1");

        // The city code set on the car is what must reach getCompanyByCity, as the next assertion
        // checks.
        Activity companies = Robolectric.buildActivity(CarInsuranceCompanyActivity.class,
                new Intent(app, CarInsuranceCompanyActivity.class).putExtra("car_info_for_date", car)).setup().get();
        assertEquals("350200", gateway.request("com.dallazo.insurance.operation.client.service.production.VehicleService.getCompanyByCity")
                .data.getString("cityCode"));
        click(row(companies.findViewById(R.id.rv_company), 0));

        // next() waits for the intent the tapped insurer row started, so this screen gets the
        // extras the app itself passed.
        Activity select = Robolectric.buildActivity(OfferSelectActivity.class, next()).setup().get();
        RecyclerView second = select.findViewById(R.id.offer_select_ry_one);
        // The coverage lists arrive from the gateway after setup, so the taps must wait until both
        // second-list rows are bound.
        GatewayRule.idleUntil(() -> second.getAdapter().getItemCount() == 2);
        click(row(second, 1).findViewById(R.id.offer_select_ry_one_ly));
        PopupWindow amounts = shadowOf(app).getLatestPopupWindow();
        // Row 1 of the popup is the second listed amount, 100000, which is what the assertion on
        // the second item expects.
        click(row(amounts.getContentView().findViewById(R.id.offer_select_pop_rv), 1).findViewById(R.id.offer_select_pop_tv));
        click(row(select.findViewById(R.id.offer_select_ry_two), 0).findViewById(R.id.offer_select_ry_one_select_img));
        click(select.findViewById(R.id.offer_select_confirm));

        Activity confirm = Robolectric.buildActivity(OfferConfirmActivity.class, next()).setup().get();
        JSONObject quote = gateway.request(CAR + "getExactQuote").data;
        assertEquals("PICC", quote.getString("companyNo"));
        assertEquals("2030-01-02", quote.getString("effectiveDate"));
        List<JSONObject> items = JSON.parseArray(quote.getString("insuranceList"), JSONObject.class);
        // The assertion fixes the order of the list sent for the quote: the second-list items,
        // then the ticked third-list item, then the first-list item.
        assertEquals("[c001, c002, c003, jq]", items.stream().map(i -> i.getString("code")).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("100000", items.get(1).getString("insuredAmount"));
        TextView total = confirm.findViewById(R.id.offer_confirm_all_money);
        // The total is filled only when the quote answer comes back, so the test idles until it
        // shows the answer's totalFeeYuan.
        GatewayRule.idleUntil(() -> "3456.5".contentEquals(total.getText()));
        assertEquals("2030-01-02", ((TextView) confirm.findViewById(R.id.offer_confirm_date_tv)).getText().toString());
        click(confirm.findViewById(R.id.offer_confirm_confirm_insured));

        Intent pay = next();
        assertEquals(OfferPayActivity.class.getName(), pay.getComponent().getClassName());
        // The extra key is read as the screen writes it; bizID B1 comes from the quote answer.
        assertEquals("B1", ((AccurateBean) pay.getSerializableExtra("accurateBena")).getBizID());
    }

    /**
     * A one-element array carries the intent out of the lambda, because a lambda can only capture
     * effectively final locals; idleUntil keeps polling while no activity has been started.
     */
    private Intent next() {
        Intent[] next = new Intent[1];
        GatewayRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits until the adapter holds the position, then measures and lays the list out at a fixed
     * 1080 by 1920 so that RecyclerView creates view holders. Without this layout pass,
     * findViewHolderForAdapterPosition has no holder to return.
     */
    public static View row(RecyclerView list, int position) {
        GatewayRule.idleUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * After the click, idles the main looper so that messages the click posted, such as starting
     * an activity or showing a popup, have run before the next assertion.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
