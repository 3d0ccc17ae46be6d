/*
 * Lists insurance companies sorted by letter, with a letter bar for jumping, a search box that
 * filters the adapter, and a phone dialog for each row. The boolean extra "is_add_policy" chooses
 * between two modes. In normal mode, the screen first shows the company JSON cached under "point"
 * in shared preferences and then refreshes it from the network. Add-policy mode skips the cache,
 * requests only enabled companies, and returns the tapped company's name and hotline as a result
 * instead of opening its web page. The cache path and the network path both sort the list and hand
 * it to the adapter the same way.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PointAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.framework.views.LetterBar;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PointBean;
import com.lanrorel.params.ListCompanyDto;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.policy.addpolicy.InputPolicyActivity;
import com.lanrorel.views.web.WebViewInsuranceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 保险公司列表，
 */
public class InsuranceCompanyActivity extends BaseSimpleActivity {

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.parkside)
    LetterBar parkside;
    @BindView(R.id.dialog)
    TextView dialog;

    /**
     * The current company list, replaced as a whole by the cached or fetched result and then
     * sorted in place.
     */
    private List<PointBean.DataBean.ResultBean> list = new ArrayList<>();
    private PointAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Mode flag read in initData before the cache check and the request, and checked again on
     * every item click.
     */
    private boolean isAddPolicy = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_insurance_point;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        edSearch.setHint("搜索保险公司");
        // The letter bar shows the touched letter in this text view.
        parkside.setTextView(dialog);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        listView.setLayoutManager(mLinearLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PointAdapter(R.layout.item_dot_list, 0);
        listView.setAdapter(mAdapter);
        // The empty layout shows whenever the adapter holds no rows, including before any data
        // arrives.
        View empty = getLayoutInflater().inflate(R.layout.empty_view_company, null);
        mAdapter.setEmptyView(empty);
        // Dismissed only in the request callbacks, so a cached list can appear while loading is
        // still shown.
        showLoading("加载中...");
        isAddPolicy = getIntent().getBooleanExtra("is_add_policy", false);
        if (!isAddPolicy) {
            //本地有网点
            String point = SharedPrefsUtils.get(this, "point", "").toString();
            if (!TextUtils.isEmpty(point)) {
                // The cached string is the raw reply stored by getCompanyList, so it parses into
                // the same type.
                PointBean.DataBean accidentCompanyDto = JSON.parseObject(point, PointBean.DataBean.class);
                list = accidentCompanyDto.getResult();
                Collections.sort(list, new LetterComparator());
                // The same two adapter calls as after a network reply, with the same sorted list.
                mAdapter.SetData(list);
                mAdapter.setNewData(list);
            }
        }
        getCompanyList();
    }

    @Override
    protected void setListener() {
        //            ***本地搜索***
        parkside.setOnTouchingLetterChangedListener(new LetterBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no matching company gives -1 and is ignored; otherwise that row
                // scrolls to the top with zero offset.
                int position = mAdapter.getPositionForSection(s);
                if (position != -1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the adapter with the full current text.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped item is read from the adapter's data at position i, not from the list
                // field.
                PointBean.DataBean.ResultBean data = (PointBean.DataBean.ResultBean) baseQuickAdapter.getData().get(i);
                if (isAddPolicy) {
                    Intent intent = new Intent(InsuranceCompanyActivity.this, InputPolicyActivity.class);
                    // The name goes under the key "is_add_policy" and the hotline under
                    // "input_phone"; whoever reads this result must use these keys.
                    intent.putExtra("is_add_policy", data.getName());
                    intent.putExtra("input_phone", data.getHotLine());
                    // The result is set before doBack so the calling screen receives it.
                    setResult(Activity.RESULT_OK, intent);
                    doBack();
                } else {
                    Intent intent = new Intent(InsuranceCompanyActivity.this, WebViewInsuranceActivity.class);
                    intent.putExtra("url", data.getActionUrl());
                    jumpToOtherActivity(intent, false);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                PointBean.DataBean.ResultBean data = (PointBean.DataBean.ResultBean) baseQuickAdapter.getData().get(i);
                // A child click opens the dial dialog for that row's hotline.
                showTelDialog(data.getHotLine());
            }
        });
    }

    private void getCompanyList() {
        ListCompanyDto listCompanyDto = new ListCompanyDto();
        //添加保单时只获取启用的保险公司列表
        if (isAddPolicy) {
            listCompanyDto.setAPI_NAME("com.dallazo.insurance.operation.client.service.CompanyService.listEnabledCompanyDto");
        }
        MtopFactory.request(listCompanyDto, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtop, String data) {
                dismissLoading();
                PointBean.DataBean accidentCompanyDto = JSON.parseObject(data, PointBean.DataBean.class);
                list = accidentCompanyDto.getResult();
                // Every item must return a non-null letter, or the sort throws.
                Collections.sort(list, new LetterComparator());
                mAdapter.SetData(list);
                mAdapter.setNewData(list);
                if (!isAddPolicy) {
                    // Only normal mode caches the raw reply, so the cache never holds the
                    // enabled-only subset.
                    SharedPrefsUtils.put(InsuranceCompanyActivity.this, "point", data);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtop, String errMsg, String msgVo) throws Exception {
                dismissLoading();
                // Shows the server-supplied message msgVo to the user.
                ToastUtils.show((Context) InsuranceCompanyActivity.this, (CharSequence) msgVo);
            }
        });
    }

    private void showTelDialog(String phone) {
        final Dialog telDialog = PopupWindowHelper.getInstance().createDialog((Context) InsuranceCompanyActivity.this, R.layout.dialog_tel);
        TextView tvPhone = (TextView) telDialog.findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        telDialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                startActivity(intent);
                telDialog.dismiss();
            }
        });
        telDialog.findViewById(R.id.btncancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telDialog.dismiss();
            }
        });
        telDialog.show();
    }

    @OnClick(R.id.iv_city_back)
    public void onViewClicked() {
        doBack();
    }

    /**
     * Raw Comparator that casts both arguments to ResultBean and orders them by String.compareTo
     * on the letter. This comparison is by character code and so case-sensitive: "B" sorts before
     * "a".
     */
    class LetterComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            PointBean.DataBean.ResultBean p1 = (PointBean.DataBean.ResultBean) o1;
            PointBean.DataBean.ResultBean p2 = (PointBean.DataBean.ResultBean) o2;
            return p1.getLetter().compareTo(p2.getLetter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
