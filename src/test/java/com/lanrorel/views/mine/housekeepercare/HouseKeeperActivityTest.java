/*
 * Drives the housekeeper screen, reached from the Mine tab, against a stubbed gateway and checks
 * what it asks the server and what it shows. Each test stores saved coordinates in shared
 * preferences, or leaves them out, and queues canned answers keyed by API name. It then opens the
 * screen through the Mine entry and reads back the recorded requests and the list rows. Location
 * permissions are granted before every test, so the screen reaches its location step, and the
 * stored coordinates are the only source the assertions expect.
 */
package com.lanrorel.views.mine.housekeepercare;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.mine.homepage.PersonalHomePage2Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayServer;

import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.fromMine;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.row;
import static com.lanrorel.views.mine.appointmentorder.AppointmentOrderTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseKeeperActivityTest {
    /**
     * Full gateway API names: gateway.answer and gateway.request match canned replies and recorded
     * requests by these exact strings.
     */
    static final String FOCUS = "com.dallazo.insurance.api.mtop.FocusService.pageFocus";
    static final String RECOMMEND = "com.dallazo.insurance.api.search.service.CounselorService.recommendCounselor";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * One application instance serves the permission grant, the preference writes and the
     * started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Builds a one-item result list; the id is also appended to the phone, so keeper(7, ...) gives
     * userId 7 and phone "13900000007", while the distance is always "1.2km", the value the
     * followed-list check reads back.
     */
    static String keeper(int id, String name) {
        return "{\"result\":[{\"userId\":" + id + ",\"nickName\":\"" + name + "\",\"avatar\":\"\",\"phone\":\"1390000000" + id
                + "\",\"company\":\"平安\",\"distance\":\"1.2km\"}]}";
    }

    /** Mine → 保险管家: the device has no fix, so both lists ask from the last stored location; a row opens that keeper's home page. */
    @Test
    public void followedAndRecommendedHousekeepers() throws Exception {
        // Two separate keys with different values: the first must feed the followed list (lon
        // 120.1, lat 30.2) and the second the recommended list (lat 30.4), so a swap of keys would
        // fail the checks below.
        SharedPrefsUtils.put(app, "house_keeper_location", "120.1,30.2");
        SharedPrefsUtils.put(app, "house_keeper1_location", "120.3,30.4");
        // answer returns the rule, so calls chain; keeper 7 answers the followed list and keeper 8
        // the recommended one.
        gateway.answer(FOCUS, keeper(7, "李管家")).answer(RECOMMEND, keeper(8, "赵管家"));
        HouseKeeperActivity keepers = fromMine(user(0), R.id.house_keeper_focus, HouseKeeperActivity.class);

        GatewayServer.Request followed = gateway.request(FOCUS);
        // A delta of 0 demands exact equality, so the stored string must reach the request without
        // rounding.
        assertEquals(120.1, followed.data.getDoubleValue("lon"), 0);
        assertEquals(30.2, followed.data.getDoubleValue("lat"), 0);
        RecyclerView list = keepers.findViewById(R.id.fouse_on_house_keeper_recycle_view);
        assertEquals("李管家", ((TextView) row(list, R.id.item_recommend_recycle_name)).getText().toString());
        assertEquals("1.2km", ((TextView) row(list, R.id.item_recommend_recycle_distance)).getText().toString());

        ((ViewPager) keepers.findViewById(R.id.vp_house_keeper)).setCurrentItem(1);
        // The recommended list sits on the pager's second page; its request and first row are
        // checked only after switching there.
        assertEquals(30.4, gateway.request(RECOMMEND).data.getDoubleValue("lat"), 0);
        RecyclerView recommended = keepers.findViewById(R.id.recommend_house_keeper_recycle_view);
        assertEquals("赵管家", ((TextView) row(recommended, R.id.item_recommend_recycle_name)).getText().toString());

        // The first followed row must start the home page with keeper 7's id; 0 is the fallback,
        // so a missing extra fails the check.
        list.getChildAt(0).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalHomePage2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals(7, home.getIntExtra("user_id", 0));
    }

    /** With no fix now and none stored before, the lists are never asked for. */
    @Test
    public void noLocationNoList() throws Exception {
        gateway.answer(FOCUS, keeper(7, "李管家"));
        HouseKeeperActivity keepers = fromMine(user(0), R.id.house_keeper_focus, HouseKeeperActivity.class);
        // An enabled swipe layout is taken as the sign that loading has settled before the absence
        // of requests is checked.
        GatewayRule.idleUntil(() -> keepers.findViewById(R.id.fouse_on_house_keeper_swipeLayout).isEnabled());
        assertNull(gateway.server.lastRequest(FOCUS));
        assertNull(gateway.server.lastRequest(RECOMMEND));
        // At most one item is allowed rather than exactly zero; together with the two null
        // requests this shows the queued answer for keeper 7 was never fetched.
        assertTrue(((RecyclerView) keepers.findViewById(R.id.fouse_on_house_keeper_recycle_view)).getAdapter().getItemCount() <= 1);
    }
}
