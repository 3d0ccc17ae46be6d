/*
 * Shows the saved car and owner details as a read-only summary. initData parses the CarInfoForDate
 * that CarInsuranceCompanyActivity stored as JSON under "car_info_for_date" in shared preferences.
 * initView then copies its fields into the bound text views. Only the back icon responds to taps.
 */
package com.lanrorel.views.carinsurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;

public class OfferCarInfoActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_carinfo_city)
    TextView tvCarinfoCity;
    @BindView(R.id.rl_carinfo_city)
    RelativeLayout rlCarinfoCity;
    @BindView(R.id.tv_carinfo_carno1)
    TextView tvCarinfoCarno1;
    @BindView(R.id.edt_carinfo_person)
    TextView edtCarinfoPerson;
    @BindView(R.id.tv_carinfo_brand)
    TextView tvCarinfoBrand;
    @BindView(R.id.ll_carinfo_brand)
    RelativeLayout llCarinfoBrand;
    @BindView(R.id.edt_carinfo_chejia)
    TextView edtCarinfoChejia;
    @BindView(R.id.edt_carinfo_engine)
    TextView edtCarinfoEngine;
    @BindView(R.id.tv_carinfo_first_time)
    TextView tvCarinfoFirstTime;
    @BindView(R.id.tv_carinfo_hu_time)
    TextView tvCarinfoHuTime;
    @BindView(R.id.edt_carinfo_name)
    TextView edtCarinfoName;
    @BindView(R.id.edt_carinfo_id)
    TextView edtCarinfoId;
    @BindView(R.id.edt_carinfo_phone)
    TextView edtCarinfoPhone;

    @BindView(R.id.sv_car_info)
    ScrollView svCarInfo;

    /**
     * Rebuilt from preferences rather than from the intent, so it includes the insurer that was
     * saved when a company was picked.
     */
    private CarInfoForDate carInfoForDate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offer_car_info;
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addTempActivity(this);

        tvIncludeTitle.setText(getResources().getString(R.string.car_info));

        tvIncludeRight.setVisibility(View.GONE);

        // The preference must hold CarInfoForDate JSON, because initView reads from the parsed
        // object straight away. The empty-string default only matters when the key was never
        // written.
        carInfoForDate = JSON.parseObject(SharedPrefsUtils.get(this, "car_info_for_date", "").toString(), CarInfoForDate.class);

        initView();
    }

    private void initView() {
        tvCarinfoCity.setText(carInfoForDate.getCityName());
        tvCarinfoCarno1.setText(carInfoForDate.getLicenseNo());
        // The owner value is shown here and again in edtCarinfoName further down.
        edtCarinfoPerson.setText(carInfoForDate.getOwner());
        tvCarinfoBrand.setText(carInfoForDate.getBrandName());
        edtCarinfoChejia.setText(carInfoForDate.getFrameNo());
        edtCarinfoEngine.setText(carInfoForDate.getEngineNo());
        tvCarinfoFirstTime.setText(carInfoForDate.getFirstRegisterDate());
        // The trans date is filled in only when getIsTrans() is exactly 1. Any other value leaves
        // tvCarinfoHuTime with the text from the layout.
        if (carInfoForDate.getIsTrans() == 1)
            tvCarinfoHuTime.setText(carInfoForDate.getTransDate());
        edtCarinfoName.setText(carInfoForDate.getOwner());
        edtCarinfoId.setText(carInfoForDate.getIdCard());
        edtCarinfoPhone.setText(carInfoForDate.getPhone());
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_include_back})
    public void onViewClicked() {
        doBack();
    }
}
