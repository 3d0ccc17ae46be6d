/*
 * Edits or deletes one of the user's saved cars. initData reads the car passed in the intent and
 * fills the plate, frame and engine fields, the small/large toggle and the brand. cityid, id,
 * CarModel and CarType hold the state that the save request sends: clicks change CarType and the
 * brand picker changes CarModel. The brand list comes from a JSON string cached in shared
 * preferences under "car_brand". Save and delete each send one request and leave the screen on
 * success.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CarBrandBean;
import com.lanrorel.model.IllegalMyCarListBean;
import com.lanrorel.params.DeleteCarParams;
import com.lanrorel.params.SaveCarParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class EditCarActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.iv_edit_car_small)
    ImageView ivEditCarSmall;
    @BindView(R.id.iv_edit_car_big)
    ImageView ivEditCarBig;
    @BindView(R.id.tv_edit_car_no)
    TextView tvEditCarNo;
    @BindView(R.id.et_edit_car_chejia)
    EditText etEditCarChejia;
    @BindView(R.id.et_edit_car_engine)
    EditText etEditCarEngine;
    @BindView(R.id.tv_edit_car_type)
    TextView tvEditCarType;
    @BindView(R.id.ll_edit_car_small)
    LinearLayout llEditCarSmall;
    @BindView(R.id.ll_edit_car_big)
    LinearLayout llEditCarBig;


    /**
     * Copied from the passed car and sent back unchanged on save.
     */
    private String cityid;//城市id
    /**
     * Save and delete both send this as a decimal string, e.g. 42 becomes "42".
     */
    private int id;//车辆ID
    /**
     * Starts as the id of the car's current brand when found in the cached brand list, else empty;
     * a pick in the picker replaces it, and it is sent as is on save.
     */
    private String CarModel = "";//品牌
    /**
     * Always holds one of the two labels. initData resets it from the passed car.
     */
    private String CarType = "小型车辆";//车辆类型

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_car;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("车辆信息");
        tvIncludeRight.setText("删除");
        // The starting intent must carry a serializable car under "edit_car". Without it
        // resultBean is null and the getters below throw.
        IllegalMyCarListBean.ResultBean resultBean = (IllegalMyCarListBean.ResultBean) getIntent().getSerializableExtra("edit_car");
        cityid = resultBean.getCityid();
        id = resultBean.getId();
        tvEditCarNo.setText(resultBean.getPlateNumber());
        // This asks whether the small-car label contains the car's type, so a type equal to that
        // label, or any piece of it, selects small. Every other type selects large. Either way
        // CarType ends up as exactly one of the two labels.
        if ("小型车辆".contains(resultBean.getCarType())) {
            llEditCarSmall.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
            llEditCarBig.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
            ivEditCarSmall.setVisibility(View.VISIBLE);
            ivEditCarBig.setVisibility(View.GONE);
            CarType = "小型车辆";
        } else {
            llEditCarBig.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
            llEditCarSmall.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
            ivEditCarBig.setVisibility(View.VISIBLE);
            ivEditCarSmall.setVisibility(View.GONE);
            CarType = "大型车辆";
        }
        etEditCarChejia.setText(resultBean.getVnum());
        etEditCarEngine.setText(resultBean.getEgnum());
        // With no vehicle type, the brand text keeps its layout value and CarModel stays empty.
        IllegalMyCarListBean.ResultBean.VehicleTypeDtoBean vehicleTypeDto = resultBean.getVehicleTypeDto();
        if (vehicleTypeDto != null) {
            tvEditCarType.setText(vehicleTypeDto.getTypeName());
            CarModel = findBrandId(vehicleTypeDto.getTypeName());
        }
    }

    /**
     * Returns the id, as a string, of the first cached brand whose type name equals typeName; a
     * matching entry with id 7 gives "7". It returns an empty string when the cache is empty, the
     * list is missing or no name matches.
     */
    private String findBrandId(String typeName) {
        String car_brand = SharedPrefsUtils.get(this, "car_brand", "").toString();
        if (!TextUtils.isEmpty(car_brand)) {
            List<CarBrandBean.ResultBean> result = JSON.parseObject(car_brand, CarBrandBean.class).getResult();
            if (result != null) {
                for (CarBrandBean.ResultBean brand : result) {
                    if (TextUtils.equals(typeName, brand.getTypeName())) {
                        return brand.getId() + "";
                    }
                }
            }
        }
        return "";
    }

    @Override
    protected void setListener() {

    }


    /**
     * One handler serves all six clickable views and dispatches on the view's id. The small and
     * large cases repeat the styling from initData, so the highlighted box, the check image and
     * CarType stay in step.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_include_right, R.id.ll_edit_car_small,
            R.id.ll_edit_car_big, R.id.rl_edit_car_type, R.id.btn_edit_car_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                deleteDialog();
                break;

            case R.id.ll_edit_car_small:
                llEditCarSmall.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
                llEditCarBig.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
                ivEditCarSmall.setVisibility(View.VISIBLE);
                ivEditCarBig.setVisibility(View.GONE);
                CarType = "小型车辆";
                break;
            case R.id.ll_edit_car_big:
                llEditCarBig.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
                llEditCarSmall.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
                ivEditCarBig.setVisibility(View.VISIBLE);
                ivEditCarSmall.setVisibility(View.GONE);
                CarType = "大型车辆";
                break;
            case R.id.rl_edit_car_type:
                showCarBrandPicker();
                break;
            case R.id.btn_edit_car_save:
                // Only the frame number is required. Input made only of spaces counts as blank
                // because of trim.
                if ("".equals(etEditCarChejia.getText().toString().trim())) {
                    toast("请输入车架号");
                } else {
                    saveCar();
                }
                break;
        }
    }

    /**
     * Does nothing when no brand list is cached. A pick at index options1 sets both the shown name
     * and CarModel from the same entry, so the two always match. Tapping outside does not cancel
     * the picker.
     */
    private void showCarBrandPicker() {
        String car_brand = SharedPrefsUtils.get(this, "car_brand", "").toString();
        if (!TextUtils.isEmpty(car_brand)) {
            CarBrandBean carBrandBean = JSON.parseObject(car_brand, CarBrandBean.class);
            final List<CarBrandBean.ResultBean> result = carBrandBean.getResult();
            // 选项选择器
            OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(EditCarActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String brand = result.get(options1).getTypeName();
                    tvEditCarType.setText(brand);
                    CarModel = result.get(options1).getId() + "";
                    Logger.d("品牌", brand + CarModel);
                }
            })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(R.color.fc543a)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false).build();
            pvCustomOptions.setPicker(result);
            pvCustomOptions.show();
        }
    }

    //编辑车辆
    private void saveCar() {
        showLoading("加载中...");
        SaveCarParams saveCar = new SaveCarParams();
        saveCar.setPlateNumber(tvEditCarNo.getText().toString());
        saveCar.setVnum(etEditCarChejia.getText().toString().trim());//车架号
        saveCar.setEgnum(etEditCarEngine.getText().toString().trim());//发动机号
        saveCar.setCarModel(CarModel);//品牌
        saveCar.setCarType(CarType);//车辆类型
        saveCar.setCityid(cityid);
        saveCar.setId(id + "");
        MtopFactory.request(saveCar, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                doBack();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });
    }

    //删除车辆
    private void deleteCar() {
        showLoading("加载中...");
        DeleteCarParams deleteCar = new DeleteCarParams();
        deleteCar.setId(id + "");
        MtopFactory.request(deleteCar, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                toast("删除成功");
                doBack();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });
    }

    /**
     * On each finger-down, if the focused view is one of the listed edit texts, this hides the
     * soft keyboard and clears that focus. The event is then delivered as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardUtils.isEditTextWithId(view, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(EditCarActivity.this);
                KeyboardUtils.clearFocusById(view, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private int[] hideSoftByEditViewIds() {
        return new int[]{
                R.id.et_edit_car_chejia,
                R.id.et_edit_car_engine,
                R.id.et_second_car_engine

        };
    }

    //删除弹窗
    private void deleteDialog() {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除这个车牌吗？");
        dialog.setSureText("确认");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                deleteCar();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Resume and pause are both reported to the Umeng analytics agent, so it can track time spent
     * on this screen.
     */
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
