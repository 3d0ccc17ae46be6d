/*
 * Opens the schedule screen from the Mine tab and checks the date sent in each schedule request.
 * The first request carries today's date and shows the answered visit. Clicks on the week calendar
 * move the date to a day of the next week and change the month title. The right title button asks
 * for today again. Requests go out asynchronously, so later checks poll the last recorded request.
 */
package com.lanrorel.views.mine.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.fromMine;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.row;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.user;
import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {
    static final String SCHEDULE = "com.dallazo.insurance.api.service.OrderService.pageSchedule";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** Mine → 我的日程 (housekeeper): today's visits; a day of the next week asks for that day; 今天 asks for today again. */
    @Test
    public void scheduleByWeek() throws Exception {
        // The answered type `ClaimConsulting` must be shown as its Chinese label, and the nickname
        // must be shown inside the visit sentence.
        gateway.answer(SCHEDULE, "{\"result\":[{\"time\":\"10:00\",\"nickname\":\"小王\",\"type\":\"ClaimConsulting\"}]}");
        MyScheduleActivity schedule = fromMine(user(3), R.id.myself_schedule, MyScheduleActivity.class);
        // `LocalDate.toString()` gives yyyy-MM-dd, the form the screen is expected to send as
        // `date`.
        String today = new DateTime().toLocalDate().toString();
        assertEquals(today, gateway.request(SCHEDULE).data.getString("date"));
        RecyclerView list = schedule.findViewById(R.id.my_schedule_recycle_view);
        assertEquals("小王预约上门服务", ((TextView) row(list, R.id.item_my_schedule_phone)).getText().toString());
        assertEquals("理赔咨询", ((TextView) row(list, R.id.item_my_schedule_name)).getText().toString());

        ViewGroup week = schedule.findViewById(R.id.weekCalendar);
        // The two clicks land on children 8 and then 3 of the week calendar view. The expected
        // outcome is the Wednesday of next week.
        week.getChildAt(8).performClick();
        week.getChildAt(3).performClick();
        // From any weekday, `withDayOfWeek(MONDAY)` gives this week's Monday. One week later is
        // next Monday, and two days after that is next Wednesday.
        DateTime wednesday = new DateTime().withDayOfWeek(DateTimeConstants.MONDAY).plusWeeks(1).plusDays(2);
        // Wait on the last request, not the first one, because the request for today was recorded
        // earlier.
        GatewayRule.idleUntil(() -> wednesday.toLocalDate().toString().equals(gateway.server.lastRequest(SCHEDULE).data.getString("date")));
        // The title shows the selected day's year and month in the yyyy年MM月 pattern.
        assertEquals(wednesday.toString("yyyy年MM月"), ((TextView) schedule.findViewById(R.id.tv_include_title)).getText().toString());

        click(schedule, R.id.tv_include_right);
        // Tapping 今天 sends a fresh request whose date is today again.
        GatewayRule.idleUntil(() -> today.equals(gateway.server.lastRequest(SCHEDULE).data.getString("date")));
    }
}
