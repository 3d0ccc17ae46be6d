/*
 * Exercises search from the home screen against canned answers. A keyword search lists policy and
 * news results and records the keyword in history. Each more footer opens a full list that asks
 * the server with the same keyword and pages until an empty page comes back. A second test follows
 * an empty keyword through the same screens. Requests are read back from the gateway's log to
 * check what each screen sent and how many times.
 */
package com.lanrorel.views.main.search;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.HomeScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final String SEARCH = "com.dallazo.insurance.api.client.service.SearchService.search";
    private static final String INFO = "com.dallazo.insurance.api.client.service.SearchService.searchInformation";
    private static final String POLICY = "com.dallazo.insurance.api.policy.service.PolicyService.searchPolicy";
    /**
     * One news item and one policy item as JSON, repeated to build answers of any length.
     */
    private static final String NEWS = "{\"title\":\"车险新规\",\"pictureUrl\":\"\",\"actionUrl\":\"http://127.0.0.1/n\",\"gmtCreate\":\"2018-05-03 10:00:00\"}";
    private static final String ORDER = "{\"policyName\":\"交强险\",\"validStartDate\":\"2018-05-03 00:00:00\",\"validEndDate\":\"2019-05-03 00:00:00\","
            + "\"featuresMap\":{\"plateNumber\":\"闽D12345\"},\"hPolicyPerson\":{\"name\":\"张三\"}}";
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** A keyword finds information and policies; each "more" footer opens the full list of its kind for that keyword. */
    @Test
    public void searchListsResultsAndMoreOpensTheFullLists() throws Exception {
        gateway.answer(SEARCH, "{\"information\":[" + NEWS + "," + NEWS + "," + NEWS + "],\"order\":[" + ORDER + "," + ORDER + "," + ORDER + "]}");
        // Ten items make a full first page, which is what lets the list ask for a second page when
        // scrolled.
        gateway.answer(INFO, "{\"result\":[" + String.join(",", java.util.Collections.nCopies(10, NEWS)) + "]}");
        gateway.answer(POLICY, "{\"result\":[" + ORDER + "]}");

        SearchActivity search = HomeScreens.open(HomeScreens.home(true), R.id.ll_main_search, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("车险");
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("车险", gateway.request(SEARCH).data.getString("keyword"));
        // The search also carries cityCode, expected here as 350200.
        assertEquals("350200", gateway.request(SEARCH).data.getString("cityCode"));
        View results = search.findViewById(R.id.sv_search);
        GatewayRule.idleUntil(() -> HomeScreens.find(results, "查看更多保单列表") != null);
        String shown = HomeScreens.shown(results);
        // The policy block comes first; times are cut from the dates, and start and end are joined
        // by a dash.
        assertTrue(shown, shown.startsWith("保单列表|交强险|被保人：|张三|保险期限：|2018-05-03-2019-05-03|车牌号：|闽D12345|"));
        assertTrue(shown, shown.contains("资讯列表|车险新规|05-03|"));
        // History is stored as a JSON array of keywords under the search key.
        assertEquals("[\"车险\"]", SharedPrefsUtils.get(search, "search", ""));

        SearchInfoActivity info = HomeScreens.open(HomeScreens.find(results, "查看更多资讯列表"), SearchInfoActivity.class);
        assertEquals("车险", gateway.request(INFO).data.getString("searchValue"));
        RecyclerView infoList = info.findViewById(R.id.rv_search_policy);
        GatewayRule.idleUntil(() -> HomeScreens.shown(infoList).startsWith("资讯列表|车险新规|05-03|车险新规|"));
        // a full page: the next one is asked for when the list is scrolled to its end; it is empty, which ends the paging
        gateway.answer(INFO, "{\"result\":[]}");
        infoList.scrollToPosition(infoList.getAdapter().getItemCount() - 1);
        // Scrolling to the last row triggers the request for page 2.
        GatewayRule.idleUntil(() -> gateway.request(INFO).data.getIntValue("pageNo") == 2);
        // the empty page's answer takes the loading row away
        GatewayRule.idleUntil(() -> infoList.getAdapter().getItemCount() == 11);
        // A further second of looper time followed by a count of exactly two shows the empty page
        // stopped any more paging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, count(INFO));
        assertEquals(11, infoList.getAdapter().getItemCount());
        SearchPolicyActivity policies = HomeScreens.open(HomeScreens.find(results, "查看更多保单列表"), SearchPolicyActivity.class);
        assertEquals("车险", gateway.request(POLICY).data.getString("keyword"));
        GatewayRule.idleUntil(() -> HomeScreens.shown(policies.findViewById(R.id.rv_search_policy)).startsWith("保单列表|交强险|被保人：|张三|保险期限：|2018-05-03-"));
    }

    /** An empty keyword: the search screen still sends it (and keeps no history), the full list's button sends nothing, its keyboard action sends it. */
    @Test
    public void emptyKeywordIsHandledAsTheCodeDoes() throws Exception {
        gateway.answer(SEARCH, "{\"information\":[],\"order\":[]}");
        SearchActivity search = HomeScreens.open(HomeScreens.home(true), R.id.ll_main_search, SearchActivity.class);
        search.findViewById(R.id.iv_search).performClick();
        // An empty keyword still goes out, as an empty string.
        assertEquals("", gateway.request(SEARCH).data.getString("keyword"));
        GatewayRule.idleUntil(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // History stays at its default empty string, so no entry is written for an empty keyword.
        assertEquals("", SharedPrefsUtils.get(search, "search", ""));

        SearchPolicyActivity policies = org.robolectric.Robolectric.buildActivity(SearchPolicyActivity.class).setup().get();
        // Lets the screen's opening request arrive first, so the baseline count below includes it.
        gateway.request(POLICY);
        long sent = count(POLICY);
        policies.findViewById(R.id.iv_search).performClick();
        // Running all pending main-looper work before comparing shows the button click queued no
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, count(POLICY));
        ((EditText) policies.findViewById(R.id.et_search_policy)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search action does send, adding exactly one request with the empty keyword.
        GatewayRule.idleUntil(() -> count(POLICY) == sent + 1);
        assertEquals("", gateway.request(POLICY).data.getString("keyword"));
    }

    /**
     * Counts every request recorded for the API, not only the latest one.
     */
    private long count(String api) {
        return gateway.server.requests().stream().filter(r -> r.api.equals(api)).count();
    }
}
