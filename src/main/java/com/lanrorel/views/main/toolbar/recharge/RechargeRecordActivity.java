/*
 * Shows a paged list of recharge records under a header that summarises the record count and total
 * amount, loaded by two separate MtopFactory requests. initData attaches the adapter to the shared
 * list and starts both requests. Pull-to-refresh goes back to page 1 and repeats both requests,
 * and scrolling to the end increments mPageNo and asks for the next page. mRefresh records which
 * of these three modes started the current list request, and getRecordList's callbacks branch on
 * it to decide whether to replace or append rows and which refresh or load-more indicator to
 * release. Tapping a row opens RechargeRecordDetailActivity with that row's id.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.RechargeRecordAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.RechargeRecordBean;
import com.lanrorel.params.RechargeCountParams;
import com.lanrorel.params.RechargeRecordParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_recharge_record)
    RecyclerView rvRechargeRecord;
    @BindView(R.id.sl_recharge_record)
    SwipeRefreshLayout slRechargeRecord;

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * Header views created in getHead and rewritten by getRechargeCount's success callback.
     */
    private TextView amount;
    private TextView much;
    /**
     * One-based page number sent with each list request; a failed load-more decrements it again so
     * the same page is asked for next time.
     */
    private int mPageNo = 1;
    /**
     * Mode of the pending list request: 0 for the first load, 1 for pull-to-refresh, 2 for
     * load-more; set before the request and read in its callbacks.
     */
    private int mRefresh = 0;
    /**
     * Backing list handed to the adapter; callbacks change it in place and then notify the
     * adapter, so it must stay the same list object.
     */
    private List<RechargeRecordBean.ResultBean> list = new ArrayList<>();
    /**
     * Last summary values; until the count request returns, the header shows these defaults.
     */
    private int mCount = 0;
    private String mMoney = "0.00";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initData() {
        showLoading("加载中...");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("充值记录");
        tvIncludeRight.setVisibility(View.GONE);
        slRechargeRecord.setColorSchemeColors(Color.BLUE, Color.RED);
        rvRechargeRecord.setLayoutManager(new LinearLayoutManager(this));
        rechargeRecordAdapter = new RechargeRecordAdapter(this, R.layout.item_recharge_record_list, list);
        rvRechargeRecord.setItemAnimator(new DefaultItemAnimator());
        rvRechargeRecord.setAdapter(rechargeRecordAdapter);

        // The header is attached before the requests start, so amount and much already exist when
        // getRechargeCount's success writes to them.
        rechargeRecordAdapter.addHeaderView(getHead());

        getRechargeCount();
        getRecordList();
    }

    @Override
    protected void setListener() {
        slRechargeRecord.setOnRefreshListener(this);
        rechargeRecordAdapter.setOnLoadMoreListener(this);
        rechargeRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id goes out as the int extra "record", which
                // RechargeRecordDetailActivity reads back with a default of 0.
                int id = ((RechargeRecordBean.ResultBean) adapter.getData().get(position)).getId();
                Intent intent = new Intent(RechargeRecordActivity.this, RechargeRecordDetailActivity.class);
                intent.putExtra("record", id);
                jumpToOtherActivity(intent, false);
            }
        });
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void getRecordList() {

        RechargeRecordParams params = new RechargeRecordParams();
        params.setPageNo(mPageNo);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String ret) {
                dismissLoading();
                rvRechargeRecord.setVisibility(View.VISIBLE);

                // The whole response is parsed into RechargeRecordBean, whose result holds the
                // rows of the requested page.
                RechargeRecordBean data = JSON.parseObject(ret, RechargeRecordBean.class);

                List<RechargeRecordBean.ResultBean> result = data.getResult();

                // First load: replace the rows with page 1.
                if (0 == mRefresh) {
                    list.clear();
                    list.addAll(result);
                    rechargeRecordAdapter.notifyDataSetChanged();
                    rechargeRecordAdapter.disableLoadMoreIfNotFullPage(rvRechargeRecord);//不满一页时不允许加载更多

                } else if (1 == mRefresh) {
                    if (slRechargeRecord != null)
                        slRechargeRecord.setRefreshing(false);// 隐藏刷新
                    rechargeRecordAdapter.setEnableLoadMore(true);

                    list.clear();
                    list.addAll(result);
                    rechargeRecordAdapter.notifyDataSetChanged();

                } else {
                    if (slRechargeRecord != null)
                        slRechargeRecord.setEnabled(true);
                    if (result != null && result.size() > 0) {//加载更多完成
                        rechargeRecordAdapter.loadMoreComplete();
                    } else {//加载更多完成，并禁止加载更多，停止事件
                        rechargeRecordAdapter.loadMoreEnd(true);
                    }
                    if (result != null)
                        list.addAll(result);
                    rechargeRecordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String message) throws Exception {
                // Undo whatever the starting mode changed. For example, if the request for page 3
                // fails, mPageNo drops back to 2, so the next scroll asks for page 3 again and
                // loadMoreFail lets the user retry.
                if (1 == mRefresh) {
                    slRechargeRecord.setRefreshing(false);
                    rechargeRecordAdapter.setEnableLoadMore(true);
                }
                if (2 == mRefresh) {
                    slRechargeRecord.setEnabled(true);
                    mPageNo--;
                    rechargeRecordAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(message);
            }
        });
    }

    private void getRechargeCount() {
        RechargeCountParams params = new RechargeCountParams();

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String ret) {

                // org.json's optInt gives 0 when "count" is absent, and optDouble gives NaN when
                // "money" is absent.
                try {
                    JSONObject result = new JSONObject(ret);

                    mCount = result.optInt("count");
                    double money = result.optDouble("money");

                    // The formatter always shows exactly two decimals, rounds half-up and uses no
                    // grouping, for example 1234.5 becomes "1234.50" and 0.125 becomes "0.13"; the
                    // decimal separator follows the default locale.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(2);
                    nf.setMinimumFractionDigits(2);
                    nf.setRoundingMode(RoundingMode.HALF_UP);
                    nf.setGroupingUsed(false);
                    mMoney = nf.format(money);

                    // The header is filled in here because getHead only showed the defaults.
                    much.setText(mCount + "");
                    amount.setText(mMoney);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String s, String message) throws Exception {
                toast(message);
            }
        });
    }

    /**
     * The header is inflated with no parent, and its two text views are kept in fields so later
     * count responses can update them.
     */
    private View getHead() {
        View inflate = getLayoutInflater().inflate(R.layout.include_recharge_record_head, null);
        amount = (TextView) inflate.findViewById(R.id.tv_record_amount);
        much = (TextView) inflate.findViewById(R.id.tv_record_much);
        much.setText(mCount + "");
        amount.setText(mMoney);
        return inflate;
    }

    /**
     * Load-more is switched off so a next-page request can't start while page 1 is reloading; the
     * list callbacks switch it back on.
     */
    @Override
    public void onRefresh() {
        mPageNo = 1;
        mRefresh = 1;

        rechargeRecordAdapter.setEnableLoadMore(false);
        getRechargeCount();
        getRecordList();
    }

    /**
     * Swipe is switched off so a refresh can't start while the next page loads; mPageNo moves
     * forward before the request reads it.
     */
    @Override
    public void onLoadMoreRequested() {
        mPageNo++;
        mRefresh = 2;
        slRechargeRecord.setEnabled(false);

        getRecordList();
    }

    /**
     * Reports screen resume and pause to MobclickAgent analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
