/*
 * An AlertDialog with a custom layout holding a spinner and one message line. setMessage and
 * setProgressVisiable may be called before the dialog is shown. Each stores its value and touches
 * the view only after onCreate has found it.
 */
package com.lanrorel.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrorel.R;

/**
 * 加载框：转圈加一行提示
 */
public class GenericProgressDialog extends AlertDialog {
    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;
    /**
     * The spinner is shown unless turned off.
     */
    private boolean progressVisiable = true;

    public GenericProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_generic_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        messageView = (TextView) findViewById(R.id.message);
        // Replays the values stored before the views existed, so calls made before show still take
        // effect.
        setMessage(message);
        setProgressVisiable(progressVisiable);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the line, so no blank row is left under the spinner.
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setProgressVisiable(boolean progressVisiable) {
        this.progressVisiable = progressVisiable;
        if (progressBar != null) {
            progressBar.setVisibility(progressVisiable ? View.VISIBLE : View.GONE);
        }
    }
}
