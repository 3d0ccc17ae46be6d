/*
 * Confirmation dialog whose texts and listener are set through setters and read only when
 * onCreateView builds the view. Setters must therefore be called before the dialog is shown; later
 * calls do not change what is displayed. Either button calls the matching listener method, when
 * one is set, and then dismisses the dialog.
 */
package com.lanrorel.tools.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanrorel.R;

/**
 * 确认对话框：标题内容、补充说明、可选的一行文字（如电话号码），确定和取消两个按钮
 */
public class MakeSureDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only onSureClick must be implemented; onCancelClick has an empty default for listeners that
     * only care about confirming.
     */
    public interface onDialogClickListener {
        void onSureClick();

        default void onCancelClick() {
        }
    }

    private String content;
    private String remainContent;
    private String text;
    private boolean textVisible;
    private String sureText;
    private String cancleText;
    private boolean cancleHidden;
    private onDialogClickListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The title feature has to be requested before content is added, hence before
            // inflating. getDialog is null when the fragment is shown as an embedded view rather
            // than as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_make_sure, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView remain = (TextView) view.findViewById(R.id.tv_dialog_remain_content);
        remain.setText(remainContent);
        // The supplementary line collapses when its text is null or empty.
        remain.setVisibility(TextUtils.isEmpty(remainContent) ? View.GONE : View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_text);
        textView.setText(text);
        // The extra line appears only after setVisibility(true), whether or not setText was
        // called.
        textView.setVisibility(textVisible ? View.VISIBLE : View.GONE);
        TextView sure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        // A null text keeps the button label from the layout; the same holds for cancel below.
        if (sureText != null) {
            sure.setText(sureText);
        }
        sure.setOnClickListener(this);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        if (cancleText != null) {
            cancel.setText(cancleText);
        }
        cancel.setVisibility(cancleHidden ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel; only these two buttons use this
        // listener.
        if (v.getId() == R.id.tv_dialog_sure) {
            if (listener != null) {
                listener.onSureClick();
            }
        } else {
            if (listener != null) {
                listener.onCancelClick();
            }
        }
        // Runs after either callback. dismissAllowingStateLoss also works after the activity has
        // saved its state, where dismiss would throw.
        dismissAllowingStateLoss();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemainContent(String remainContent) {
        this.remainContent = remainContent;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 是否显示 setText 的那一行
     */
    public void setVisibility(boolean visible) {
        this.textVisible = visible;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setCancleText(String cancleText) {
        this.cancleText = cancleText;
    }

    /**
     * 为 true 时只留确定按钮
     */
    public void setCancleVisibility(boolean hidden) {
        this.cancleHidden = hidden;
    }

    public void setDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }
}
