/*
 * Robolectric tests of the appointment-order screens reached from the Mine tab: the order lists,
 * an order's detail and the housekeeper evaluation, all fed canned answers registered on the
 * GatewayRule. Each test stores a user in shared preferences, starts MainActivity and follows the
 * started intents with fromMine and next, so every screen is built from the intent the previous
 * one really fired. Rows are awaited with row and idleUntil because list answers arrive
 * asynchronously. The approveAble given to user decides whether the lists ask userPage or
 * stewardPage. The assertions then read the recorded requests to check the ids, states and fields
 * that were sent.
 */
package com.lanrorel.views.mine.appointmentorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

import gateway.GatewayServer;

import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentOrderTest {
    /**
     * Prefix of every order api name; a method name is appended, as in ORDER + "userPage", to
     * match the api recorded on a request.
     */
    public static final String ORDER = "com.dallazo.insurance.api.service.OrderService.";
    /** The stored user of a login, with this approveAble (3: a housekeeper). */
    public static String user(int approveAble) {
        // JSON stored under user_bean in which only approveAble varies: user(0) gives a plain
        // user, and user(3) gives the housekeeper role whose lists ask stewardPage and never
        // userPage.
        return "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,\"phone\":\"13800000000\","
                + "\"nickName\":\"小王\",\"approveAble\":" + approveAble + ",\"imUsername\":\"im1\",\"imPassword\":\"p\"}}}";
    }

    /**
     * A one-row page answer for the list apis, holding order 21 with the given status; the tests
     * use 0 for a waiting order (待接单, with cancel and 接单) and 3 for a completed one that offers
     * 评价管家.
     */
    public static String order(int status) {
        return "{\"result\":[{\"id\":21,\"status\":" + status + ",\"reviewedAble\":0,\"stewardId\":7,\"userId\":1,"
                + "\"basicInfo\":{\"avatar\":\"\",\"nickName\":\"李管家\",\"company\":\"平安\"},\"schedule\":{\"time\":\"2024-05-01 10:00\"},"
                + "\"serviceAreaDto\":{\"name\":\"理赔咨询\"}}]}";
    }

    /**
     * A new rule for each test; the answers registered on it are matched by api name, and its
     * server keeps the requests the assertions read.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the main screen for a logged-in user, opens the Mine tab, taps an item and returns the screen it opens. */
    public static <T extends Activity> T fromMine(String user, int item, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        // The login is stored before MainActivity is built, so the screen starts with this user
        // already in place.
        SharedPrefsUtils.put(app, "user_bean", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab is selected before the item inside it is clicked.
        click(main, R.id.ll_main_me);
        click(main, item);
        return next(type);
    }

    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once; if nothing was started, next is null and the line below
        // throws.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so the extras the caller put on it reach
        // the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row's view with this id, once the list shows a row. */
    public static View row(RecyclerView list, int id) {
        // Only row 0 is looked at, so the tests give one-row answers; the wait covers both the
        // asynchronous answer and the binding of the row's views.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(id) != null);
        return list.getChildAt(0).findViewById(id);
    }

    /** Taps "sure" in the confirm dialog that the screen shows. */
    public static void sure(AppCompatActivity activity) {
        // Runs pending main-looper work so the dialog fragment's transaction has been committed
        // before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // If several DialogFragments are attached, the last one in the manager's list is tapped;
        // if none is attached, dialog stays null and the click below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        dialog.getDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // Lets the click handler and the dismissal run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mine → 预约订单: four tabs ask for their state, with no role switch for a user; a waiting order is cancelled from the list
     *  and the confirm dialog closes; a row opens its detail. */
    @Test
    public void ordersByStateCancelAndOpen() throws Exception {
        // userPage answers one waiting order for every state tab, and the cancel api answers an
        // empty object, which counts as success.
        gateway.answer(ORDER + "userPage", order(0)).answer(ORDER + "userCancelOrder", "{}");
        AppointmentOrderActivity orders = fromMine(user(0), R.id.appointment_order, AppointmentOrderActivity.class);
        // tv_include_right is the role switch; a user with approveAble 0 must not see it.
        assertEquals(View.GONE, orders.findViewById(R.id.tv_include_right).getVisibility());

        RecyclerView list = orders.findViewById(R.id.appointment_order_recycle_view);
        assertEquals("李管家", ((TextView) row(list, R.id.appointment_recycle_item_name)).getText().toString());
        assertEquals("待接单", ((TextView) row(list, R.id.appointment_recycle_item_order_status)).getText().toString());
        // Four userPage requests are expected, one per tab; waiting for them keeps the set of
        // states below complete.
        GatewayRule.idleUntil(() -> gateway.server.requests().size() >= 4);
        Set<String> states = new HashSet<>();
        // The tabs ask for states 5, 0, 1 and 3 in any order, so they are compared as a set rather
        // than as a sequence.
        gateway.server.requests().stream().filter(r -> r.api.equals(ORDER + "userPage"))
                .forEach(r -> states.add(r.data.getString("status")));
        assertEquals(new HashSet<>(Arrays.asList("5", "0", "1", "3")), states);

        View cancel = row(list, R.id.appointment_recycle_item_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        sure(orders);
        // The confirm dialog fragment must be gone once sure has run.
        assertTrue(orders.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment));
        // The cancel carries the row's order id, 21 from order(0).
        assertEquals(21, gateway.request(ORDER + "userCancelOrder").data.getIntValue("orderId"));
        GatewayRule.idleUntil(() -> toasted("取消订单成功"));

        // A tap on the row itself, not on a button, opens the detail with orderId as an int extra.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("orderId", 0));
    }
    /** A row opens its detail; the chat button reaches the chat with the housekeeper; 取消订单 cancels it and closes the detail. */
    @Test
    public void openAnOrderChatAndCancelIt() throws Exception {
        // findUserOrder answers the detail of the tapped order, with the housekeeper's IM id 7
        // that the chat intent must carry and the region and address that the screen joins.
        gateway.answer(ORDER + "userPage", order(0)).answer(ORDER + "userCancelOrder", "{}")
                .answer(ORDER + "findUserOrder", "{\"status\":0,\"reviewedAble\":0,\"typeId\":\"ClaimConsulting\",\"orderContent\":\"车险理赔\","
                        + "\"basicInfo\":{\"imId\":7,\"phone\":\"13900000007\",\"avatar\":\"\",\"nickName\":\"李管家\",\"company\":\"平安\"},"
                        + "\"schedule\":{\"time\":\"2024-05-01 10:00\"},\"serviceAreaDto\":{\"name\":\"理赔咨询\"},"
                        + "\"addressDto\":{\"addressee\":\"小王\",\"phone\":\"13800000000\",\"region\":\"杭州市\",\"address\":\"文一路1号\"}}");
        AppointmentOrderActivity orders = fromMine(user(0), R.id.appointment_order, AppointmentOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.appointment_order_recycle_view);
        // Only waits for the row to be bound; the view it returns is not needed.
        row(list, R.id.appointment_recycle_item_name);
        list.getChildAt(0).performClick();
        AppointmentDetailActivity detail = next(AppointmentDetailActivity.class);

        assertEquals(21, gateway.request(ORDER + "findUserOrder").data.getIntValue("orderId"));
        TextView address = detail.findViewById(R.id.select_appointment_address);
        // The detail loads asynchronously; region and address are joined with nothing between
        // them, 杭州市 + 文一路1号.
        GatewayRule.idleUntil(() -> "杭州市文一路1号".equals(address.getText().toString()));
        assertEquals("车险理赔", ((TextView) detail.findViewById(R.id.select_appointment_main_detail)).getText().toString());
        click(detail, R.id.item_recommend_recycle_consulting_ly);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alibaba.mobileim.YWChattingActivity", chat.getComponent().getClassName());
        // The imId 7 of basicInfo reaches the chat as the String extra userId.
        assertEquals("7", chat.getStringExtra("userId"));

        click(detail, R.id.appointment_recycle_item_cancel);
        sure(detail);
        assertEquals(21, gateway.request(ORDER + "userCancelOrder").data.getIntValue("orderId"));
        // The cancel answer arrives asynchronously, so the detail finishes only after a wait.
        GatewayRule.idleUntil(detail::isFinishing);
    }

    /** A completed order: 评价管家 opens the evaluation; the code sends no stars and no text as they are, and the
     *  server's refusal is shown while the screen stays; stars and text are then sent and the screen closes. */
    @Test
    public void evaluateTheHousekeeper() throws Exception {
        // The first review answer is a business failure in the ret list; the text after
        // FAIL_BIZ_REVIEW:: is what the toast must show.
        gateway.answer(ORDER + "userPage", order(3))
                .answer(ORDER + "review", "{\"ret\":[\"FAIL_BIZ_REVIEW::请填写评价内容\"]}");
        AppointmentOrderActivity orders = fromMine(user(0), R.id.appointment_order, AppointmentOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.appointment_order_recycle_view);
        row(list, R.id.appointment_recycle_item_evaluation_keeper).performClick();
        EvaluationKeeperActivity evaluation = next(EvaluationKeeperActivity.class);
        assertEquals("李管家", ((TextView) evaluation.findViewById(R.id.evaluation_keeper_name)).getText().toString());

        ((RatingBar) evaluation.findViewById(R.id.evaluation_keeper_ratingBar)).setRating(0);
        // Zero stars and an empty text are still sent, so the refusal comes from the server's
        // answer; the request records star 0 and content "".
        click(evaluation, R.id.tv_include_right);
        GatewayServer.Request sent = gateway.request(ORDER + "review");
        assertEquals(0, sent.data.getIntValue("star"));
        assertEquals("", sent.data.getString("content"));
        GatewayRule.idleUntil(() -> toasted("请填写评价内容"));
        // A refused review keeps the evaluation screen open.
        assertFalse(evaluation.isFinishing());

        // Registers a success answer for the second submit.
        gateway.answer(ORDER + "review", "{}");
        ((RatingBar) evaluation.findViewById(R.id.evaluation_keeper_ratingBar)).setRating(4);
        ((EditText) evaluation.findViewById(R.id.evaluation_keeper_edt)).setText("很专业");
        click(evaluation, R.id.tv_include_right);
        GatewayRule.idleUntil(evaluation::isFinishing);
        // Read after the screen finishes, once the second review has been sent with orderId 21, 4
        // stars and the typed text.
        sent = gateway.request(ORDER + "review");
        assertEquals(21, sent.data.getIntValue("orderId"));
        assertEquals(4, sent.data.getIntValue("star"));
        assertEquals("很专业", sent.data.getString("content"));
        assertTrue(toasted("评价成功"));
    }
    /** A housekeeper's orders are those sent to them, next pages included; 接单 accepts a waiting one. */
    @Test
    public void housekeeperAcceptsAnOrder() throws Exception {
        // A housekeeper lists through stewardPage and accepts through acceptOrder; userPage gets
        // no answer because it must not be asked.
        gateway.answer(ORDER + "stewardPage", order(0)).answer(ORDER + "acceptOrder", "{}");
        AppointmentOrderActivity orders = fromMine(user(3), R.id.appointment_order, AppointmentOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.appointment_order_recycle_view);
        // Cancel is hidden in the housekeeper's rows.
        assertEquals(View.GONE, row(list, R.id.appointment_recycle_item_cancel).getVisibility());
        // A stewardPage request with pageNo 2 shows that the list went on to its next page.
        GatewayRule.idleUntil(() -> gateway.server.requests().stream()
                .anyMatch(r -> r.api.equals(ORDER + "stewardPage") && r.data.getIntValue("pageNo") == 2));
        assertNull(gateway.server.lastRequest(ORDER + "userPage"));

        row(list, R.id.appointment_recycle_item_order_receive_order).performClick();
        assertEquals(21, gateway.request(ORDER + "acceptOrder").data.getIntValue("orderId"));
        // After acceptOrder succeeds, the row's notice becomes visible and its status reads 已接单,
        // so the toast and the visibility are awaited together.
        TextView notice = (TextView) row(list, R.id.appointment_recycle_item_order_receive);
        GatewayRule.idleUntil(() -> toasted("接单成功") && notice.getVisibility() == View.VISIBLE);
        assertEquals("您已接单，请按时上门", notice.getText().toString());
        assertEquals("已接单", ((TextView) row(list, R.id.appointment_recycle_item_order_status)).getText().toString());
    }

    /** A housekeeper's role switch reloads the lists in the user view, where a waiting order can be cancelled. */
    @Test
    public void housekeeperSwitchesToTheUserView() throws Exception {
        // Both list apis are answered, since the switch moves the lists from stewardPage to
        // userPage.
        gateway.answer(ORDER + "stewardPage", order(0)).answer(ORDER + "userPage", order(0));
        AppointmentOrderActivity orders = fromMine(user(3), R.id.appointment_order, AppointmentOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.appointment_order_recycle_view);
        assertEquals(View.GONE, row(list, R.id.appointment_recycle_item_cancel).getVisibility());
        assertNull(gateway.server.lastRequest(ORDER + "userPage"));
        // the housekeeper's pages are all in before the switch, so none of them lands in the user's lists
        idleUntilSecondPages(orders, ORDER + "stewardPage");

        // The role switch in the title bar; after it, the button's text offers the way back to the
        // housekeeper view.
        click(orders, R.id.tv_include_right);
        // userPage must have been asked and the rebound row must show cancel, which shows the rows
        // now come from the user view.
        GatewayRule.idleUntil(() -> gateway.server.lastRequest(ORDER + "userPage") != null
                && row(list, R.id.appointment_recycle_item_cancel).getVisibility() == View.VISIBLE);
        assertEquals("切换为管家", ((TextView) orders.findViewById(R.id.tv_include_right)).getText().toString());
        // so that no answer is still on its way when the test ends
        idleUntilSecondPages(orders, ORDER + "userPage");
    }

    /** Each of the four lists has its second page, asked for through the api, in. */
    private void idleUntilSecondPages(Activity orders, String api) {
        // Done only when exactly four pageNo 2 requests to api are recorded and each page the
        // pager holds has two rows, one from each page of order(0); with three pages at two rows
        // and one still at one row, the wait goes on.
        ViewGroup pages = orders.findViewById(R.id.vp_appointment);
        GatewayRule.idleUntil(() -> gateway.server.requests().stream()
                .filter(r -> r.api.equals(api) && r.data.getIntValue("pageNo") == 2).count() == 4
                && IntStream.range(0, pages.getChildCount()).allMatch(i -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) pages.getChildAt(i)
                .findViewById(R.id.appointment_order_recycle_view)).getAdapter()).getData().size() == 2));
    }
}
