/*
 * Facade that forwards every call to one DialogManager created for the given activity. All dialogs
 * shown through a helper share the manager's single current-dialog slot, and any show call first
 * dismisses the previous dialog. Its methods match the signatures in ActivityResponsable.
 */
package com.lanrorel.framework.util;

import android.app.Activity;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

public class DialogHelper {
    final static String TAG = DialogHelper.class.getSimpleName();
    private Activity activity;
    private DialogManager dialogManager;

    public DialogHelper(Activity activity) {
        this.activity = activity;
        dialogManager = new DialogManager(this.activity);
    }

    public void dismissProgressDialog() {
        dialogManager.dismissDialog();
    }

    public void alert(String title, String message,
                      String positiveButtonText, OnClickListener positiveButtonListener,
                      String negativeButtonText,
                      OnClickListener negativeButtonListener) {
        // Goes through showAlert, which passes false for cancelling by touching outside.
        dialogManager.showAlert(title, message, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener);
    }

    public void alert(String title, String message,
                      String positiveButtonText, OnClickListener positiveButtonListener,
                      String negativeButtonText,
                      OnClickListener negativeButtonListener, Boolean cancelable) {
        dialogManager.showAlertCancelable(title, message, positiveButtonText, positiveButtonListener,
                negativeButtonText, negativeButtonListener, cancelable);
    }

    public void toast(String text) {
        // Toasts are always long.
        dialogManager.showToast(text, Toast.LENGTH_LONG);
    }

    public void showProgressDialog(String message) {
        // Cancelable by the back key, with no cancel listener and the progress flag set to true.
        dialogManager.showProgress(message);
    }

    public void showProgressDialog(String message, boolean cancelable,
                                   OnCancelListener lister) {
        // The fourth argument, always true here, is the flag that showProgressDialog hands to
        // setProgressVisiable.
        dialogManager.showProgressDialog(message, cancelable, lister, true);
    }

    /**
     * Identical to dismissProgressDialog.
     */
    public void dismissDialog() {
        dialogManager.dismissDialog();
    }
}
