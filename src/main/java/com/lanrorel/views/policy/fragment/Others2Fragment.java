/*
 * Lists a policy's detail entries and opens PolicyClauseActivity for the entry the user taps. The
 * entries arrive through the constructor's arguments and are read back in initView. initData then
 * sets up the RecyclerView and creates the adapter. setListener uses that adapter, so it must run
 * after initData. A tap on a row and a tap on one of its child views both open the clause screen
 * with the same entry id.
 */
package com.lanrorel.views.policy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanrorel.R;
import com.lanrorel.adapter.DetailOthersAdapter;
import com.lanrorel.model.PolicyDetailBean;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.policy.PolicyClauseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * The clause list comes through the constructor and is kept in the arguments, so a fragment rebuilt
 * by the system gets it back.
 */
@SuppressLint("ValidFragment")
public class Others2Fragment extends BaseSimpleFragment {

    @BindView(R.id.rv_detail_others)
    RecyclerView rvDetailOthers;

    private List<PolicyDetailBean.DetailListBean> detailList;
    private DetailOthersAdapter othersAdapter;

    public Others2Fragment() {
    }

    public Others2Fragment(List<PolicyDetailBean.DetailListBean> detailList) {
        Bundle args = new Bundle();
        // The cast needs a Serializable list such as an ArrayList; another list type throws
        // ClassCastException.
        args.putSerializable("detailList", (Serializable) detailList);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only the list is read here; the RecyclerView and adapter are set up afterwards in
        // initData.
        detailList = (List<PolicyDetailBean.DetailListBean>) getArguments().getSerializable("detailList");
    }

    @Override
    protected void initData() {
        rvDetailOthers.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        //为RecyclerView设置默认的增删动画
        rvDetailOthers.setItemAnimator(new DefaultItemAnimator());
        //true如果支持嵌套滑动，那么RecyclerView将设置为嵌套滑动的NestedScrollingChild。false禁用嵌套滑动测试期间的交互
        rvDetailOthers.setNestedScrollingEnabled(true);
        // The adapter uses the same list that the click handlers index, so an adapter position
        // always points at the matching entry.
        othersAdapter = new DetailOthersAdapter(R.layout.item_datail_others, detailList);
        rvDetailOthers.setAdapter(othersAdapter);
    }

    @Override
    protected void setListener() {
        othersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PolicyClauseActivity.class);
                // No header is added to this adapter, so position indexes detailList directly, and
                // an id of 7 is sent as "7".
                intent.putExtra("id", "" + detailList.get(position).getId());
                mActivity.jumpToOtherActivity(intent, false);

            }
        });
        // A tap on a child view inside a row opens the same clause screen as a tap on the row
        // itself.
        othersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, PolicyClauseActivity.class);
                intent.putExtra("id", "" + detailList.get(position).getId());
                mActivity.jumpToOtherActivity(intent, false);

            }
        });


    }
}
