/*
 * Covers the city picker, fed either from the server or from a cached list. The first test feeds
 * 17 cities out of order and jumps the list with a touch on the letter bar. It then picks the row
 * the list lands on and hands the result back to the main screen. The home tab then shows that
 * city and passes its code to the find tab's request and to the life-service screen. The second
 * test stores a cached answer under "select_city" and types into the search box to filter it by
 * initials or by name.
 */
package com.lanrorel.views.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.framework.views.LetterBar;
import com.lanrorel.model.CityBean;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The user picks a city through the letter bar; the home tab shows it and hands its code on. */
    @Test
    public void cityChosenFromTheLetterBarReachesTheHomeTab() throws Exception {
        StringBuilder cities = new StringBuilder("{\"result\":[");
        String[][] names = {{"北京", "B"}, {"重庆", "C"}, {"大连", "D"}, {"福州", "F"}, {"广州", "G"}, {"杭州", "H"},
                {"济南", "J"}, {"昆明", "K"}, {"兰州", "L"}, {"南京", "N"}, {"青岛", "Q"}, {"上海", "S"}, {"天津", "T"},
                {"武汉", "W"}, {"厦门", "X"}, {"银川", "Y"}, {"郑州", "Z"}};
        // given out of order: the screen sorts by letter
        for (int i = names.length - 1; i >= 0; i--) {
            // Cities are written last to first, each with code 100 + its index in names, so 杭州 at
            // index 5 gets code 105. Index 0 is written last and closes the JSON.
            cities.append("{\"name\":\"").append(names[i][0]).append("\",\"code\":\"").append(100 + i)
                    .append("\",\"letter\":\"").append(names[i][1]).append(i > 0 ? "\"}," : "\"}]}");
        }
        gateway.answer("com.dallazo.insurance.operation.client.service.CityService.listCity", cities.toString());
        MainActivity main = HomeScreens.home(true);
        SelectCityActivity select = HomeScreens.open(main, R.id.ll_main_location, SelectCityActivity.class);
        // The home screen started the picker for a result. The recorded request is kept so the
        // result can be delivered to it later.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        ListView list = select.findViewById(R.id.swipe_target);
        GatewayRule.idleUntil(() -> list.getCount() == names.length);
        // The list request carries an empty name.
        assertEquals("", gateway.request("com.dallazo.insurance.operation.client.service.CityService.listCity").data.getString("name"));

        LetterBar bar = select.findViewById(R.id.parkside);
        // The bar's height is taken as 27 equal cells, and 7.5/27 is the middle of the eighth
        // cell. The touch is at x 5.
        float y = bar.getHeight() * (7.5f / 27); // the letter H
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog view echoes the letter that was touched.
        assertEquals("H", ((TextView) select.findViewById(R.id.dialog)).getText().toString());
        // Sorted by letter the cities run B, C, D, F, G, H, so H's city 杭州 sits at position 5 and
        // is scrolled to the top.
        assertEquals(5, list.getFirstVisiblePosition());
        // Child 0 is row 5 now that it is the first visible one; position and id are both 5.
        list.performItemClick(list.getChildAt(0), 5, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The main screen receives the picker's result through its recorded request, as if the
        // picker had finished.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_main_city)).getText().toString());
        // the find tab, which listens for the city change, asks for the new city's entries
        GatewayRule.idleUntil(() -> "105".equals(gateway.server.lastRequest(
                "com.dallazo.insurance.operation.client.service.ToolbarService.bannerAndTopbarList").data.getString("cityCode")));
        // The life-service screen gets the chosen code 105 as its city_code extra.
        LifeServiceActivity life = HomeScreens.open(main, R.id.tv_home_life, LifeServiceActivity.class);
        assertEquals("105", life.getIntent().getStringExtra("city_code"));
    }

    /** With the list answered before (cached) and the server failing, the cached cities show and typing filters them. */
    @Test
    public void cachedCitiesAreFilteredByInitialsOrName() throws Exception {
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "select_city", "{\"result\":[{\"name\":\"杭州\",\"code\":\"1\","
                + "\"letter\":\"H\"},{\"name\":\"厦门\",\"code\":\"2\",\"letter\":\"X\"},{\"name\":\"福州\",\"code\":\"3\",\"letter\":\"F\"}]}");
        // Built directly, not from the home tab. No answer is registered for the list API here, so
        // only the cached list can fill it.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = select.findViewById(R.id.swipe_target);
        // All three cached cities show, yet a request for the list is still sent.
        assertEquals(3, list.getCount());
        assertNotNull(gateway.request("com.dallazo.insurance.operation.client.service.CityService.listCity"));
        EditText search = select.findViewById(R.id.edSearch);
        search.setText("hz");
        shadowOf(Looper.getMainLooper()).idle();
        // "hz" keeps only 杭州, matched by its initials.
        assertEquals(1, list.getCount());
        assertEquals("杭州", ((CityBean.DataBean.ResultBean) list.getItemAtPosition(0)).getName());
        search.setText("州");
        shadowOf(Looper.getMainLooper()).idle();
        // "州" matches 杭州 and 福州 by name and drops 厦门, leaving 2.
        assertEquals(2, list.getCount());
    }
}
