// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim.kit.contact;

import android.widget.ImageView;

public class YWContactHeadLoadHelper {

    /** No avatar download here: the default head is shown. */
    public void setCustomOrTribeHeadView(ImageView headView, int defaultResId, String avatarPath) {
        if (headView != null) {
            headView.setImageResource(defaultResId);
        }
    }
}
