/*
 * These tests cover the car insurance pay screen through its payment popup. start() saves car info
 * in preferences and opens OfferPayActivity with a quote, one coverage item and "sbIsCheck".
 * shown() answers the address API, and ready() also answers the car-picture and pay APIs. payBy()
 * clicks through the popup, and the tests then check the pay request's fields, the next started
 * screen and the toasts. weChatAnswers() builds the intent the WeChat app would send back and runs
 * WXPayEntryActivity with it.
 */
package com.lanrorel.views.carinsurance;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.model.AccurateBean;
import com.lanrorel.model.AllInsuranceChildBean;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.mine.insuranceorder.PersonOrderDetailActivity;
import com.lanrorel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferPayActivityTest {
    private static final String PAY = "com.dallazo.insurance.api.mtop.CarService.getUnderWrite";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Robolectric gives each test a fresh application, and a new test instance is made per test,
     * so this field matches the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat Pay sends the order and nothing answers; Alipay cannot pay here and ends on the order, unpaid. */
    @Test
    public void payEndsOnTheOrderUnpaid() throws Exception {
        OfferPayActivity pay = ready();
        TextView name = pay.findViewById(R.id.offer_pay_name);
        // The name comes from the default address that shown() answers.
        assertEquals("李四", name.getText().toString());

        payBy(pay, R.id.ll_recharge_paymenth_wx);
        assertEquals("微信支付", ((TextView) popup(app).findViewById(R.id.pop_offer_pay_way)).getText().toString());
        // The WeChat row sends payType 0; the ll_recharge_paymenth_zfb row sends 1 further down.
        assertEquals(0, gateway.request(PAY).data.getIntValue("payType"));
        // The pay button becomes clickable again once the order answer is handled. No screen opens
        // because WeChat never answers here.
        GatewayRule.idleUntil(() -> pay.findViewById(R.id.offer_pay_go_pay).isClickable());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Overwriting the answer file switches thirdParty to a string. orderId 9 later comes back
        // as the "insurance_id" extra "9".
        gateway.answer(PAY, "{\"orderId\":9,\"thirdParty\":\"app_id=1&biz_content=x&sign=y\"}");
        payBy(pay, R.id.ll_recharge_paymenth_zfb);
        Intent[] next = new Intent[1];
        // Other started screens are drained until the order detail appears.
        GatewayRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(PersonOrderDetailActivity.class.getName()));
        assertEquals(1, gateway.request(PAY).data.getIntValue("payType"));
        // "B1" is the bizID of the quote that start() passes in.
        assertEquals("B1", gateway.request(PAY).data.getString("bizID"));
        assertEquals("9", next[0].getStringExtra("insurance_id"));
    }

    /** WeChat Pay is cancelled in WeChat: its answer opens the order, unpaid. */
    @Test
    public void weChatCancelEndsOnTheOrderUnpaid() throws Exception {
        OfferPayActivity pay = ready();
        payBy(pay, R.id.ll_recharge_paymenth_wx);
        GatewayRule.idleUntil(() -> pay.findViewById(R.id.offer_pay_go_pay).isClickable());

        // errCode -2 is the cancel code; the order detail then opens for order 9 from ready()'s
        // answer.
        weChatAnswers(app, -2);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("insurance_id"));
        assertEquals("微信支付取消", GatewayRule.toast());
        assertTrue(pay.isFinishing());
    }

    /** A failed car-picture request still shows the page and its pay button, with the gateway's message. */
    @Test
    public void payButtonShowsWhenCarPicturesFail() throws Exception {
        // shown() answers no getCarPics, yet the pay area still turns visible and the toast
        // carries the gateway's message.
        OfferPayActivity pay = shown();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.offer_pay_sv).getVisibility());
        assertEquals("没有数据", GatewayRule.toast());
    }

    /** WeChat answers the pay request (errCode -1 failed, -2 cancelled) as WeChat does: it starts the app's entry with its answer. */
    public static void weChatAnswers(Application app, int errCode) throws Exception {
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's own keys.
        answer.toBundle(extras);
        // These are the extras the SDK's entry handling reads: token, SDK version, sender package
        // and the check value.
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity").putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT).putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        // The entry must be exported, or WeChat could not start it.
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        // Only create() runs, and the entry has to finish itself once it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }

    /** The pay screen of an offer with a delivery address, once it shows its pay button; the gateway answers with a WeChat order. */
    private OfferPayActivity ready() throws Exception {
        gateway.answer("com.dallazo.insurance.api.mtop.CarService.getCarPics", "{}");
        gateway.answer(PAY, "{\"orderId\":9,\"thirdParty\":{\"wechantAPPID\":\"wx1\",\"wechantPREPAYID\":\"p1\"}}");
        return shown();
    }

    /** The pay screen of an offer with a delivery address, once it shows its pay button. */
    private OfferPayActivity shown() throws Exception {
        // A single default address is answered so the page can fill in the addressee and show its
        // pay bar.
        gateway.answer("com.dallazo.insurance.api.client.service.AddressService.pageAddress",
                "{\"result\":[{\"id\":1,\"addressee\":\"李四\",\"phone\":\"13900000000\",\"region\":\"厦门\",\"address\":\"软件园\",\"defaultAddress\":true}]}");
        OfferPayActivity pay = start(app);
        GatewayRule.idleUntil(() -> pay.findViewById(R.id.offer_pay_go_pay_ly).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** 去支付, the way of paying (its row in the popup), then confirm. */
    private void payBy(OfferPayActivity pay, int way) {
        // click is the helper from OfferSelectActivityTest.
        click(pay.findViewById(R.id.offer_pay_go_pay));
        // The latest popup is looked up again for each click, so each click goes to whichever
        // popup is newest at that moment.
        click(popup(app).findViewById(R.id.pop_offer_pay_way_ly));
        click(popup(app).findViewById(way));
        click(popup(app).findViewById(R.id.pop_offer_pay_confirm));
    }

    static OfferPayActivity start(Application app) {
        CarInfoForDate car = new CarInfoForDate();
        car.setLicenseNo("闽D12345");
        car.setCompanyName("人保");
        car.setCityCode("350200");
        SharedPrefsUtils.put(app, "car_info_for_date", JSON.toJSONString(car));
        // totalFeeYuan, biPremium and ciPremium are quote figures; only bizID is checked by the
        // tests.
        AccurateBean quote = JSON.parseObject("{\"totalFeeYuan\":3456.5,\"biPremium\":\"2500\",\"ciPremium\":\"950\",\"bizID\":\"B1\"}", AccurateBean.class);
        AllInsuranceChildBean item = JSON.parseObject("{\"code\":\"c002\",\"coverageName\":\"三者险\",\"insuredAmount\":\"100000\",\"selectMoney\":\"100000\"}",
                AllInsuranceChildBean.class);
        ArrayList<AllInsuranceChildBean> items = new ArrayList<>();
        items.add(item);
        // The extra keys, "accurateBena" included, must match what OfferPayActivity reads, so they
        // are kept exactly as spelled.
        return Robolectric.buildActivity(OfferPayActivity.class, new Intent(app, OfferPayActivity.class)
                .putExtra("accurateBena", quote).putExtra("list", items).putExtra("sbIsCheck", true)).setup().get();
    }

    static View popup(Application app) {
        // This throws if no popup has been shown yet, because getLatestPopupWindow then returns
        // null.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window.getContentView();
    }
}
