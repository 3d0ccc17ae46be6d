/*
 * Activity built on BaseSimpleActivity that does no setup or listener work of its own.
 */
package com.lanrorel.views.im;

import com.lanrorel.views.base.BaseSimpleActivity;

public class ChatingActivity extends BaseSimpleActivity {
	@Override
	protected int getContentViewId() {
		return 0;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}
}
