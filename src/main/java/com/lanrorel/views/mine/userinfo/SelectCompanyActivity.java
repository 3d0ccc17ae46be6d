/*
 * Lists all companies sorted by their first letter, with a side letter bar for jumping through the
 * list, and opens SelectChildCompanyActivity for the tapped company. initData joins the
 * ActivityStack temp group, sets up the RecyclerView with a PointAdapter and requests the company
 * list. On success the list is sorted with CompanyComparator and passed to the adapter.
 * setListener maps letter-bar touches to a scroll position taken from the adapter, and maps row
 * taps to an intent that carries the company's id, short name and code.
 */
package com.lanrorel.views.mine.userinfo;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PointAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.views.LetterBar;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PointBean;
import com.lanrorel.params.ListCompanyDto;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectCompanyActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.select_company_recycle_view)
    RecyclerView selectCompanyRecycleView;
    @BindView(R.id.parkside)
    LetterBar parkside;
    private LinearLayoutManager mLinearLayoutManager;
    private PointAdapter mAdapter;
    private List<PointBean.DataBean.ResultBean> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_company;
    }

    @Override
    protected void initData() {
        // The child screen joins the same temp group before it calls finishTempActivities after a
        // save.
        ActivityStack.getInstance().addTempActivity(this);

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);


        tvIncludeTitle.setText(getResources().getString(R.string.company));
        // Selection here only navigates, so the save button is hidden.
        tvIncludeRight.setVisibility(View.GONE);


        //RecyclerView initialization
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        selectCompanyRecycleView.setLayoutManager(mLinearLayoutManager);
        selectCompanyRecycleView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PointAdapter(R.layout.item_dot_list, 1);
        selectCompanyRecycleView.setAdapter(mAdapter);

        showLoading("加载中...");

        getCompanyList();

    }

    @Override
    protected void setListener() {
        parkside.setOnTouchingLetterChangedListener(new LetterBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // A result of -1 means no row has that letter, and nothing scrolls. An offset of 0
                // puts the matching row at the top.
                int position = mAdapter.getPositionForSection(letter);
                if (position != -1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which is the sorted list, so the position matches
                // the row that is shown.
                PointBean.DataBean.ResultBean bean = (PointBean.DataBean.ResultBean) adapter.getData().get(position);
                Intent intent = new Intent(SelectCompanyActivity.this, SelectChildCompanyActivity.class);
                // The child screen reads these with getStringExtra and parses company_id with
                // Integer.parseInt, so the id has to arrive as a numeric String.
                intent.putExtra("company_id", bean.getId());
                intent.putExtra("company_name", bean.getShortName());
                intent.putExtra("company_code", bean.getCode());
                jumpToOtherActivity(intent, false);
            }
        });
    }

    private void getCompanyList() {

        MtopFactory.request(new ListCompanyDto(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                if (!isFinishing()) {
                    dismissLoading();
                    PointBean.DataBean bean = JSON.parseObject(s, PointBean.DataBean.class);
                    // The list is sorted in place before SetData and setNewData receive it, so the
                    // adapter and the letter lookup both see the sorted order.
                    list = bean.getResult();
                    Collections.sort(list, new CompanyComparator());
                    mAdapter.SetData(list);

                    //adapter数据加载
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();

                    ToastUtils.show(SelectCompanyActivity.this, s1);
                }
            }
        });
    }

    //自定义比较器，用于对指定对象进行排序
    class CompanyComparator implements Comparator {
        /**
         * Orders by getLetter using String.compareTo; for example "B" against "A" gives a positive
         * value, so B comes after A. Collections.sort is stable, so companies with the same letter
         * keep the order the server sent.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            PointBean.DataBean.ResultBean point0 = (PointBean.DataBean.ResultBean) arg0;
            PointBean.DataBean.ResultBean point1 = (PointBean.DataBean.ResultBean) arg1;

            //按首字母比较
            int flag = point0.getLetter().compareTo(point1.getLetter());
            return flag;
        }

    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is started here and paused in onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
