/*
 * Shows a list of common recharge questions. initData shows a loading indicator and attaches a
 * QuestionAdapter with a footer to the RecyclerView over the list field, then requests the
 * questions. The request callback appends the parsed results to that same list and refreshes the
 * adapter. Tapping an item whose action URL contains http opens that URL in WebViewShareActivity,
 * with the item's title.
 */
package com.lanrorel.views.main.toolbar.recharge;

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
import com.lanrorel.adapter.QuestionAdapter;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.RechargeQuestionBean;
import com.lanrorel.params.RechargeQuestionParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class QuestionActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    private QuestionAdapter mAdapter;
    /**
     * Passed to the adapter in initData and filled in place by the request callback, which then
     * calls notifyDataSetChanged; the item click listener reads from it by position.
     */
    private List<RechargeQuestionBean.ResultBean> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initData() {
        // The indicator stays up until the request callback dismisses it, on success or on error.
        showLoading("加载中...");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("常见问题");
        tvIncludeRight.setVisibility(View.GONE);
        /*recyclerView的方法*/
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuestionAdapter(R.layout.item_question_list, list);
        rvQuestion.setItemAnimator(new DefaultItemAnimator());
        rvQuestion.setAdapter(mAdapter);
        mAdapter.addFooterView(getFootView());
        // Called last, after mAdapter exists, because the success callback calls
        // notifyDataSetChanged on it.
        getQuestionList();
    }

    @Override
    protected void setListener() {
        // Uses mAdapter, which initData assigns, so this must run after initData.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RechargeQuestionBean.ResultBean bean = list.get(position);
                String actionUrl = bean.getActionUrl();
                // Items with no URL, or with one that lacks http, do nothing when tapped; a URL
                // starting with https also passes, because it contains http.
                if (actionUrl != null && actionUrl.contains("http")) {
                    Intent it = new Intent(QuestionActivity.this, WebViewShareActivity.class);
                    it.putExtra("title", bean.getTitle());
                    it.putExtra("url", actionUrl);
                    jumpToOtherActivity(it, false);
                }
            }
        });
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private View getFootView() {
        View view = getLayoutInflater().inflate(R.layout.include_question_foot, null);
        return view;
    }

    //获取问题列表接口
    private void getQuestionList() {
        RechargeQuestionParams params = new RechargeQuestionParams();
        params.setProblemCode(1);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                RechargeQuestionBean info = JSON.parseObject(s, RechargeQuestionBean.class);
                // This local list shadows the field, which is why the next line qualifies the
                // field as QuestionActivity.this.list.
                List<RechargeQuestionBean.ResultBean> list = info.getResult();
                QuestionActivity.this.list.addAll(list);
                // Existing entries are kept and the new ones are appended after them before the
                // full refresh.
                mAdapter.notifyDataSetChanged();
                rvQuestion.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                // The second string argument is the message shown to the user.
                ToastUtils.showToast(QuestionActivity.this, s1);
            }
        });
    }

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
