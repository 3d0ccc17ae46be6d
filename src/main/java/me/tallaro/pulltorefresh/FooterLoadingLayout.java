/*
 * Footer below the content for pulling up to load more: it inflates its layout when the base
 * constructor asks for it, reports its content container's height as the distance to pull, and on
 * each state change shows the progress bar only while refreshing and picks the hint text for the
 * state, with NO_MORE_DATA getting its own message.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 上拉加载的底部：提示文字和进度
 */
public class FooterLoadingLayout extends LoadingLayout {

    /**
     * Assigned in createLoadingView, which runs inside the superclass constructor; these fields
     * must stay without initializers, which would run after super returns and reset them to null.
     */
    private View mContainer;
    private View mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createLoadingView(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_refresh_footer, null);
        mContainer = view.findViewById(R.id.refresh_footer_content);
        mProgressBar = view.findViewById(R.id.refresh_footer_progressbar);
        mHintView = (TextView) view.findViewById(R.id.refresh_footer_hint_textview);
        return view;
    }

    @Override
    public int getContentSize() {
        // Zero until the footer has been laid out.
        return mContainer.getHeight();
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mProgressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.GONE);
        if (curState == State.RELEASE_TO_REFRESH) {
            mHintView.setText(R.string.refresh_footer_hint_ready);
        } else if (curState == State.REFRESHING) {
            mHintView.setText(R.string.refresh_header_hint_loading);
        } else if (curState == State.NO_MORE_DATA) {
            mHintView.setText(R.string.refresh_footer_no_more_msg);
        } else {
            mHintView.setText(R.string.refresh_footer_hint_normal);
        }
    }
}
