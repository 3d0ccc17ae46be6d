/*
 * Header above the content for pulling down to refresh: it inflates its layout when the base
 * constructor asks for it and reports its content container's height as the pull distance needed.
 * On each state change it swaps the arrow for the progress bar while refreshing, turns the arrow
 * and changes the hint for release-to-refresh, and stamps the time when a refresh ends.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的头部：箭头、提示文字和最后更新时间
 */
public class HeaderLoadingLayout extends LoadingLayout {

    /**
     * Filled by createLoadingView during the superclass constructor, so none of these fields may
     * get an initializer, which would run afterwards and wipe them.
     */
    private View mHeaderContainer;
    private ImageView mArrowImageView;
    private View mProgressBar;
    private TextView mHintTextView;
    private View mTimeContainer;
    private TextView mTimeTextView;

    public HeaderLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup createLoadingView(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.widget_refresh_header, null);
        mHeaderContainer = view.findViewById(R.id.xlistview_header_content);
        mArrowImageView = (ImageView) view.findViewById(R.id.refresh_header_arrow);
        mProgressBar = view.findViewById(R.id.refresh_header_progressbar);
        mHintTextView = (TextView) view.findViewById(R.id.refresh_header_hint_textview);
        mTimeContainer = view.findViewById(R.id.ll_time_container);
        mTimeTextView = (TextView) view.findViewById(R.id.refresh_header_time);
        return view;
    }

    @Override
    public int getContentSize() {
        return mHeaderContainer.getHeight();
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // INVISIBLE rather than GONE keeps the space of both views in the layout while they swap.
        mArrowImageView.setVisibility(curState == State.REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // 松开即刷新时箭头朝上
        mArrowImageView.setRotation(curState == State.RELEASE_TO_REFRESH ? 180 : 0);
        if (curState == State.RELEASE_TO_REFRESH) {
            mHintTextView.setText(R.string.refresh_header_hint_ready);
        } else if (curState == State.REFRESHING) {
            mHintTextView.setText(R.string.refresh_header_hint_loading);
        } else {
            mHintTextView.setText(R.string.refresh_header_hint_normal);
        }
        // 刷新结束后显示本次更新的时间
        if (oldState == State.REFRESHING && curState == State.RESET) {
            // Only the step from REFRESHING to RESET, made by the refresh-complete call, stamps
            // the time as month-day hour:minute. A pull released early goes from PULL_TO_REFRESH
            // to RESET and keeps the old text. Once shown, the time row stays visible.
            mTimeTextView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
            mTimeContainer.setVisibility(View.VISIBLE);
        }
    }
}
