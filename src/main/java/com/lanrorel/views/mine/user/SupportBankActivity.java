/*
 * Shows the list of supported bank card types, first from a copy cached in shared preferences and
 * then from the server. The cached JSON is parsed into resultBeen, which backs the adapter, so a
 * cached list appears before any request returns. getBankList then fetches a fresh list. On
 * success it overwrites the cache with the raw response and replaces the adapter data. On error it
 * does nothing, so the cached list, or an empty list when nothing is cached, stays on screen.
 */
package com.lanrorel.views.mine.user;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BankAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.BankBean;
import com.lanrorel.params.BankParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class SupportBankActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_support_bank)
    RecyclerView rvSupportBank;
    /**
     * Backing list handed to BankAdapter and filled from the cache before the adapter is created.
     */
    private List<BankBean.ResultBean> resultBeen = new ArrayList<>();
    private BankAdapter bankAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_support_bank;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("支持银行卡类型");
        tvIncludeRight.setVisibility(View.GONE);

        // An empty default means nothing is cached yet, and the parse step below is skipped.
        Object objectBank = SharedPrefsUtils.get(this, "support_bank", "");
        String bankJson = objectBank.toString();
        if (!TextUtils.isEmpty(bankJson)) {
            BankBean bankBean = JSON.parseObject(bankJson, BankBean.class);

            resultBeen.clear();
            resultBeen.addAll(bankBean.getResult());
        }

        rvSupportBank.setLayoutManager(new LinearLayoutManager(this));
        rvSupportBank.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before getBankList runs, because the success callback writes to
        // it.
        bankAdapter = new BankAdapter(this, R.layout.item_bank, resultBeen);
        rvSupportBank.setAdapter(bankAdapter);

        getBankList();

    }

    @Override
    protected void setListener() {


    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void getBankList() {
        MtopFactory.request(new BankParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject response, String result) {

                // The raw response is stored unparsed, so the next visit parses it the same way
                // initData does.
                SharedPrefsUtils.put(SupportBankActivity.this, "support_bank", result);

                BankBean bankBean = JSON.parseObject(result, BankBean.class);
                List<BankBean.ResultBean> result1 = bankBean.getResult();
                // Replaces the adapter data with the server list.
                bankAdapter.setNewData(result1);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject response, String errorCode, String errorMsg) throws Exception {
            }
        });

    }
}
