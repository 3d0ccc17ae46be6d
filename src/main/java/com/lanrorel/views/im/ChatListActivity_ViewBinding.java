/*
 * Binds ChatListActivity's view fields and click handler to a view tree. The constructor finds
 * each required id under source, casts it and stores it on the target. For the back icon and the
 * right text it also adds a debouncing click listener that forwards to onViewClicked. unbind
 * undoes this: it nulls the fields, removes both listeners and clears target, so a second unbind
 * throws.
 */
package com.lanrorel.views.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ChatListActivity_ViewBinding<T extends ChatListActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept so that unbind can remove the click listener it added.
	 */
	private View ivIncludeBackView;
	private View tvIncludeRightView;

	@UiThread
	public ChatListActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string names the field and method in the error raised when the id is
		// missing from source.
		view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
		target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
		ivIncludeBackView = view;
		// Debounced, so a quick burst of taps reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// The title only needs a field and has no click handling.
		target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
		target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
		tvIncludeRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.chatListRecycleView = Utils.findRequiredViewAsType(source, R.id.chat_list_recycle_view, "field 'chatListRecycleView'", RecyclerView.class);
		target.chatListSl = Utils.findRequiredViewAsType(source, R.id.chat_list_sl, "field 'chatListSl'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so this check is what rejects a second call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivIncludeBack = null;
		target.tvIncludeTitle = null;
		target.tvIncludeRight = null;
		target.chatListRecycleView = null;
		target.chatListSl = null;

		// Removing the listeners stops the views from holding the activity through the anonymous
		// classes.
		ivIncludeBackView.setOnClickListener(null);
		ivIncludeBackView = null;
		tvIncludeRightView.setOnClickListener(null);
		tvIncludeRightView = null;

		this.target = null;
	}
}
