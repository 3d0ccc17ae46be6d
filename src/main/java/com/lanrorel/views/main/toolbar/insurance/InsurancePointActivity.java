/*
 * Shows a searchable list of insurance companies, grouped by letter, and opens the detail screen
 * for the one the user picks. initData first fills the adapter from the JSON last cached under the
 * "point" preference key and then requests a fresh list. The success callback sorts the new list,
 * replaces the adapter data and overwrites that cache, so cached rows stay visible until the
 * request returns. The letter bar, the search box and both row listeners all work on the same
 * PointAdapter. A row click passes the company code to InsurancePointDetailActivity as the "point"
 * extra.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.app.Dialog;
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
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.PointBean;
import com.lanrorel.params.ListCompanyDto;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 保险网点
 */

public class InsurancePointActivity extends BaseSimpleActivity {

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.parkside)
    LetterBar parkside;
    @BindView(R.id.dialog)
    TextView dialog;

    /**
     * setListener registers listeners on this adapter, so initData has to have created it first.
     */
    private PointAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the current sorted company list; each parse replaces it as a whole rather than
     * appending to it.
     */
    private List<PointBean.DataBean.ResultBean> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_insurance_point;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        edSearch.setHint("搜索保险网点");

        parkside.setTextView(dialog);
        mLinearLayoutManager=new LinearLayoutManager(getApplicationContext());
        listView.setLayoutManager(mLinearLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PointAdapter(R.layout.item_dot_list,1);
        listView.setAdapter(mAdapter);

        // The cached value is the raw response body that getCompanyList stored. An empty string
        // means nothing is cached yet, and the list stays empty until the request succeeds.
        String data =  SharedPrefsUtils.get(InsurancePointActivity.this,"point","").toString();
        if (!TextUtils.isEmpty(data)){
            PointBean.DataBean pointBean = JSON.parseObject(data, PointBean.DataBean.class);
            list = pointBean.getResult();
            // Sorts by each entry's letter with String.compareTo, so entries sharing a letter sit
            // next to each other, e.g. every "B" entry comes before any "C" entry.
            Collections.sort(list,new LetterComparator());
            mAdapter.SetData(list);
            mAdapter.setNewData(list);
        }

        // The loading indicator is shown even when cached rows are already on screen; both request
        // callbacks dismiss it.
        showLoading("加载中...");
        getCompanyList();
    }

    @Override
    protected void setListener() {
        parkside.setOnTouchingLetterChangedListener(new LetterBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 is treated as no entry for the touched letter, and the list is
                // left where it is.
                int position = mAdapter.getPositionForSection(s);
                if (position != -1) {
                    // An offset of 0 puts the matched row at the top of the viewport.
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change passes the full current text to the adapter's filter.
                mAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String code = ((PointBean.DataBean.ResultBean) adapter.getData().get(position)).getCode();
                Intent intent = new Intent(InsurancePointActivity.this, InsurancePointDetailActivity.class);
                // The detail screen reads this extra back as the company code it sends with each
                // page request.
                intent.putExtra("point", code);
                jumpToOtherActivity(intent, false);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PointBean.DataBean.ResultBean resultBean = (PointBean.DataBean.ResultBean) adapter.getData().get(position);
                // Any child click on a row opens the dial prompt for that company's hotline,
                // whichever child view was hit.
                showTelDialog(resultBean.getHotLine());
            }
        });
    }

    /**
     * 获取保险公司列表
     */
    private void getCompanyList() {
        MtopFactory.request(new ListCompanyDto(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                // The list, the adapter and the cache are all updated from the same body, so the
                // next launch first shows this response.
                PointBean.DataBean pointBean = JSON.parseObject(data, PointBean.DataBean.class);
                list = pointBean.getResult();
                Collections.sort(list,new LetterComparator());
                mAdapter.SetData(list);
                mAdapter.setNewData(list);
                SharedPrefsUtils.put(InsurancePointActivity.this,"point",data);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                // The failure text comes from the fourth callback argument, and rows already shown
                // from the cache stay on screen.
                ToastUtils.showToast(InsurancePointActivity.this, s1);
            }
        });
    }

    /**
     * Raw Comparator, so both arguments are cast to ResultBean; it is used only for the two sorts
     * of the company list.
     */
    class LetterComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            PointBean.DataBean.ResultBean a = (PointBean.DataBean.ResultBean) lhs;
            PointBean.DataBean.ResultBean b = (PointBean.DataBean.ResultBean) rhs;
            // 根据拼音进行排序
            return a.getLetter().compareTo(b.getLetter());
        }
    }

    private void showTelDialog(final String telNumber){
        // Dial confirmation: the number is shown in the dialog and is passed to the dialer only
        // when OK is pressed.
        final Dialog telDialog = PopupWindowHelper.getInstance().createDialog(this,R.layout.dialog_tel);
        TextView tv_number = (TextView) telDialog.findViewById(R.id.tv_phone);
        tv_number.setText(telNumber);
        telDialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent a = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telNumber));
                startActivity(a);
                telDialog.dismiss();
            }
        });
        telDialog.findViewById(R.id.btncancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telDialog.dismiss();
            }
        });
        telDialog.show();
    }

    @OnClick(R.id.iv_city_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking pairs this call with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
