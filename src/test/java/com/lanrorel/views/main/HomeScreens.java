package com.lanrorel.views.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.tools.prefs.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test steps of the home tab's jobs: the main screen, a click that opens a screen, the text a screen shows. */
public class HomeScreens {
    public static final String USER = "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,"
            + "\"phone\":\"13800000000\",\"nickName\":\"u\",\"avatar\":\"http://127.0.0.1/a.png\"}}}";

    /** Main screen on its home tab, with or without a stored user. */
    public static MainActivity home(boolean loggedIn) {
        // When loggedIn is false, nothing is stored. Robolectric gives each test a fresh
        // application, so no user is present.
        if (loggedIn) {
            SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean", USER);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a view and builds the activity that the click starts, which must be of the expected class. */
    public static <T extends Activity> T open(View clicked, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Screens started from fragments or views are read from the application's shadow, not an
        // activity's.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A click that opens another screen fails here, before that screen is built.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Clicks a view; the class name of the activity that the click starts. */
    public static String opened(View clicked) {
        shadowOf(Looper.getMainLooper()).idle();
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the click starts nothing, getNextStartedActivity gives null and this throws a
        // NullPointerException.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        return open(from.findViewById(viewId), expected);
    }

    /** The texts of the shown text views under the view, joined by "|". */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view hides its whole subtree, including any visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every text ends in "|", for example "a|b|". A TextView's own children are not
            // visited.
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The shown text view under the view whose text is the given one, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the full text exactly and returns the first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
