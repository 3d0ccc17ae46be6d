/*
 * Static helpers around InputMethodManager that show or hide the soft keyboard for a given view,
 * an edit text or the focused view of an activity. Two further checks match a view's id against a
 * list of ids.
 */
package com.lanrorel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        // Without a focused view there is no window token to hide from, so the call does nothing.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager view = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboardForView(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is focused first because the input method is shown only for the focused
            // view.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    public static void clearFocusById(View v, int... ids) {
        if (null == v || null == ids || ids.length <= 0) {
            return;
        }
        for (int id : ids) {
            // Only v's own id is compared, and child views are not searched; the first match stops
            // the loop.
            if (v.getId() == id) {
                v.clearFocus();
                break;
            }
        }
    }

    public static boolean isEditTextWithId(View v, int... ids) {
        boolean isTargetEditText = false;
        // A view that is not an EditText gives false, and so does an empty id list; a null array
        // throws in the loop.
        if (v instanceof EditText) {
            EditText editText = ((EditText) v);
            for (int id : ids) {
                if (editText.getId() == id) {
                    isTargetEditText = true;
                    break;
                }
            }
        }
        return isTargetEditText;
    }
}
