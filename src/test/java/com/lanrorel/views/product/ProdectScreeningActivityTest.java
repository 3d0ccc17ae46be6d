/*
 * Checks the product screening list and its sort, type-and-age and company popups against scripted
 * answers for the product, company and species page methods. The screen is opened with
 * riskSpeciesId 0. Each popup choice is then confirmed, and nextQuery picks out the first-page
 * product request that the click caused. Filters carry over between popups: the company query
 * still holds the species chosen before it.
 */
package com.lanrorel.views.product;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gateway.GatewayServer;

import static com.lanrorel.views.find.BookHouseKeeperTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProdectScreeningActivityTest {
    static final String PRODUCTS = "com.dallazo.insurance.api.client.service.backstage.RiskProductService.pageAboutRiskProductDto";
    static final String COMPANIES = "com.dallazo.insurance.api.client.service.backstage.InsuranceCompanyService.pageAboutInsuranceCompanyDto";
    static final String SPECIES = "com.dallazo.insurance.api.client.service.backstage.RiskSpeciesService.pageAboutRiskSpeciesDto";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The product list (as the router opens it, riskSpeciesId=0), narrowed by sort, type and age, and company. */
    @Test
    public void productsNarrowedByTheFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        gateway.answer(PRODUCTS, "{\"result\":[{\"productName\":\"意外无忧\",\"planTitle\":\"全年保障\",\"productPrice\":\"99\",\"imageUrl\":\"\",\"insuranceCompanyImageUrl\":\"\",\"riskProductUrl\":\"http://127.0.0.1/p\"}]}");
        gateway.answer(COMPANIES, "{\"result\":[{\"id\":\"1\",\"insuranceCompanyName\":\"平安\",\"insuranceCompanyCode\":\"PA\"}]}");
        gateway.answer(SPECIES, "{\"result\":[{\"id\":\"5\",\"riskSpeciesName\":\"意外险\"}]}");
        ProdectScreeningActivity screen = Robolectric.buildActivity(ProdectScreeningActivity.class,
                new Intent(app, ProdectScreeningActivity.class).putExtra("riskSpeciesId", "0")).setup().get();
        // The extra passes unchanged into the first product query.
        assertEquals("0", gateway.request(PRODUCTS).data.getString("riskSpeciesId"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for the first row and for both filter buttons to be enabled before any popup is
        // opened.
        GatewayRule.idleUntil(() -> list.getChildCount() > 0 && screen.findViewById(R.id.company_ly).isEnabled()
                && screen.findViewById(R.id.insurance_ly).isEnabled());
        assertEquals("意外无忧", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_list_title)).getText());
        // The price answered as "99" is shown with two decimals.
        assertEquals("99.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_list_price)).getText());

        click(screen, R.id.screening);
        // The first sort option sends filterCode 1.
        assertEquals(1, nextQuery(() -> popup().findViewById(R.id.tv_sort1).performClick()).getIntValue("filterCode"));

        click(screen, R.id.insurance_ly);
        View types = popup();
        // Confirm stays disabled until a choice is made in the popup.
        assertFalse(types.findViewById(R.id.insurance_confirm).isEnabled());
        row(types, R.id.insurance_recycle_view, 1).performClick();       // 意外险
        row(types, R.id.insurance_recycle_view_one, 2).performClick();   // 18-65周岁
        // Species row 1 is the answered species with id 5, and age row 2 sends ageCode 2.
        JSONObject query = nextQuery(() -> types.findViewById(R.id.insurance_confirm).performClick());
        assertEquals("5", query.getString("riskSpeciesId"));
        assertEquals("2", query.getString("ageCode"));

        click(screen, R.id.company_ly);
        View companies = popup();
        row(companies, R.id.company_recycle_view, 1).performClick();     // 平安
        query = nextQuery(() -> companies.findViewById(R.id.insurance_confirm).performClick());
        // The company is sent by its code, PA, not its id 1, under the insuranceCompanyId key; the
        // species filter is still applied.
        assertEquals("PA", query.getString("insuranceCompanyId"));
        assertEquals("5", query.getString("riskSpeciesId"));

        click(screen, R.id.company_ly);
        View again = popup();
        row(again, R.id.company_recycle_view, 0).performClick();         // 全部: no company filter
        // Row 0 sends 0 in place of a company.
        assertEquals("0", nextQuery(() -> again.findViewById(R.id.insurance_confirm).performClick()).getString("insuranceCompanyId"));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View row(View popup, int list, int position) {
        RecyclerView grid = popup.findViewById(list);
        // Idles until the list holds more than position rows, so the returned child exists.
        GatewayRule.idleUntil(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    /** The first-page query that the click sends (a short list may also ask for more pages meanwhile). */
    private JSONObject nextQuery(Runnable click) {
        // Counts the requests made before the click, so only requests that the click caused are
        // searched.
        int seen = gateway.server.requests().size();
        click.run();
        // One-element array, because a lambda can only capture effectively final locals; it
        // carries the match out.
        JSONObject[] query = new JSONObject[1];
        GatewayRule.idleUntil(() -> {
            List<GatewayServer.Request> requests = gateway.server.requests();
            // Each poll scans from seen and stops at the first product request for page 1,
            // skipping requests that load more pages.
            for (int i = seen; i < requests.size() && query[0] == null; i++) {
                if (requests.get(i).api.equals(PRODUCTS) && requests.get(i).data.getIntValue("pageNo") == 1) {
                    query[0] = requests.get(i).data;
                }
            }
            return query[0] != null;
        });
        return query[0];
    }
}
