/*
 * A Dialog subclass that only passes its context to the platform constructor.
 */
package com.taobao.av.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 录制模块的对话框
 */
public class NewDialog extends Dialog {

    public NewDialog(Context context) {
        super(context);
    }
}
