/*
 * Shows the header progress indicator while refreshing and hides it on reset. The pull,
 * pull-to-refresh and release-to-refresh hooks leave the view unchanged.
 */
package com.dallazo.android.windvane.view.pullrefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.dallazo.android.windvane.view.pullrefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

	
	public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

	}


	@Override
	protected void onPullImpl(float scaleOfLayout) {
	}

	@Override
	protected void pullToRefreshImpl() {

	}

	@Override
	protected void refreshingImpl() {
	    
		mHeaderProgress.setVisibility(View.VISIBLE);

	}

	@Override
	protected void releaseToRefreshImpl() {

	}

	@Override
	protected void resetImpl() {
	    
		// GONE rather than INVISIBLE also frees the indicator's layout space.
		mHeaderProgress.setVisibility(View.GONE);

	}

}
