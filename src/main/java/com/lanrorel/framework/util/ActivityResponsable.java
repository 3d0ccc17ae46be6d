/*
 * Declares the feedback operations a screen can offer: alerts with up to two buttons, a toast, and
 * a progress dialog that is shown and later removed with dismissProgressDialog.
 */
package com.lanrorel.framework.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

public interface ActivityResponsable {
    public void alert(String title, String message,
                             String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener,
                             String negativeButtonText,
                             DialogInterface.OnClickListener negativeButtonListener);

    /**
     * Same as the six-argument alert plus a boxed Boolean, so null can be passed; what null means
     * is left to the implementation.
     */
    public void alert(String title, String message,
                             String positiveButtonText,
                             DialogInterface.OnClickListener positiveButtonListener,
                             String negativeButtonText,
                             DialogInterface.OnClickListener negativeButtonListener,
                             Boolean cancelable);
    public void toast(String text);

    public void showProgressDialog(String message);


    /**
     * lister is the callback to run if the progress dialog gets cancelled.
     */
    public void showProgressDialog(String message, boolean cancelable,
                                   OnCancelListener lister);

    public void dismissProgressDialog();

}
