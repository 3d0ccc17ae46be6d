/*
 * Tests the pull-to-refresh widgets with synthetic vertical drags, plus a check that the package's
 * R matches the app's resource ids. tellInto records each refresh the listener is told of. The
 * header or footer hint shows each state, from pulling to ready to loading, and back to idle after
 * the completion call.
 */
package me.tallaro.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.tallaro.pulltorefresh.widgets.PullToRefreshExpandableList;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** The hand-written R's fixed ids are those of the app's resource table. */
    @Test
    public void handWrittenIdsAreTheAppTableIds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Walks each nested R class except styleable.
        for (Class<?> type : R.class.getClasses()) {
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            // The app's same-named R class must hold the same value for each field, and the
            // resource table must name that id after the field.
            Class<?> app = Class.forName("com.lanrorel.R$" + type.getSimpleName());
            for (Field f : type.getFields()) {
                assertEquals(f.getName(), app.getField(f.getName()).getInt(null), f.getInt(null));
                assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
            }
        }
        // The styleable index must select the attribute's own id.
        assertEquals(R.attr.ptlDivider, R.styleable.PullToRefreshListView[R.styleable.PullToRefreshListView_ptlDivider]);
    }

    private static void touch(View v, int action, float y) {
        // Down time and event time are the same instant; x stays at 100, so only y varies.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    /** Writes "down" or "up" into told for each refresh the listener is told of. */
    private static <V extends View> PullToRefreshBase.OnRefreshListener<V> tellInto(final List<String> told) {
        return new PullToRefreshBase.OnRefreshListener<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                told.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                told.add("up");
            }
        };
    }

    /**
     * Drags up 300 pixels in two moves, from 400 to 100, without releasing; callers send the
     * release.
     */
    private static void pullUp(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 400);
        touch(v, MotionEvent.ACTION_MOVE, 300);
        touch(v, MotionEvent.ACTION_MOVE, 100);
    }

    /** A released pull tells the listener; ending the refresh brings the header back; this list has no pull-up loading. */
    @Test
    public void pullPastTheHeaderAndReleaseRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshExpandableList list = new PullToRefreshExpandableList(activity);
        activity.setContentView(list);
        // Lets the first layout pass run so the header has a size before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> told = new ArrayList<>();
        list.setOnRefreshListener(tellInto(told));
        TextView hint = (TextView) list.findViewById(R.id.refresh_header_hint_textview);
        assertEquals("下拉可以刷新", hint.getText().toString());

        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        assertEquals("下拉可以刷新", hint.getText().toString());
        // A 100 pixel pull keeps the idle hint; at 300 pixels it switches to the release hint.
        touch(list, MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开立即刷新", hint.getText().toString());
        // Releasing past the header starts the refresh, shows the spinner and tells the listener
        // down once.
        touch(list, MotionEvent.ACTION_UP, 400);
        assertEquals("正在加载…", hint.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_header_progressbar).getVisibility());
        assertEquals(Arrays.asList("down"), told);

        // Ending the refresh resets the hint, shows the update time and scrolls back to 0.
        list.onPullDownRefreshComplete();
        assertEquals("下拉可以刷新", hint.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_time_container).getVisibility());
        assertEquals(0, list.getScrollY());
        // A pull up changes nothing here, as this list has no pull-up loading.
        pullUp(list);
        touch(list, MotionEvent.ACTION_UP, 100);
        assertEquals(Arrays.asList("down"), told);
    }

    /** With pull loading on, a pull up past the footer loads until it is ended, once the last row is whole; switched off, it does nothing. */
    @Test
    public void pullUpLoadsOnlyWhenPullLoadingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity, null, 0);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> told = new ArrayList<>();
        list.setOnRefreshListener(tellInto(told));
        TextView hint = (TextView) list.findViewById(R.id.refresh_footer_hint_textview);

        pullUp(list);
        // On an empty list, the 300 pixel pull up reaches the ready state with the footer hint on
        // screen.
        assertEquals("松开载入更多", hint.getText().toString());
        assertTrue(hint.getGlobalVisibleRect(new Rect()));
        touch(list, MotionEvent.ACTION_UP, 100);
        assertEquals("正在加载…", hint.getText().toString());
        assertEquals(Arrays.asList("up"), told);
        list.onPullUpRefreshComplete();
        assertEquals("上拉加载更多", hint.getText().toString());
        assertEquals(0, list.getScrollY());

        // 30 rows: while the last row is cut off the list scrolls; once it is whole a pull up loads
        ListView rows = (ListView) list.getChildAt(1);
        rows.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "行")));
        // Puts row 29's top 10 pixels above the bottom of the list, so the last row is cut off.
        rows.setSelectionFromTop(29, rows.getHeight() - 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(29, rows.getLastVisiblePosition());
        pullUp(list);
        // While the last row is cut off, the hint stays idle and no load starts.
        assertEquals("上拉加载更多", hint.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 100);
        // With row 29 at the top it is wholly visible, so the next pull up loads a second time.
        rows.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(list);
        assertEquals("松开载入更多", hint.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 100);
        assertEquals(Arrays.asList("up", "up"), told);
        list.onPullUpRefreshComplete();

        // With pull loading off, the same drag tells the listener nothing and leaves no scroll.
        list.setPullLoadEnabled(false);
        pullUp(list);
        touch(list, MotionEvent.ACTION_UP, 100);
        assertEquals(Arrays.asList("up", "up"), told);
        assertEquals(0, list.getScrollY());
    }
}
