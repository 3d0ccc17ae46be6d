package com.lanrorel.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test steps of the me tab: a stored user, the tab's entries, the screens they open. */
public final class MineTab {

    /**
     * The controllers of the screens built here, so that back() can drive their lifecycle. login()
     * empties the map, so no screen from an earlier test stays reachable.
     */
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private MineTab() {
    }

    /** Stores the logged-in user; userInfo holds the fields of features.userInfo. */
    public static void login(String userInfo) {
        screens.clear();
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean",
                "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{" + userInfo + "}}}");
    }

    /** Starts the main screen, opens the me tab and taps one of its entries. */
    public static MainActivity open(int item) {
        // A null intent is the plain launch.
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.ll_main_me);
        click(main, item);
        return main;
    }

    /** Builds the screen that the app started last, as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A wrong screen fails here, with both class names, rather than later inside setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Builds a screen as Android would start it (intent null: the plain launch). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to a screen that another one covered: it pauses and resumes. */
    public static void back(Activity activity) {
        // Works only for screens built through start() or next(); any other activity has no
        // controller here.
        screens.get(activity).pause().resume();
        // Runs what the resume posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view that the user sees. */
    public static void tap(View view) {
        // isShown() also needs every parent to be visible, so a hidden entry fails instead of
        // being clicked.
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        // Runs the work the click posted, such as starting a screen, before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list, once the list has laid it out. */
    public static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // Waits until the list has bound that position; a row it has not laid out has no holder
        // yet.
        GatewayRule.idleUntil(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the sure button of the confirm dialog that the screen shows. */
    public static void confirm(FragmentActivity activity) {
        // Lets a dialog that was just shown be added to the fragment manager before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MakeSureDialog) {
                tap(fragment.getView().findViewById(R.id.tv_dialog_sure));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The number of items that a list holds. */
    public static int count(Activity activity, int list) {
        // Counts the adapter's data, not the laid-out rows, so rows off screen are included. The
        // list must use a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter()).getData().size();
    }

}
