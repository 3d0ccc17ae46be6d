/*
 * Tests the phone top-up screen: amount choice and number check, paying by Alipay or WeChat, a
 * refused pay sign, the records list with its detail, and the question list. @Before stores a
 * logged-in user and one amount (id 7, 30 yuan for 29.9), so every screen starts with that row.
 * Each test answers the PhoneRechargeService calls it drives and reads what was sent through
 * gateway.request. The pay screen is a PopupWindow reached through the shadow application, and
 * results arrive as toasts or started activities.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.web.WebViewShareActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lanrorel.views.carinsurance.OfferPayActivityTest.weChatAnswers;
import static com.lanrorel.views.main.HomeToolbar.open;
import static com.lanrorel.views.main.HomeToolbar.row;
import static com.lanrorel.views.main.HomeToolbar.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Method names such as paySign, page, find and rechargeCount are appended to this prefix.
     */
    private static final String SERVICE = "com.dallazo.insurance.api.service.PhoneRechargeService.";
    private static final String PAY_SIGN = SERVICE + "paySign";

    @Rule
    public GatewayRule gateway = new GatewayRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInWithAmounts() throws Exception {
        // The stored phone pre-fills the number field, which the first test checks.
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800138000\",\"features\":{\"userInfo\":{\"id\":1}}}");
        // There is one amount with id 7 and price 29.9: the row shows 30元, the popup shows 29.90,
        // and paySign sends id 7.
        gateway.answer("com.dallazo.insurance.operation.client.service.RechargeManagementService.listRechargeManagementDto",
                "{\"result\":[{\"id\":7,\"yuanAmount\":\"30\",\"yuanPrice\":29.9}]}");
    }

    /** From the home toolbar: a short number is refused; a good one pays by Alipay, which answers unpaid. */
    @Test
    public void topUpRefusesAShortNumberAndEndsUnpaid() throws Exception {
        // This Alipay answer has a string thirdParty, while the WeChat test answers with an object
        // of ids.
        gateway.answer(PAY_SIGN, "{\"thirdParty\":\"app_id=1&biz_content=x\"}");
        Intent intent = open(gateway, "main.toolbar.recharge.RechargeActivity");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        EditText phone = screen.findViewById(R.id.et_recharge_phone);
        assertEquals("13800138000", phone.getText().toString());
        View amount = row(screen, R.id.rv_recharge, 0);
        assertEquals("30元", text(amount, R.id.tv_recharge_amount));

        // Ten digits is one short of the eleven in a valid number. The tap is refused with a
        // toast, and no popup opens.
        phone.setText("1380013800");
        amount.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());

        phone.setText("13900139000");
        amount.performClick();
        View pay = shadowOf(app).getLatestPopupWindow().getContentView();
        // The price 29.9 is shown with two decimals, and Alipay is the method already chosen.
        assertEquals("29.90", text(pay, R.id.tv_recharge_pay_money));
        assertEquals("支付宝支付", text(pay, R.id.tv_recharge_paymenth));
        // The toast count is read before paying, so the wait below sees a new toast rather than an
        // older one.
        int shown = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btn_recharge_pay).performClick();
        JSONObject sent = gateway.request(PAY_SIGN).data;
        assertEquals("13900139000", sent.getString("mobile"));
        // Alipay is sent as payType 1, while WeChat in the next test is sent as 0.
        assertEquals(1, sent.getIntValue("payType"));
        assertEquals(7, sent.getIntValue("id"));
        // Alipay's answer (not paid) is told in a toast; no success screen opens
        GatewayRule.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Paying by WeChat sends the request; WeChat's answer (failed) opens the failure screen. */
    @Test
    public void weChatTopUpThatFailsOpensTheFailScreen() throws Exception {
        gateway.answer(PAY_SIGN, "{\"thirdParty\":{\"wechantAPPID\":\"wx1\",\"wechantPREPAYID\":\"p1\"}}");
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, open(gateway, "main.toolbar.recharge.RechargeActivity")).setup().get();
        row(screen, R.id.rv_recharge, 0).performClick();
        // The method row opens the choices, and picking WeChat shows the pay popup again, so the
        // latest popup is fetched anew after each click.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_recharge_paymenth).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_recharge_paymenth_wx).performClick();
        View pay = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("微信支付", text(pay, R.id.tv_recharge_paymenth));
        pay.findViewById(R.id.btn_recharge_pay).performClick();
        assertEquals(0, gateway.request(PAY_SIGN).data.getIntValue("payType"));
        // The popup closes once paySign is answered, and waiting for that orders the sign step
        // before WeChat's result.
        GatewayRule.idleUntil(() -> !shadowOf(app).getLatestPopupWindow().isShowing());
        // The shared car-insurance helper delivers a WeChat result with code -1, after which
        // FailActivity starts with a failure toast.
        weChatAnswers(app, -1);
        assertEquals(FailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("微信支付失败", GatewayRule.toast());
    }

    @Test
    public void aRefusedPaySignShowsTheServersMessage() throws Exception {
        // The refusal is a ret entry, and the text after :: becomes the toast.
        gateway.answer(PAY_SIGN, "{\"ret\":[\"FAIL_BIZ_ORDER::下单失败\"],\"data\":{}}");
        // The screen is built without the toolbar intent, and the amount row still comes from
        // @Before.
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        row(screen, R.id.rv_recharge, 0).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_recharge_pay).performClick();
        // Exactly one toast, the refusal, has been shown in this test.
        GatewayRule.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        // A refused sign still closes the pay popup.
        assertEquals(false, shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void recordsListTheTopUpsAndOpenOne() throws Exception {
        // rechargeCount reports a total of 29.9, which the records header shows as 29.90.
        gateway.answer(SERVICE + "rechargeCount", "{\"count\":1,\"money\":29.9}");
        gateway.answer(SERVICE + "page", "{\"result\":[{\"id\":5,\"phone\":\"13800138000\",\"rechargeAmountYuan\":\"30\","
                + "\"actualAmountYuan\":29.9,\"status\":3,\"catType\":1,\"gmtCreate\":\"2024-01-02 10:00:00\"}]}");
        gateway.answer(SERVICE + "find", "{\"id\":5,\"phone\":\"13800138000\",\"rechargeAmountYuan\":\"30\",\"actualAmountYuan\":29.9,"
                + "\"status\":3,\"catType\":1,\"gmtCreate\":\"2024-01-02 10:00:00\",\"merchantName\":\"话费充值\","
                + "\"orderNo\":\"NO123\",\"payTypeName\":\"支付宝\"}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.ll_recharge_record).performClick();
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The single record sits at row 1, after a leading row.
        View record = row(records, R.id.rv_recharge_record, 1);
        // The label joins rechargeAmountYuan and phone. actualAmountYuan 29.9 shows as -29.90, and
        // status 3 reads 交易成功.
        assertEquals("充值30元—13800138000", text(record, R.id.tv_record_phone));
        assertEquals("-29.90", text(record, R.id.tv_record_money));
        assertEquals("交易成功", text(record, R.id.tv_record_status1));
        // The header total comes from its own call, so it is awaited rather than read at once.
        GatewayRule.idleUntil(() -> "29.90".equals(text(records.getWindow().getDecorView(), R.id.tv_record_amount)));

        record.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        RechargeRecordDetailActivity screen = Robolectric.buildActivity(RechargeRecordDetailActivity.class, detail).setup().get();
        // The detail asks find with the tapped record's id 5.
        assertEquals(5, gateway.request(SERVICE + "find").data.getIntValue("id"));
        // The detail block stays hidden until find's answer is bound.
        GatewayRule.idleUntil(() -> screen.findViewById(R.id.ll_record).getVisibility() == View.VISIBLE);
        assertEquals("交易成功", text(screen.findViewById(R.id.ll_record), R.id.tv_record_status));
        assertEquals("NO123", text(screen.findViewById(R.id.ll_record), R.id.tv_record_detail_order));
        // payTypeName 支付宝 is shown with 支付 appended.
        assertEquals("支付宝支付", text(screen.findViewById(R.id.ll_record), R.id.tv_record_detail_paymethod));
    }

    @Test
    public void questionsListAndOpenTheirPage() throws Exception {
        String questions = "com.dallazo.insurance.operation.client.service.CommonProblemService.getByProblemCode";
        gateway.answer(questions, "{\"result\":[{\"title\":\"多久到账？\",\"actionUrl\":\"http://127.0.0.1/q1\"}]}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The right title-bar icon opens the common question list.
        recharge.findViewById(R.id.iv_include_right).performClick();
        QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View question = row(screen, R.id.rv_question, 0);
        assertEquals("多久到账？", text(question, R.id.tv_recharge_question_title));
        // The question list is requested with problemCode 1.
        assertEquals(1, gateway.request(questions).data.getIntValue("problemCode"));
        question.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewShareActivity.class.getName(), page.getComponent().getClassName());
        // A tapped question opens the share web view at its actionUrl.
        assertEquals("http://127.0.0.1/q1", page.getStringExtra("url"));
    }
}
