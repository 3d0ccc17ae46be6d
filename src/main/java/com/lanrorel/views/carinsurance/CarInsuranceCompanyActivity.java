/*
 * Lists the insurers available in the car's city and records which one the user picks. initData
 * reads the CarInfoForDate passed in the intent, sets up the RecyclerView around an adapter, and
 * only then requests the companies for that city's code through MtopFactory. The success callback
 * swaps the server list into the adapter. Tapping a row writes that insurer into the same
 * CarInfoForDate, saves it as JSON in shared preferences under "car_info_for_date", and opens
 * OfferSelectActivity.
 */
package com.lanrorel.views.carinsurance;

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
import com.lanrorel.adapter.CarInsuranceCompanyAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.model.CarInsuranceCompanyBean;
import com.lanrorel.params.CarInsuranceCompanyParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CarInsuranceCompanyActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @BindView(R.id.rv_company)
    RecyclerView rvCompany;

    /**
     * Comes from the launching intent in initData. An item click adds the chosen insurer to it,
     * and the whole object is then saved to preferences.
     */
    private CarInfoForDate carInfoForDate;
    private String cityCode;

    /**
     * Only the adapter's starting list; setNewData later hands the adapter the server's list
     * instead.
     */
    private List<CarInsuranceCompanyBean.ResultBean> beanList = new ArrayList<>();
    private CarInsuranceCompanyAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_insurance_company;
    }

    @Override
    protected void initData() {
        // OfferCarInfoActivity registers itself with the same addTempActivity call.
        ActivityStack.getInstance().addTempActivity(this);

        // The launching intent must carry a CarInfoForDate under this key, because its city code
        // is read on the very next step.
        carInfoForDate = (CarInfoForDate) getIntent().getSerializableExtra("car_info_for_date");

        cityCode = carInfoForDate.getCityCode();

        tvIncludeTitle.setText("投保公司");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);

        tvIncludeRight.setVisibility(View.GONE);

        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        rvCompany.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CarInsuranceCompanyAdapter(R.layout.item_web_policy_list, beanList);
        rvCompany.setAdapter(mAdapter);
        // Keeps the adapter's load-more from firing when the rows don't fill the RecyclerView.
        mAdapter.disableLoadMoreIfNotFullPage(rvCompany);

        // Runs last, so the adapter already exists when the callback calls setNewData.
        getCompanyByCity();
    }

    @Override
    protected void setListener() {
        // mAdapter is created in initData, so initData has to run before this does.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData() gives the adapter's current rows, which after a successful request is
                // the server's list and not beanList.
                CarInsuranceCompanyBean.ResultBean resultBean = (CarInsuranceCompanyBean.ResultBean) adapter.getData().get(position);
                carInfoForDate.setCompanyName(resultBean.getInsurerName());
                carInfoForDate.setCompanyNo(resultBean.getInsurerCode());
                carInfoForDate.setCompanyUrl(resultBean.getPicUrl());
                // OfferCarInfoActivity parses the object back from this preference key, so the
                // insurer chosen here is what later screens read.
                SharedPrefsUtils.put(CarInsuranceCompanyActivity.this, "car_info_for_date", JSON.toJSONString(carInfoForDate));
                Intent intent = new Intent(CarInsuranceCompanyActivity.this, OfferSelectActivity.class);
                jumpToOtherActivity(intent, false);
            }
        });
    }

    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    private void getCompanyByCity() {

        // Both the success and the error callback dismiss this loading indicator.
        showLoading("加载中...");

        CarInsuranceCompanyParams param = new CarInsuranceCompanyParams();
        param.setCityCode(cityCode);

        MtopFactory.request(param, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject rspObj, String dataJsonArray) {
                dismissLoading();
                // The payload is parsed into CarInsuranceCompanyBean, and its result list replaces
                // the adapter's data. An empty list leaves no rows to show.
                CarInsuranceCompanyBean companyBean = JSON.parseObject(dataJsonArray, CarInsuranceCompanyBean.class);
                List<CarInsuranceCompanyBean.ResultBean> list = companyBean.getResult();
                mAdapter.setNewData(list);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject rspObj, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                // Only the server's message is shown. The list keeps whatever it held before.
                toast(errorMsg);
            }
        });
    }


}
