/*
 * Shows a ranking list in a vertical RecyclerView. The base activity runs initData, which sets up
 * the title bar and adapter and then sends one request whose JSON response fills the adapter. Both
 * callbacks check isFinishing, so a response that arrives while the screen is closing does not
 * touch the loading indicator or the list.
 */
package com.lanrorel.views.main.toolbar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.RankingsAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.RankBean;
import com.lanrorel.params.RankParams;
import com.lanrorel.views.base.BaseSimpleActivity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class RankingsActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_rankings)
    RecyclerView rvRankings;


    private RankingsAdapter rankingsAdapter;//排行适配器


    @Override
    protected int getContentViewId() {
        return R.layout.activity_rankings;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("身价排行");
        tvIncludeRight.setVisibility(View.GONE);
        //排行
        rvRankings.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be attached before rank() runs, because the success callback calls
        // setNewData on it.
        rankingsAdapter = new RankingsAdapter(R.layout.item_rankings);
        rvRankings.setAdapter(rankingsAdapter);
        rank();

    }

    @Override
    protected void setListener() {

    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    //排行请求
    private void rank() {
        showLoading("正在加载中");
        MtopFactory.request(new RankParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                if (!isFinishing()) {
                    dismissLoading();
                    RankBean rankBean = JSON.parseObject(s, RankBean.class);
                    List<RankBean.ResultBean> result = rankBean.getResult();
                    rankingsAdapter.setNewData(result);

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    toast(errorMsg);
                }
            }
        });
    }

}
