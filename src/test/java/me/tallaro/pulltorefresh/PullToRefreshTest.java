package me.tallaro.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import me.tallaro.pulltorefresh.widgets.PullToRefreshExpandableList;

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
        for (Class<?> type : R.class.getClasses()) {
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            Class<?> app = Class.forName("com.lanrorel.R$" + type.getSimpleName());
            for (Field f : type.getFields()) {
                assertEquals(f.getName(), app.getField(f.getName()).getInt(null), f.getInt(null));
                assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
            }
        }
        assertEquals(R.attr.ptlDivider, R.styleable.PullToRefreshListView[R.styleable.PullToRefreshListView_ptlDivider]);
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void pullPastTheHeaderAndReleaseRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshExpandableList list = new PullToRefreshExpandableList(activity);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView hint = (TextView) list.findViewById(R.id.refresh_header_hint_textview);
        assertEquals("下拉可以刷新", hint.getText().toString());

        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        assertEquals("下拉可以刷新", hint.getText().toString());
        touch(list, MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开立即刷新", hint.getText().toString());
        touch(list, MotionEvent.ACTION_UP, 400);
        assertEquals("正在加载…", hint.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_header_progressbar).getVisibility());
    }
}
