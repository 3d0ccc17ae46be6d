/*
 * Tests booking a keeper through the appointment screen and its time picker, under Robolectric.
 * Canned answers cover the address list, the keeper's services, the bookable weekdays and order
 * creation. The first test meets each refusal of the confirm button in turn, time and then
 * service, before the order goes out with the ids, service code and time it checks. The second
 * test covers an empty address list and the time picker's own refusals. The picker is a separate
 * activity built from the intent the booking screen starts, and the time it returns shows on the
 * booking screen.
 */
package com.lanrorel.views.find;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookHouseKeeperTest {
    /**
     * Gateway API names these tests answer and read back; they are package-visible, not private.
     */
    static final String ADDRESSES = "com.dallazo.insurance.api.client.service.AddressService.pageAddress";
    static final String HOMEPAGE = "com.dallazo.insurance.api.mtop.PersonalHomepageService.getCounselorHomepage";
    static final String DAYS = "com.dallazo.insurance.api.mtop.ExtraService.canOrderDays";
    static final String CREATE = "com.dallazo.insurance.api.service.OrderService.createOrder";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A keeper's "book" (user_id only): time and service are refused while missing, then the order goes out. */
    @Test
    public void pickServiceAndTimeThenBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The single answered address is marked default, so the screen shows it and sends its id 3
        // with the order.
        gateway.answer(ADDRESSES, "{\"result\":[{\"id\":3,\"defaultAddress\":true,\"addressee\":\"张三\",\"phone\":\"13800000000\",\"region\":\"厦门市思明区\",\"address\":\"一号路\"}]}");
        gateway.answer(HOMEPAGE, "{\"provideService\":[{\"name\":\"理赔咨询\",\"code\":\"ClaimConsulting\",\"actionUrl\":\"native://ClaimConsulting\"},"
                + "{\"name\":\"保险咨询\",\"code\":\"InsuranceConsulting\",\"actionUrl\":\"native://InsuranceConsulting\"}]}");
        // Saturday and Sunday are false, which makes the picker refuse a weekend day as checked
        // below.
        gateway.answer(DAYS, "{\"Mon\":true,\"Tues\":true,\"Wed\":true,\"Thur\":true,\"Fri\":true,\"Sat\":false,\"Sun\":false}");
        gateway.answer(CREATE, "{}");
        SelectAppointmentHouseKeeperActivity book = Robolectric.buildActivity(SelectAppointmentHouseKeeperActivity.class,
                new Intent(app, SelectAppointmentHouseKeeperActivity.class).putExtra("user_id", "7").putExtra("phone", "13900000000")).setup().get();
        ViewGroup services = book.findViewById(R.id.zoom_hover_view);
        GatewayRule.idleUntil(() -> services.getChildCount() > 0);
        assertEquals("厦门市思明区一号路", ((TextView) book.findViewById(R.id.select_appointment_address)).getText().toString());

        // Confirming before a time is chosen gives the time refusal, even though no service is
        // picked either.
        click(book, R.id.select_appointment_confirm);
        assertEquals("请选择服务时间", toast());

        click(book, R.id.select_appointment_time_ly);
        // The picker's intent carries the keeper's user_id from the booking intent.
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("user_id"));
        AppointmentSelectTimeActivity time = Robolectric.buildActivity(AppointmentSelectTimeActivity.class, next).setup().get();
        GatewayRule.idleUntil(() -> time.findViewById(R.id.appointment_time_all_ly).isShown());
        ViewGroup week = time.findViewById(R.id.weekCalendar);
        // Moving a week ahead means no day tapped is already past, so only the keeper's bookable
        // days decide the outcome.
        week.getChildAt(8).performClick();   // ">" next week
        week.getChildAt(6).performClick();   // Saturday: the keeper does not work
        assertEquals("不在管家服务时间内", toast());
        week.getChildAt(1).performClick();   // Monday
        // Confirming without choosing an hour returns the chosen day with 08:00:00, as the
        // expected string below shows.
        time.findViewById(R.id.tv_include_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the expected text the same way: one week from now, moved to Monday (Joda day 1),
        // printed as yyyy-MM-dd followed by 08:00:00. For example, run on a Wednesday, this gives
        // the Monday five days later.
        String monday = new DateTime().plusWeeks(1).withDayOfWeek(1).toLocalDate() + " 08:00:00";
        assertEquals(monday, ((TextView) book.findViewById(R.id.select_appointment_servece_time)).getText().toString());

        click(book, R.id.select_appointment_confirm);
        assertEquals("请选择保险信息", toast());

        ((ViewGroup) services.getChildAt(0)).getChildAt(1).performClick();   // 保险咨询
        click(book, R.id.select_appointment_confirm);
        // stewardId 7 is the user_id string extra turned into a number; the phone extra is not
        // checked.
        assertEquals(7, gateway.request(CREATE).data.getIntValue("stewardId"));
        assertEquals(3, gateway.request(CREATE).data.getIntValue("addressId"));
        assertEquals("InsuranceConsulting", gateway.request(CREATE).data.getString("typeId"));
        assertEquals(monday, gateway.request(CREATE).data.getString("serviceTime"));
        // The screen finishes itself after the createOrder answer and shows the success toast.
        GatewayRule.idleUntil(book::isFinishing);
        assertEquals("预约成功", toast());
    }

    /** Refusals on the way: no address yet, no day picked, a day already past. */
    @Test
    public void missingAddressAndDayAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty result makes the screen show the add-address view and the placeholder text.
        gateway.answer(ADDRESSES, "{\"result\":[]}");
        gateway.answer(HOMEPAGE, "{\"provideService\":[]}");
        gateway.answer(DAYS, "{\"Mon\":true,\"Tues\":true,\"Wed\":true,\"Thur\":true,\"Fri\":true,\"Sat\":true,\"Sun\":true}");
        SelectAppointmentHouseKeeperActivity book = Robolectric.buildActivity(SelectAppointmentHouseKeeperActivity.class,
                new Intent(app, SelectAppointmentHouseKeeperActivity.class).putExtra("user_id", "7")).setup().get();
        GatewayRule.idleUntil(() -> book.findViewById(R.id.select_appointment_add_address).isShown());
        assertEquals("暂无地址", ((TextView) book.findViewById(R.id.select_appointment_address)).getText().toString());
        // With no address, the address refusal comes first, ahead of the missing time.
        click(book, R.id.select_appointment_confirm);
        assertEquals("请选择地址", toast());

        click(book, R.id.select_appointment_time_ly);
        AppointmentSelectTimeActivity time = Robolectric.buildActivity(AppointmentSelectTimeActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        GatewayRule.idleUntil(() -> time.findViewById(R.id.appointment_time_all_ly).isShown());
        // Confirming the picker with no day picked is refused.
        time.findViewById(R.id.tv_include_right).performClick();
        assertEquals("请先选择日期", toast());
        ViewGroup week = time.findViewById(R.id.weekCalendar);
        // Going back a week puts that week's Monday in the past; every day is bookable here, so
        // the refusal comes from the past-date check alone.
        week.getChildAt(0).performClick();   // "<" last week
        week.getChildAt(1).performClick();
        assertEquals("选择的时间不能早于当前时间", toast());
        // The refused tap leaves no date chosen, so the label still shows the prompt.
        assertEquals("请先选择日期", ((TextView) time.findViewById(R.id.appointment_time_tv)).getText().toString());
    }

    /**
     * Idles before the tap as well as after, so that queued answers have been handled and the view
     * holds their data when it is clicked.
     */
    public static void click(android.app.Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
