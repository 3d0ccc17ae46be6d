/*
 * Shows and dismisses alerts, custom toasts and progress dialogs for one activity. All UI work
 * runs in runnables passed to runOnUiThread, and every dialog show method first calls
 * dismissDialog, so the dialog field holds at most the latest dialog. Because runOnUiThread runs
 * at once on the UI thread and otherwise posts in call order, the dismissal runs before the new
 * dialog is built.
 */
package com.lanrorel.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrorel.R;

public class DialogManager {
    private Activity activity;
    /**
     * Shared by both dialog show methods and by dismissDialog, and only read and written inside
     * UI-thread runnables.
     */
    private AlertDialog dialog;
    private Toast toast;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(final String title,
                          final String message,
                          final String positiveButtonText,
                          final DialogInterface.OnClickListener positiveButtonListener,
                          final String negativeButtonText,
                          final DialogInterface.OnClickListener negativeButtonListener) {
        // Passes false, so these alerts cannot be closed by touching outside.
        showAlertCancelable(title, message, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, false);
    }

    public void showAlertCancelable(final String title,
                                    final String message,
                                    final String positiveButtonText,
                                    final DialogInterface.OnClickListener positiveButtonListener,
                                    final String negativeButtonText,
                                    final DialogInterface.OnClickListener negativeButtonListener,
                                    final Boolean cancelable) {
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adding a window for a finishing activity fails, so nothing is shown then.
                if (activity != null && !activity.isFinishing()) {
                    Builder builder = new Builder(activity);
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    if (message != null) {
                        builder.setMessage(message);
                    }
                    if (positiveButtonText != null) {
                        builder.setPositiveButton(positiveButtonText,
                                positiveButtonListener);
                    }

                    if (negativeButtonText != null) {
                        builder.setNegativeButton(negativeButtonText,
                                negativeButtonListener);
                    }

                    dialog = builder.show();
                    // cancelable is unboxed here, so passing null throws a NullPointerException.
                    dialog.setCanceledOnTouchOutside(cancelable);
                    dialog.setCancelable(false);
                }
            }
        });
    }

    public void showToast(final String message, final int length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call creates a new Toast, and the previous one in the field is not
                // cancelled, so rapid calls queue up.
                toast = new Toast(activity);
                View view = LayoutInflater.from(activity).inflate(R.layout.view_transient_notification, null);
                // The inflated layout must contain a TextView with id android.R.id.message, or
                // setText fails.
                TextView text = (TextView) view.findViewById(android.R.id.message);
                text.setText(message);
                toast.setView(view);
                toast.setDuration(length);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public void showProgressCancelableOutside(boolean cancelableOutside, String message) {
        // cancelableOutside becomes the fourth argument of showProgressDialog, which feeds
        // setProgressVisiable rather than touch handling. Cancelling with the back key is always
        // on here.
        showProgressDialog(message, true, null, cancelableOutside);
    }

    public void showProgress(String message) {
        showProgressDialog(message, true, null, true);
    }

    /**
     * Cancelling with the back key follows cancelable and reports to lister. Cancelling by
     * touching outside is switched off after show in every case, and cancelOutside only goes to
     * setProgressVisiable.
     */
    public void showProgressDialog(final String message, final boolean cancelable,
                                   final OnCancelListener lister, final boolean cancelOutside) {
        dismissDialog();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    dialog = new GenericProgressDialog(activity, R.style.CustomDialog);
                    dialog.setMessage(message);
                    ((GenericProgressDialog) dialog).setProgressVisiable(cancelOutside);
                    dialog.setCancelable(cancelable);
                    dialog.setOnCancelListener(lister);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }



    public void dismissDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a showing dialog is dismissed and cleared, so a dialog the user has already
                // closed stays in the field until the next show replaces it.
                if (dialog != null && dialog.isShowing()
                        && !activity.isFinishing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

}
