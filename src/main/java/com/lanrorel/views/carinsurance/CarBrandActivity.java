/*
 * Shows the car insurance brand picker: a full brand list with a grid of hot brands as its header
 * and a letter index bar at the side. initData builds both adapters from list fields that this
 * class never assigns, so they start null. It then attaches the hot-brand grid as the list header
 * and starts the brand request, whose response fills both adapters. setListener runs after
 * initData and depends on it, because carBrandHeadAdapter is only created inside addHeadView. A
 * search, a hot-brand tap and a brand tap each open CarBrandTypeActivity: date_resource 0 carries
 * the trimmed search text, and 1 carries a brand id.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.CarBrandHeadAdapter;
import com.lanrorel.adapter.CarInsuranceBrandAdapter;
import com.lanrorel.framework.views.LetterBar;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.InsuranceCarBrandBean;
import com.lanrorel.params.GetAllCarBrandParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 车险车品牌
 */

public class CarBrandActivity extends BaseSimpleActivity {

    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.rv_car_brand)
    RecyclerView rvCarBrand;
    @BindView(R.id.lb_car_brand)
    LetterBar lbCarBrand;
    @BindView(R.id.dialog)
    TextView dialog;
    private LinearLayoutManager mLinearLayoutManager;
    private CarInsuranceBrandAdapter mAdapter;
    private CarBrandHeadAdapter carBrandHeadAdapter;
    private List<InsuranceCarBrandBean.AllListBean> allListBeen;
    private List<InsuranceCarBrandBean.HotListBean> hotListBeen;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_brand;
    }

    @Override
    protected void initData() {
        //顶部状态栏颜色
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        edSearch.setHint("请输入品牌车型或车型代码");
        // Hands the overlay TextView to the letter bar.
        lbCarBrand.setTextView(dialog);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvCarBrand.setLayoutManager(mLinearLayoutManager);
        rvCarBrand.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CarInsuranceBrandAdapter(R.layout.item_brand_list, allListBeen);
        rvCarBrand.setAdapter(mAdapter);
        // The header occupies the adapter's first rows, so any data position must be shifted by
        // getHeaderLayoutCount before scrolling to it.
        mAdapter.addHeaderView(addHeadView());
        //获取所有车品牌
        getCarBrand();
    }

    @Override
    protected void setListener() {
        //右边的索引
        lbCarBrand.setOnTouchingLetterChangedListener(new LetterBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 is treated as no matching brand and ignored. Otherwise the header
                // rows are added; for example, a data position of 5 with one header scrolls to row
                // 6, aligned to the top by the 0 offset.
                int position = mAdapter.getPositionForSection(s);
                if (position != -1) {
                    mLinearLayoutManager.scrollToPositionWithOffset(position + mAdapter.getHeaderLayoutCount(), 0);
                }
            }
        });
        //搜索
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false leaves every
                // other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(CarBrandActivity.this, CarBrandTypeActivity.class);
                    intent.putExtra("date_resource", 0);
                    intent.putExtra("car_search", edSearch.getText().toString().trim());
                    jumpToOtherActivity(intent, true);

                    return true;
                }
                return false;
            }
        });
        //点击热门车品牌
        carBrandHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the tapped adapter's own data, which the response
                // callback filled with hotList.
                InsuranceCarBrandBean.HotListBean hotListBean = (InsuranceCarBrandBean.HotListBean) adapter.getData().get(position);
                Intent intent = new Intent(CarBrandActivity.this, CarBrandTypeActivity.class);
                intent.putExtra("date_resource", 1);
                // The id is converted to a String before it is put in the extra, and it arrives
                // with date_resource 1, the same as a tap in the full list.
                intent.putExtra("car_id", hotListBean.getId() + "");
                jumpToOtherActivity(intent, true);
            }
        });
        //点击车品牌
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InsuranceCarBrandBean.AllListBean allListBean = (InsuranceCarBrandBean.AllListBean)
                        adapter.getData().get(position);
                Intent intent = new Intent(CarBrandActivity.this, CarBrandTypeActivity.class);
                intent.putExtra("date_resource", 1);
                intent.putExtra("car_id", allListBean.getId() + "");
                jumpToOtherActivity(intent, true);
            }
        });
    }

    @OnClick(R.id.iv_city_back)
    public void onViewClicked() {
        doBack();
    }

    //添加热门车品牌
    private View addHeadView() {
        // Inflated with a null parent, so the view takes no layout params from a parent at this
        // point; the adapter adds it as a header afterwards.
        View view = getLayoutInflater().inflate(R.layout.car_insurance_brand_head,
                null);
        RecyclerView rvBrandHead = (RecyclerView) view.findViewById(R.id.rv_brand_head);
        // Lays out the hot brands four per row.
        rvBrandHead.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                4));
        rvBrandHead.setItemAnimator(new DefaultItemAnimator());
        carBrandHeadAdapter = new CarBrandHeadAdapter(R.layout.item_car_brand_head,
                hotListBeen);
        rvBrandHead.setAdapter(carBrandHeadAdapter);
        return view;
    }

    //获取所有车品牌
    private void getCarBrand() {
        // Both the success and the error callback dismiss this loading indicator.
        showLoading("加载中...");
        GetAllCarBrandParams carBrandParams = new GetAllCarBrandParams();
        MtopFactory.request(carBrandParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject imtopDataObject, String jsonData) {
                dismissLoading();
                InsuranceCarBrandBean insuranceCarBrandBean = JSON.parseObject(jsonData,
                        InsuranceCarBrandBean.class);
                List<InsuranceCarBrandBean.AllListBean> allList = insuranceCarBrandBean.getAllList();
                List<InsuranceCarBrandBean.HotListBean> hotList = insuranceCarBrandBean.getHotList();
                // The full list goes to the adapter twice: once through its own SetData, and once
                // through setNewData, which replaces the rows it displays.
                mAdapter.SetData(allList);
                mAdapter.setNewData(allList);
                // The header grid is refreshed separately, because it has its own adapter.
                carBrandHeadAdapter.setNewData(hotList);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String code, String msg) throws Exception {
                dismissLoading();
                // The message passed to the error callback is shown to the user unchanged.
                toast(msg);
            }
        });
    }
}
