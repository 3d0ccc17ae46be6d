/*
 * Shows the user's message list in a pull-to-refresh RecyclerView and opens a message's target
 * when it is tapped. initData builds the adapter over the result list and shows a loading
 * indicator. Each onResume and each pull-down refresh calls getMessageList. Its callback dismisses
 * the indicator, parses the JSON reply, either replaces the adapter's data or installs an
 * empty-state view, and then stops the refresh spinner. setListener uses mAdapter, so it needs
 * initData to have run first.
 */
package com.lanrorel.views.main;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.MeaasgeAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.MessageListBean;
import com.lanrorel.params.MessageListParams;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.tv_include_title) TextView tvIncludeTitle;
  @BindView(R.id.tv_include_right) TextView tvIncludeRight;
  @BindView(R.id.rv_message) RecyclerView rvMessage;
  @BindView(R.id.sl_message) SwipeRefreshLayout slMessage;
  private MeaasgeAdapter mAdapter;
  /**
   * Starts empty, so the adapter has no rows until the first reply arrives.
   */
  private List<MessageListBean.ResultBean> result = new ArrayList<>();

  @Override protected int getContentViewId() {
    return R.layout.activity_message;
  }

  @Override protected void initData() {
    setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
    tvIncludeTitle.setText("消息中心");
    tvIncludeRight.setVisibility(View.GONE);
    initRecyclerView();
    // The indicator is shown once here and is dismissed in both the success and the error callback
    // of getMessageList.
    showLoading("加载中...");
  }

  @Override protected void onResume() {
    super.onResume();
    // Fetching in onResume rather than in initData reloads the list every time the user comes back
    // to this screen, for example after opening a message.
    getMessageList();
    MobclickAgent.onResume(this);
  }

  @Override protected void setListener() {
    slMessage.setOnRefreshListener(this);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter's current data at the tapped position, so it matches
        // what setNewData last installed.
        MessageListBean.ResultBean item = (MessageListBean.ResultBean) adapter.getData().get(position);
        String actionUrl = item.getActionUrl();
        // Any action URL containing "http", which also covers "https", opens in the in-app web
        // view with the message title. Anything else is handed to ActionRouter.
        if (actionUrl.contains("http")) {
          Intent intent = new Intent(MessageActivity.this, WebViewShareActivity.class);
          intent.putExtra("is_message", true);
          intent.putExtra("title", item.getTitle());
          intent.putExtra("url", actionUrl);
          jumpToOtherActivity(intent, false);
        } else {
          ActionRouter.open(getApplicationContext(), actionUrl,false);
        }

      }
    });
  }

  @OnClick(R.id.iv_include_back) public void onViewClicked() {
    doBack();
  }

  private void initRecyclerView() {
    //设置刷新时动画的颜色
    slMessage.setColorSchemeColors(Color.BLUE, Color.RED);
    rvMessage.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    rvMessage.setItemAnimator(new DefaultItemAnimator());
    mAdapter = new MeaasgeAdapter(MessageActivity.this, R.layout.item_message_list, result);
    rvMessage.setAdapter(mAdapter);
    // Stops the adapter's load-more from triggering when the rows do not fill the RecyclerView.
    mAdapter.disableLoadMoreIfNotFullPage(rvMessage);
  }

  private void getMessageList() {
    MtopFactory.request(new MessageListParams(), new MtopInfoCallback() {
      @Override public void success(MtopResponse mtopResponse, IMTOPDataObject o, String s) {
        dismissLoading();
        MessageListBean messageListBean = JSON.parseObject(s, MessageListBean.class);
        List<MessageListBean.ResultBean> lists = messageListBean.getResult();

        if (lists.size() > 0) {
          mAdapter.setNewData(lists);
        } else {
          // With zero results, an empty-state layout is inflated with the message icon and text
          // and set on the adapter, which shows it when it has no rows.
          View view = getLayoutInflater().inflate(R.layout.empty_view_company, null);
          TextView message = (TextView) view.findViewById(R.id.tv_bar_empty);
          ImageView iv_baodan = (ImageView) view.findViewById(R.id.iv_bar_empty);
          iv_baodan.setImageDrawable(getResources().getDrawable(R.drawable.n_xiaoxi));
          message.setText("空空如也～ 暂时没有发现新消息");
          mAdapter.setEmptyView(view);
        }
        // The binding sets slMessage to null on unbind, so this check keeps a reply that arrives
        // after that from dereferencing it.
        if (slMessage != null) slMessage.setRefreshing(false);
      }

      @Override public void error(MtopResponse mtopResponse, IMTOPDataObject o, String s, String s1)
          throws Exception {
        dismissLoading();
        // s1 carries the error text shown to the user. The spinner is stopped on this path too, so
        // a failed pull-down does not keep spinning.
        toast(s1);
        if (slMessage != null) slMessage.setRefreshing(false);
      }
    });
  }

  @Override public void onRefresh() {
    // A pull-down re-runs the same request that onResume makes, and that request's callback stops
    // the spinner.
    getMessageList();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
