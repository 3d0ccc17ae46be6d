/*
 * Checks a housekeeper's home page both as seen from an order and as the housekeeper's own page.
 * Both tests answer the same profile through answerHomePage(); the first also answers the order
 * list, review counts, reviews, follow, unfollow and complaint, then walks the pager, the follow
 * buttons, chat and complaint. Screens are opened with helpers from the appointment order and
 * login tests, and each sent body is read back from the gateway by method key.
 */
package com.lanrorel.views.mine.homepage;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.mine.appointmentorder.AppointmentOrderActivity;
import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.lanrorel.views.mine.userinfo.ComplaintKeeperActivity;
import com.lanrorel.views.mine.userinfo.MyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.ORDER;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.fromMine;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.next;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.order;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.row;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.user;
import static com.lanrorel.views.mine.login.LoginActivityTest.click;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest {
    /**
     * Key prefix of the home page service methods.
     */
    static final String HOME = "com.dallazo.insurance.api.mtop.PersonalHomepageService.";
    /**
     * Key prefix of the follow service methods.
     */
    static final String FOCUS = "com.dallazo.insurance.api.mtop.FocusService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Started intents are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A profile with focused false, evaluate 0.5, an 11-digit qualification number and one service
     * that carries an actionUrl.
     */
    private void answerHomePage() throws Exception {
        gateway.answer(HOME + "getCounselorHomepage", "{\"realName\":\"李管家\",\"phone\":\"13900000007\",\"avatar\":\"http://127.0.0.1/a.png\","
                + "\"company\":\"平安\",\"companyLogo\":\"\",\"city\":\"杭州\",\"position\":\"经理\",\"bio\":\"十年理赔\",\"serviceTime\":\"9:00-18:00\","
                + "\"exertInsuranceKind\":\"车险/意外\",\"qualificationCertificate\":\"12345678901\",\"practiceCertificate\":\"\","
                + "\"counsels\":1,\"answers\":2,\"likes\":3,\"fans\":4,\"evaluate\":0.5,\"focused\":false,"
                + "\"provideService\":[{\"name\":\"理赔咨询\",\"code\":\"c1\",\"description\":\"帮您理赔\",\"backgroundUrl\":\"\",\"actionUrl\":\"native://ClaimConsulting\"}]}");
    }

    /** Orders → a housekeeper's avatar: the home page with services and evaluations; follow, unfollow, chat and complain. */
    @Test
    public void housekeeperHomePage() throws Exception {
        answerHomePage();
        // Review counts give one four-star and three five-star reviews.
        gateway.answer(ORDER + "userPage", order(0))
                .answer(HOME + "getReviewCount", "{\"one\":0,\"oneProportion\":0,\"two\":0,\"twoProportion\":0,\"three\":0,"
                        + "\"threeProportion\":0,\"four\":1,\"fourProportion\":0.25,\"five\":3,\"fiveProportion\":0.75}")
                .answer(HOME + "pageReview", "{\"result\":[{\"userIcon\":\"\",\"nickName\":\"小张\",\"star\":5,\"content\":\"很耐心\"}]}")
                .answer(FOCUS + "addFocus", "{}").answer(FOCUS + "cancelFocus", "{}")
                .answer(HOME + "complainCounselor", "{}");
        AppointmentOrderActivity orders = fromMine(user(0), R.id.appointment_order, AppointmentOrderActivity.class);
        // Tapping the avatar of the first order row opens the housekeeper's home page.
        row((RecyclerView) orders.findViewById(R.id.appointment_order_recycle_view), R.id.appointment_recycle_item_head_img).performClick();
        PersonalHomePage2Activity home = next(PersonalHomePage2Activity.class);

        // The page is requested for counselorId 7.
        assertEquals(7, gateway.request(HOME + "getCounselorHomepage").data.getIntValue("counselorId"));
        TextView name = home.findViewById(R.id.tv_person_name);
        GatewayRule.idleUntil(() -> "李管家".equals(name.getText().toString()));
        // An evaluate of 0.5 is shown as a percentage with one decimal.
        assertEquals("50.0%", ((TextView) home.findViewById(R.id.tv_person_good_percent)).getText().toString());
        assertEquals("投诉", ((TextView) home.findViewById(R.id.tv_include_right)).getText().toString());
        // The 11-digit number keeps its first four and last four digits, with six asterisks
        // between them, though only three digits are hidden.
        assertEquals("1234******8901", ((TextView) home.findViewById(R.id.tv_person_info_zige)).getText().toString());

        ViewPager pages = home.findViewById(R.id.vp_person);
        // Page 1 of the pager holds the provided services.
        pages.setCurrentItem(1);
        RecyclerView services = home.findViewById(R.id.home_page_provide_service);
        assertEquals("理赔咨询", ((TextView) row(services, R.id.tv_find_tepe)).getText().toString());
        row(services, R.id.iv_find_chat).performClick();
        Intent keepers = shadowOf(app).getNextStartedActivity();
        assertEquals(HouseKeeperActivity.class.getName(), keepers.getComponent().getClassName());
        // The chat icon of a service opens the housekeeper screen with that service's actionUrl.
        assertEquals("native://ClaimConsulting", keepers.getStringExtra("actionUrl"));
        pages.setCurrentItem(2);
        // Turning to page 2 requests the reviews for stewardId 7.
        assertEquals(7, gateway.request(HOME + "pageReview").data.getIntValue("stewardId"));
        RecyclerView reviews = home.findViewById(R.id.home_page_customer_evaluation_recycle_view);
        assertEquals("很耐心", ((TextView) row(reviews, R.id.item_customer_evaluation_detail_tv)).getText().toString());
        TextView five = home.findViewById(R.id.customer_evaluation_five_star_man);
        // The five-star count of 3 is shown with a suffix once the count reply is in.
        GatewayRule.idleUntil(() -> "3人".equals(five.getText().toString()));

        View follow = home.findViewById(R.id.tv_person_focus2);
        View unfollow = home.findViewById(R.id.tv_person_focus);
        // focused is false, so the follow view is the one tapped first.
        click(home, R.id.tv_person_focus2);
        assertEquals(7, gateway.request(FOCUS + "addFocus").data.getIntValue("focusId"));
        // After following, the two views swap: unfollow shows and follow hides.
        GatewayRule.idleUntil(() -> unfollow.getVisibility() == View.VISIBLE && follow.getVisibility() == View.GONE);
        click(home, R.id.tv_person_focus);
        assertEquals(7, gateway.request(FOCUS + "cancelFocus").data.getIntValue("focusId"));
        // Unfollowing swaps them back and shows a toast.
        GatewayRule.idleUntil(() -> follow.getVisibility() == View.VISIBLE && toasted("取消关注"));

        click(home, R.id.rl_person_ask);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alibaba.mobileim.YWChattingActivity", chat.getComponent().getClassName());
        // The chat screen gets the housekeeper's id as a string extra.
        assertEquals("7", chat.getStringExtra("userId"));

        // For another user's page the title action reads as complain and opens the complaint
        // screen.
        click(home, R.id.tv_include_right);
        ComplaintKeeperActivity complaint = next(ComplaintKeeperActivity.class);
        assertEquals("李管家", ((TextView) complaint.findViewById(R.id.complain_name_tv)).getText().toString());
        // One reason is chosen before the complaint is submitted.
        click(complaint, R.id.complaint_keeper_identify_ly);
        click(complaint, R.id.tv_include_right);
        assertEquals(7, gateway.request(HOME + "complainCounselor").data.getIntValue("managerId"));
        GatewayRule.idleUntil(() -> toasted("投诉成功"));
    }

    /** Mine → 我的主页 (a housekeeper's own page): no follow or chat, and the title action edits the profile. */
    @Test
    public void ownHomePage() throws Exception {
        answerHomePage();
        // For user(3) the me tab shows an entry for the user's own home page.
        PersonalHomePage2Activity home = fromMine(user(3), R.id.myself_home_page, PersonalHomePage2Activity.class);
        // The page is requested for counselorId 1, the logged-in user.
        assertEquals(1, gateway.request(HOME + "getCounselorHomepage").data.getIntValue("counselorId"));
        View edit = home.findViewById(R.id.tv_include_right);
        // The title action becomes visible only after the reply, so the test waits for it.
        GatewayRule.idleUntil(() -> edit.getVisibility() == View.VISIBLE);
        assertEquals("编辑", ((TextView) edit).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_person_focus2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_person_ask).getVisibility());
        // On the own page the title action opens the profile screen.
        click(home, R.id.tv_include_right);
        assertEquals(MyInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
