/*
 * Supplies two views to the IM SDK's conversation list: a title bar and the screen shown when
 * there are no conversations. The title bar's back icon finishes the hosting fragment's activity,
 * and its right-side text is hidden. The empty view reuses a shared empty-state layout with a
 * fixed icon and message, and hides that layout's two extra prompts.
 */
package com.lanrorel.tools.im;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.lanrorel.R;

/**
 * 会话列表界面AOP定制,可以作定制界面之用
 */
public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义会话列表界面标题view
     */
    @Override
    public View getCustomConversationListTitle(final Fragment fragment, Context context, LayoutInflater inflater) {

        // Inflated without a parent, so the caller receives the unattached root view.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.im_ui_customsample_layout, null);
        TextView tv_view_toatl = (TextView) relativeLayout.findViewById(R.id.tv_include_title);
        tv_view_toatl.setText("咨询聊天");
        ImageView iv_include_back = (ImageView) relativeLayout.findViewById(R.id.iv_include_back);
        iv_include_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity closes the whole screen, not just the fragment.
                fragment.getActivity().finish();
            }
        });
        TextView tv_include_right = (TextView) relativeLayout.findViewById(R.id.tv_include_right);
        tv_include_right.setVisibility(View.GONE);
        return relativeLayout;

    }

    /**
     * 自定义会话列表为空时界面
     */
    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view_bar, null);
        TextView tv_bar_empty = (TextView) view.findViewById(R.id.tv_bar_empty);
        ImageView iv_bar_empty = (ImageView) view.findViewById(R.id.iv_bar_empty);
        iv_bar_empty.setImageDrawable(context.getResources().getDrawable(R.drawable.wuxinxiaoxi));
        tv_bar_empty.setText("OPPS，当前没有消息...");
        TextView tv_bar_empty_ask = (TextView) view.findViewById(R.id.tv_bar_empty_ask);
        // The shared empty layout also carries an ask prompt and a policy notice; both are hidden
        // so only the icon and message appear.
        tv_bar_empty_ask.setVisibility(View.GONE);
        TextView tv_policy_empty = (TextView) view.findViewById(R.id.tv_policy_empty);
        tv_policy_empty.setVisibility(View.GONE);
        return view;
    }
}
