/*
 * Covers the car violation screens reached from the home toolbar, against canned gateway answers:
 * adding a car through the inline form, editing a listed car, and answering a captcha during a
 * lookup. Setup stores a logged-in user and a plate region tree and answers the banner and
 * violation calls, so each screen has data on its first request. Started activities are built by
 * hand from the captured intents. Saved or looked-up values are read back from the requests the
 * gateway recorded.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.lanrorel.views.main.HomeToolbar.open;
import static com.lanrorel.views.main.HomeToolbar.row;
import static com.lanrorel.views.main.HomeToolbar.text;
import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IllegalCarActivityTest {
    private static final String SERVICE = "com.dallazo.insurance.api.service.ViolationService.";
    /**
     * A listed car as the list answer returns it: id 1, city 110100, a frame number, a small
     * vehicle type and a brand, with one violation, a 200 fine and 3 points.
     */
    private static final String CAR = "{\"id\":1,\"plateNumber\":\"京A12345\",\"cityid\":\"110100\",\"vnum\":\"LVS123\",\"egnum\":\"E1\","
            + "\"carType\":\"小型车辆\",\"count\":1,\"pay\":\"200\",\"score\":3,\"vehicleTypeDto\":{\"typeName\":\"大众\",\"logUrl\":\"\"}}";

    @Rule
    public GatewayRule gateway = new GatewayRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInWithPlateRegions() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800138000\",\"features\":{\"userInfo\":{\"id\":1}}}");
        // One region 京 with a single child 京A, whose cityCode 110100 later comes back as the saved
        // car's cityid.
        SharedPrefsUtils.put(app, "car_no", "{\"result\":[{\"shortName\":\"京\",\"cityName\":\"北京\","
                + "\"childRen\":[{\"shortName\":\"京A\",\"cityName\":\"北京\",\"cityCode\":\"110100\"}]}]}");
        gateway.answer("com.dallazo.insurance.operation.client.service.VehicleBannerService.getVehicleBannerDto", "{\"result\":[]}");
        // The default lookup answer has no captcha and one violation with a 200 fine, which the
        // result screen shows as 罚款200元 and 违章次数1.
        gateway.answer(SERVICE + "violation", "{\"isCaptcha\":false,\"wzcount\":1,\"wzpay\":\"200\",\"wzscore\":3,"
                + "\"violationList\":[{\"pay\":\"200\",\"score\":3,\"content\":\"闯红灯\",\"location\":\"长安街\",\"time\":\"2024-01-02\"}]}");
    }

    /** From the home toolbar: empty fields are refused in the code's order, then the car is saved and its violations listed. */
    @Test
    public void addACarAndLookUpItsViolations() throws Exception {
        // An empty car list leaves only the add form, which is row 0.
        gateway.answer(SERVICE + "pageMyCar", "{\"result\":[]}");
        gateway.answer(SERVICE + "save", "{}");
        Intent intent = open(gateway, "main.toolbar.illegal.IllegalCarActivity");
        IllegalCarActivity screen = Robolectric.buildActivity(IllegalCarActivity.class, intent).setup().get();
        // The form lives in a list filled after the answer, so the save button exists only once
        // that is done.
        GatewayRule.idleUntil(() -> screen.findViewById(R.id.btn_second_car_save) != null);
        View form = row(screen, R.id.rv_second_car, 0);
        View save = form.findViewById(R.id.btn_second_car_save);
        // The first save, with nothing filled, hits the region check first.
        save.performClick();
        assertEquals("请选择车牌地区", toast());
        // Opening the region picker and submitting it fills 京A, the only child in the stored tree.
        form.findViewById(R.id.tv_second_car_no1).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("京A", text(form, R.id.tv_second_car_no1));
        save.performClick();
        assertEquals("请输入车牌", toast());
        ((EditText) form.findViewById(R.id.et_second_car_carno)).setText("12345");
        save.performClick();
        assertEquals("请输入车架号", toast());
        ((EditText) form.findViewById(R.id.et_second_car_chejia)).setText("LVS123");
        // Tapping the large vehicle option makes the sent carType 大型车辆.
        form.findViewById(R.id.ll_second_car_big).performClick();
        save.performClick();

        JSONObject sent = gateway.request(SERVICE + "save").data;
        // The plate field holds only the part after the region; the sent plateNumber joins the
        // two, so 京A plus 12345 gives 京A12345.
        assertEquals("京A12345", sent.getString("plateNumber"));
        assertEquals("LVS123", sent.getString("vnum"));
        assertEquals("大型车辆", sent.getString("carType"));
        assertEquals("110100", sent.getString("cityid"));
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        GatewayRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("京A12345", text(result.getWindow().getDecorView(), R.id.tv_include_title));
        // The violation row shows the content and the fine built from pay 200.
        View violation = row(result, R.id.rv_illegal_result, 0);
        assertEquals("闯红灯", text(violation, R.id.tv_history_do));
        assertEquals("罚款200元", text(violation, R.id.tv_history_money));
        assertEquals("违章次数1", text(result.getWindow().getDecorView(), R.id.tv_result_times));
        assertEquals("LVS123", gateway.request(SERVICE + "violation").data.getString("vnum"));
        // its answer closes the loading dialog, so that it does not come in during the next test
        GatewayRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A listed car's 编辑 opens it; an emptied frame number is refused, a filled one saved under the car's id and its brand. */
    @Test
    public void editACar() throws Exception {
        SharedPrefsUtils.put(app, "car_brand", "{\"result\":[{\"id\":7,\"typeName\":\"大众\"}]}");
        gateway.answer(SERVICE + "pageMyCar", "{\"result\":[" + CAR + "]}");
        gateway.answer(SERVICE + "save", "{}");
        IllegalCarActivity cars = Robolectric.buildActivity(IllegalCarActivity.class).setup().get();
        // The car is row 1, because row 0 is the add form, as in the first test.
        View car = row(cars, R.id.rv_second_car, 1);
        assertEquals("京A12345", text(car, R.id.tv_second_car_no));
        assertEquals("违章次数1", text(car, R.id.tv_content1));
        car.findViewById(R.id.tv_second_car_edit).performClick();
        EditCarActivity screen = Robolectric.buildActivity(EditCarActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        EditText frame = screen.findViewById(R.id.et_edit_car_chejia);
        assertEquals("LVS123", frame.getText().toString());
        // The brand name comes from the car's vehicleTypeDto.
        assertEquals("大众", text(screen.getWindow().getDecorView(), R.id.tv_edit_car_type));
        // A single space is refused like an empty field, so the check ignores surrounding
        // whitespace.
        frame.setText(" ");
        screen.findViewById(R.id.btn_edit_car_save).performClick();
        assertEquals("请输入车架号", toast());
        shadowOf(Looper.getMainLooper()).idle();
        frame.setText("LVS999");
        screen.findViewById(R.id.btn_edit_car_save).performClick();

        // id goes out as the string 1, and carModel as 7, the id of the stored brand whose name
        // matches the car's 大众.
        JSONObject sent = gateway.request(SERVICE + "save").data;
        assertEquals("1", sent.getString("id"));
        assertEquals("京A12345", sent.getString("plateNumber"));
        assertEquals("LVS999", sent.getString("vnum"));
        assertEquals("小型车辆", sent.getString("carType"));
        assertEquals("7", sent.getString("carModel"));
        // The edit screen finishes after a successful save.
        GatewayRule.idleUntil(screen::isFinishing);
    }

    /** Tapping a listed car looks it up; when the server asks for a captcha, the typed code is sent with the next lookup. */
    @Test
    public void lookUpAnswersTheCaptcha() throws Exception {
        gateway.answer(SERVICE + "pageMyCar", "{\"result\":[" + CAR + "]}");
        // This test's lookup answer asks for a captcha instead of listing violations.
        gateway.answer(SERVICE + "violation", "{\"isCaptcha\":true,\"captchatUrl\":\"http://127.0.0.1/c.png\"}");
        IllegalCarActivity cars = Robolectric.buildActivity(IllegalCarActivity.class).setup().get();
        // Tapping the car row itself, not 编辑, starts the lookup screen.
        row(cars, R.id.rv_second_car, 1).performClick();
        Robolectric.buildActivity(ResultActivity.class, shadowOf(cars).getNextStartedActivity()).setup();
        // The lookup sends the plate under platenum.
        assertEquals("京A12345", gateway.request(SERVICE + "violation").data.getString("platenum"));
        GatewayRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_result_code) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.et_result_code)).setText("ab12");
        captcha.findViewById(R.id.tv_result_yes).performClick();
        // The second violation request is the one that carries the typed code.
        GatewayRule.idleUntil(() -> gateway.server.requests().stream().filter(r -> r.api.equals(SERVICE + "violation")).count() == 2);
        assertEquals("ab12", gateway.request(SERVICE + "violation").data.getString("captcha"));
    }
}
