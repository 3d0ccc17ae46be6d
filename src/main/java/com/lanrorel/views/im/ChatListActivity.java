/*
 * Sets up a chat list screen: initData colours the status bar, makes this activity the
 * swipe-refresh listener, hides the header's right text, sets the title and then builds the
 * RecyclerView. initData reads the bound view fields, so those fields must already be bound when
 * it runs. chatListBeanList is given to the adapter as its rows, and this activity also takes the
 * adapter's load-more callbacks. A tap on the back icon leaves the screen through doBack.
 */
package com.lanrorel.views.im;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.model.ChatListBean;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
	@BindView(R.id.iv_include_back)
	ImageView ivIncludeBack;
	@BindView(R.id.tv_include_title)
	TextView tvIncludeTitle;
	@BindView(R.id.tv_include_right)
	TextView tvIncludeRight;
	@BindView(R.id.chat_list_recycle_view)
	RecyclerView chatListRecycleView;
	@BindView(R.id.chat_list_sl)
	SwipeRefreshLayout chatListSl;
	/**
	 * Passed to the adapter as its starting data when the list is built.
	 */
	private List<ChatListBean> chatListBeanList = new ArrayList<>();
	private RecycleViewAdapter recycleViewAdapter;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_chat_list;
	}

	@Override
	protected void initData() {
		//设置状态栏的背景色
		setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
		// A pull-down gesture on the list then calls onRefresh on this activity.
		chatListSl.setOnRefreshListener(this);
		tvIncludeRight.setVisibility(View.GONE);
		tvIncludeTitle.setText(getResources().getString(R.string.chat_list));

		// Runs last, after the header views are set up.
		this.initRecycleView();
	}

	/**
	 * 初始化视图和适配器
	 */
	private void initRecycleView() {
		// Gives a vertical one-column list, built with the application context rather than the
		// activity.
		chatListRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		// Keeps the list out of nested scrolling with any scrolling parent.
		chatListRecycleView.setNestedScrollingEnabled(false);
		chatListRecycleView.setItemAnimator(new DefaultItemAnimator());
		recycleViewAdapter = new RecycleViewAdapter(R.layout.chat_list_item,chatListBeanList);
		// Makes this activity's onLoadMoreRequested the callback when the list asks for more rows.
		recycleViewAdapter.setOnLoadMoreListener(this,chatListRecycleView);
		recycleViewAdapter.openLoadAnimation(4);
		chatListRecycleView.setAdapter(recycleViewAdapter);
	}

	@Override
	protected void setListener() {

	}

	@OnClick({R.id.iv_include_back, R.id.tv_include_right})
	public void onViewClicked(View view) {
		// The right text is bound to this handler too, but its id falls to default and does
		// nothing; initData also hides that view.
		switch (view.getId()) {
			case R.id.iv_include_back:
				/* 退出当前页面*/
				doBack();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMoreRequested() {

	}


	/**
	 * Binds each ChatListBean to one chat_list_item row; the library calls convert once for each
	 * row it shows.
	 */
	private class RecycleViewAdapter extends BaseQuickAdapter<ChatListBean,BaseViewHolder>{


		public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<ChatListBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, ChatListBean item) {

		}
	}
}
