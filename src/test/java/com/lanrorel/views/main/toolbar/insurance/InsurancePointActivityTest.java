/*
 * Tests insurance point lookup: a company list reached from the toolbar, then the detail screen
 * that asks CompanyBranchService for branches near a stored location. The state these tests depend
 * on lives in the shadow application's granted permissions and in an insurance_location preference
 * of the form lat,lng,cityCode. @Before answers both gateway calls for every test. Each test then
 * checks either what the points request carried or that no points request was sent at all.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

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

import static com.lanrorel.views.main.HomeToolbar.open;
import static com.lanrorel.views.main.HomeToolbar.row;
import static com.lanrorel.views.main.HomeToolbar.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsurancePointActivityTest {
    private static final String POINTS = "com.dallazo.insurance.operation.client.service.CompanyBranchService.pageCompanyBranchDto";
    /**
     * These are both location permissions. Two tests grant them up front, and the last test leaves
     * them ungranted so the screen has to ask.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Rule
    public GatewayRule gateway = new GatewayRule();
    /**
     * The application gives the tests access to permissions and preferences through its
     * Robolectric shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This runs before every test, so both answers are in place even in tests that expect no
     * points request.
     */
    @Before
    public void companies() throws Exception {
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.listCompanyDto", "{\"result\":["
                + "{\"code\":\"PICC\",\"name\":\"中国人民财产保险\",\"shortName\":\"人保财险\",\"letter\":\"R\",\"hotLine\":\"95518\",\"actionUrl\":\"http://127.0.0.1/picc\"},"
                + "{\"code\":\"PA\",\"name\":\"平安保险\",\"shortName\":\"平安\",\"letter\":\"P\",\"hotLine\":\"95511\",\"actionUrl\":\"http://127.0.0.1/pa\"}]}");
        gateway.answer(POINTS, "{\"result\":[{\"name\":\"平安网点\",\"address\":\"长安街1号\",\"distance\":\"1km\",\"tel\":\"010-1\"}]}");
    }

    /** From the home toolbar: companies by letter; one opens its points near the last stored fix (the device gives none now). */
    @Test
    public void listThePointsOfACompany() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        // The stored location is comma-separated lat, lng and city code. The request below is
        // expected to carry 39.9 as lat and 110100 as cityCode taken from this string.
        SharedPrefsUtils.put(app, "insurance_location", "39.9,116.4,110100");
        Intent intent = open(gateway, "main.toolbar.insurance.InsurancePointActivity");
        InsurancePointActivity screen = Robolectric.buildActivity(InsurancePointActivity.class, intent).setup().get();
        // 平安 is row 0 with alpha P even though the server sent it second, because rows are ordered
        // by letter as on the company screen.
        View first = row(screen, R.id.swipe_target, 0);
        assertEquals("平安", text(first, R.id.tv_company_name));
        assertEquals("P", text(first, R.id.tv_company_alpha));
        assertEquals("人保财险", text(row(screen, R.id.swipe_target, 1), R.id.tv_company_name));
        first.performClick();
        // The intent started by the row tap is built into the detail screen, and its setup sends
        // the points request.
        InsurancePointDetailActivity points = Robolectric.buildActivity(InsurancePointDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        JSONObject sent = gateway.request(POINTS).data;
        // companyCode PA shows that the tapped row was mapped to the right company.
        assertEquals("PA", sent.getString("companyCode"));
        assertEquals("110100", sent.getString("cityCode"));
        assertEquals("39.9", sent.getString("lat"));
        View point = row(points, R.id.rv_insu_point_detail, 0);
        assertEquals("平安网点", text(point, R.id.tv_point_detail_name));
        assertEquals("长安街1号", text(point, R.id.tv_point_detail_address));
    }

    /** With no fix ever stored, the points screen asks the gateway nothing. */
    @Test
    public void withNoLocationNothingIsAsked() {
        shadowOf(app).grantPermissions(LOCATION);
        // The screen is built straight from an intent with a point extra, skipping the list.
        // Nothing is put in preferences, so no stored location exists.
        InsurancePointDetailActivity points = Robolectric.buildActivity(InsurancePointDetailActivity.class,
                new Intent().putExtra("point", "PA")).setup().get();
        // Draining the main looper gives any request the screen might post its chance before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保险网点", text(points.getWindow().getDecorView(), R.id.tv_include_title));
        // A null lastRequest means no call for POINTS reached the server at all.
        assertNull(gateway.server.lastRequest(POINTS));
    }

    /** Location refused: the points screen offers to turn it on. */
    @Test
    public void withoutLocationPermissionThePointsScreenOffersToTurnItOn() {
        // No permission is granted here, so setup has to request it.
        InsurancePointDetailActivity points = Robolectric.buildActivity(InsurancePointDetailActivity.class,
                new Intent().putExtra("point", "PA")).setup().get();
        // The screen asks with request code 105, and the result below must carry the same code to
        // reach the screen's handler.
        assertEquals(105, shadowOf(points).getLastRequestedPermission().requestCode);
        // The callback is invoked directly with both permissions denied, as after a refusal in the
        // system dialog.
        points.onRequestPermissionsResult(105, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The list holds the 开启定位 empty row in place of points, and no request goes out.
        assertEquals("开启定位", text(row(points, R.id.rv_insu_point_detail, 0), R.id.tv_bar_empty_ask));
        assertNull(gateway.server.lastRequest(POINTS));
    }
}
