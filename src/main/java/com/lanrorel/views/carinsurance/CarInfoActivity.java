/*
 * Collects vehicle and owner details for a car insurance quote and passes them to the insurer
 * selection screen. On start it fills the form from the server, either by looking up the plate
 * number from the intent or by recognising a driving licence image URL. Both requests parse the
 * reply into a CarInfoBean plus a list of candidate vehicle models (mList), and initView then
 * fills the fields. The user can change the city, pick a plate prefix from a two-level picker
 * built from cached JSON, choose a brand and pick dates. Brand choices also arrive through
 * onEvent, and toNextActivity validates everything before moving on.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.BrandSelectEvent;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CarInfoBean;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.model.CarInfoTypeBean;
import com.lanrorel.model.CarNoBean;
import com.lanrorel.model.CityBean;
import com.lanrorel.params.CarInfoParams;
import com.lanrorel.params.DrivingLicenceParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.SelectCityActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.sv_car_info)
    ScrollView svCarInfo;
    @BindView(R.id.tv_carinfo_city)
    TextView tvCarinfoCity;
    @BindView(R.id.tv_carinfo_carno1)
    TextView tvCarinfoCarno1;
    @BindView(R.id.edt_carinfo_carno2)
    EditText edtCarinfoCarno2;
    @BindView(R.id.edt_carinfo_person)
    EditText edtCarinfoPerson;
    @BindView(R.id.tv_carinfo_brand)
    TextView tvCarinfoBrand;
    @BindView(R.id.edt_carinfo_chejia)
    EditText edtCarinfoChejia;
    @BindView(R.id.edt_carinfo_engine)
    EditText edtCarinfoEngine;
    @BindView(R.id.tv_carinfo_first_time)
    TextView tvCarinfoFirstTime;
    @BindView(R.id.tv_carinfo_hu_time)
    TextView tvCarinfoHuTime;
    @BindView(R.id.edt_carinfo_name)
    EditText edtCarinfoName;
    @BindView(R.id.edt_carinfo_id)
    EditText edtCarinfoId;
    @BindView(R.id.edt_carinfo_phone)
    EditText edtCarinfoPhone;
    @BindView(R.id.btn_carinfo_next)
    Button btnCarinfoNext;
    /**
     * Rebuilt on every date icon click. The finish button in the picker's custom layout calls this
     * field, so it must always hold the picker currently being shown.
     */
    private TimePickerView pvCustomTime;

    /**
     * Level-one labels for the plate-prefix picker, filled by showCarNoPicker in "shortName
     * cityName" form.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Index i holds the child labels of options1Items entry i, so the two lists must stay the same
     * length for the cascade to line up.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Parsed plate-prefix tree. The picker callback indexes into it with the positions chosen in
     * options1Items and options2Items, so it must match the data those lists were built from.
     */
    private CarNoBean carNoBean;
    /**
     * Candidate models from the lookup reply. When non-empty, the brand row opens the model
     * chooser with this list, and initView uses its first entry as the default brand.
     */
    private List<CarInfoTypeBean.ResultBean> mList = new ArrayList<>();
    /**
     * Both brand fields start empty, so validation blocks until initView or onEvent sets them.
     */
    private String brandName = "";
    private String brandCode = "";
    private String carNo;
    private String carCity;
    private String cityCode;
    /**
     * Stays empty until a lookup reply arrives, then is handed unchanged to the next screen.
     */
    private String responseNo = "";
    /**
     * Null until initView reads it from the reply's dto.
     */
    private String orderNo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_info;
    }

    @Override
    protected void initData() {
        ActivityStack.getInstance().addTempActivity(this);
        tvIncludeTitle.setText("示例车险");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        // An empty or missing plate number makes the screen fall back to licence recognition using
        // the car_licence URL. Otherwise it looks the vehicle up by plate.
        carNo = intent.getStringExtra("car_no");
        carCity = intent.getStringExtra("car_no_city");
        tvCarinfoCity.setText(carCity);
        // May be null if the caller passed none. Validation then asks the user to choose a city.
        cityCode = intent.getStringExtra("car_no_city_code");
        if (TextUtils.isEmpty(carNo)) {
            //识别行驶证
            getDrivingLicence(intent.getStringExtra("car_licence"));

        } else {//获取车辆信息
            getCarInfo();
        }

    }

    @Override
    protected void setListener() {
        edtCarinfoCarno2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // initView always sets a five-character suffix. Any edit that leaves fewer than
                // five characters therefore wipes the owner, engine and frame values that came
                // with the looked-up plate.
                if (s.length() < 5) {
                    edtCarinfoPerson.setText("");
                    edtCarinfoEngine.setText("");
                    edtCarinfoChejia.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.rl_carinfo_city, R.id.tv_carinfo_carno1,
            R.id.ll_carinfo_brand, R.id.iv_carinfo_first_time,
            R.id.iv_carinfo_hu_time, R.id.btn_carinfo_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.rl_carinfo_city:
                String nowCity = "";
                // The stored location is a comma-separated string, and its first part is used only
                // when there are at least two parts. For example, "Hangzhou,x" gives "Hangzhou",
                // while a value without a comma gives an empty string.
                String city = SharedPrefsUtils.get(this, "main_location", "").toString();
                if (!TextUtils.isEmpty(city)) {
                    String[] split = city.split(",");
                    if (split.length >= 2){
                        nowCity = split[0];
                    }
                }
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("now_city", nowCity);
                intent.putExtra("is_car_insurance", true);
                // Request code 100 is the one onActivityResult checks for the chosen city.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.tv_carinfo_carno1:
                // The option lists must be built before showPickerView reads them, so the order of
                // these two calls matters.
                showCarNoPicker();
                showPickerView();
                break;
            case R.id.ll_carinfo_brand:
                // With candidates from the lookup, the user picks among them (date_resource 2).
                // Without candidates, the full brand screen opens instead.
                if (mList != null && mList.size() > 0) {
                    Intent intent1 = new Intent(CarInfoActivity.this, CarBrandTypeActivity.class);
                    intent1.putExtra("car_brand", (Serializable) mList);
                    intent1.putExtra("date_resource", 2);
                    jumpToOtherActivity(intent1, false);
                } else {
                    Intent intent2 = new Intent(CarInfoActivity.this, CarBrandActivity.class);
                    jumpToOtherActivity(intent2, false);
                }
                break;
            case R.id.iv_carinfo_first_time:
                // A fresh picker is built per click so that its callback writes into the date
                // field that belongs to the tapped icon.
                initCustomTimePicker(view.getId());
                pvCustomTime.show();
                break;
            case R.id.iv_carinfo_hu_time:
                initCustomTimePicker(view.getId());
                pvCustomTime.show();
                break;
            case R.id.btn_carinfo_next:
                toNextActivity();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the city request is handled. The returned intent is then expected
        // to carry a "city" bean, whose name and code replace the current ones.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CityBean.DataBean.ResultBean bean = (CityBean.DataBean.ResultBean) data.getSerializableExtra("city");
            carCity = bean.getName();
            tvCarinfoCity.setText(carCity);
            cityCode = bean.getCode();
        }
    }

    /**
     * Sends the plate number as licenseNo. The reply is read twice: fastjson builds the
     * CarInfoBean, and org.json walks the "list" array for model candidates.
     */
    private void getCarInfo() {
        showLoading("加载中...");
        CarInfoParams params = new CarInfoParams();
        params.setLicenseNo(carNo);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                dismissLoading();

                CarInfoBean carInfoBean = JSON.parseObject(response, CarInfoBean.class);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    JSONObject item;
                    // optString returns an empty string for a missing key, so absent fields become
                    // "" rather than null. Items are appended to mList, which this method does not
                    // clear first.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CarInfoTypeBean.ResultBean resultBean = new CarInfoTypeBean.ResultBean();
                        item = jsonArray.optJSONObject(i);
                        resultBean.setBrandCode(item.optString("brandCode"));
                        resultBean.setBrandName(item.optString("brandName"));
                        resultBean.setEngineDesc(item.optString("engineDesc"));
                        resultBean.setFamilyName(item.optString("familyName"));
                        resultBean.setGearboxType(item.optString("gearboxType"));
                        resultBean.setImportFlag(item.optString("importFlag"));
                        resultBean.setNewCarPrice(item.optString("newCarPrice"));
                        resultBean.setPurchasePrice(item.optString("purchasePrice"));
                        resultBean.setPurchasePriceTax(item.optString("purchasePriceTax"));
                        resultBean.setRemark(item.optString("remark"));
                        resultBean.setSeat(item.optString("seat"));
                        resultBean.setStandardName(item.optString("standardName"));
                        resultBean.setParentVehName(item.optString("parentVehName"));
                        resultBean.setVehicleFgwName(item.optString("vehicleFgwName"));

                        mList.add(resultBean);
                    }
                    // initView, which also makes the form's scroll view visible, runs only after
                    // the reply has been read by org.json without a JSONException.
                    initView(carInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String errors, String errorStr)
                    throws Exception {
                dismissLoading();
                // errorStr is shown to the user as is.
                toast(errorStr);
            }
        });
    }

    /**
     * Handles the reply exactly like getCarInfo. Only the request differs: it sends the licence
     * image URL for recognition instead of a plate number.
     */
    private void getDrivingLicence(String url) {
        showLoading("识别中...");
        DrivingLicenceParams params = new DrivingLicenceParams();
        params.setUrl(url);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                dismissLoading();
                CarInfoBean carInfoBean = JSON.parseObject(response, CarInfoBean.class);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    JSONObject item;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CarInfoTypeBean.ResultBean resultBean = new CarInfoTypeBean.ResultBean();
                        item = jsonArray.optJSONObject(i);
                        resultBean.setBrandCode(item.optString("brandCode"));
                        resultBean.setBrandName(item.optString("brandName"));
                        resultBean.setEngineDesc(item.optString("engineDesc"));
                        resultBean.setFamilyName(item.optString("familyName"));
                        resultBean.setGearboxType(item.optString("gearboxType"));
                        resultBean.setImportFlag(item.optString("importFlag"));
                        resultBean.setNewCarPrice(item.optString("newCarPrice"));
                        resultBean.setPurchasePrice(item.optString("purchasePrice"));
                        resultBean.setPurchasePriceTax(item.optString("purchasePriceTax"));
                        resultBean.setRemark(item.optString("remark"));
                        resultBean.setSeat(item.optString("seat"));
                        resultBean.setStandardName(item.optString("standardName"));
                        resultBean.setParentVehName(item.optString("parentVehName"));
                        resultBean.setVehicleFgwName(item.optString("vehicleFgwName"));

                        mList.add(resultBean);
                    }
                    initView(carInfoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String errors,
                              String errorStr) throws Exception {
                dismissLoading();
                toast(errorStr);
            }
        });
    }

    private void initCustomTimePicker(int viewId) {

        // The picker opens on today's date through setDate.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // viewId is captured from the click, so the same builder code serves both the
                // first-registration and transfer date fields.
                switch (viewId) {
                    case R.id.iv_carinfo_first_time:
                        tvCarinfoFirstTime.setText(DateUtils.format(date));
                        break;
                    case R.id.iv_carinfo_hu_time:
                        tvCarinfoHuTime.setText(DateUtils.format(date));
                        break;
                }

            }
        })
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the date on the wheels to onTimeSelect,
                                // which formats it into the chosen field, and then the picker is
                                // closed.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(0xFFFF0000)
                .build();
    }

    /**
     * The licence number must have at least seven characters. The first two go to the prefix view
     * and characters 2 to 6 to the suffix, so "AB12345" becomes "AB" and "12345". The owner and
     * name fields both get dto.getName(), so their later equality check passes unless the user
     * edits one of them.
     */
    private void initView(CarInfoBean carInfoBean) {
        orderNo = carInfoBean.getDto().getOrderNo();
        svCarInfo.setVisibility(View.VISIBLE);
        CarInfoBean.DtoBean dtoBean = carInfoBean.getDto();
        tvCarinfoCarno1.setText(dtoBean.getLicenseNo().substring(0, 2));
        // This text is always five characters long, so the text watcher does not clear the owner,
        // frame and engine fields that are filled next.
        edtCarinfoCarno2.setText(dtoBean.getLicenseNo().substring(2, 7));
        edtCarinfoPerson.setText(dtoBean.getName());
        tvCarinfoBrand.setText(dtoBean.getBrandName());
        edtCarinfoChejia.setText(dtoBean.getFrameNo());
        edtCarinfoEngine.setText(dtoBean.getEngineNo());
        tvCarinfoFirstTime.setText(dtoBean.getFirstRegisterDate());
        edtCarinfoName.setText(dtoBean.getName());
        edtCarinfoPhone.setText(dtoBean.getPhone());
        edtCarinfoId.setText(dtoBean.getIdCard());
        responseNo = carInfoBean.getDto().getResponseNo();

        // With no brand in the dto, the first candidate is used and labelled brandName +
        // engineDesc + familyName + " " + seat + "座". For example, "X", "1.6L", "Y" and "5" give
        // "X1.6LY 5座". With no candidates either, brandName and brandCode keep their earlier
        // values.
        if (TextUtils.isEmpty(carInfoBean.getDto().getBrandName())) {
            if (mList.size() > 0) {
                CarInfoTypeBean.ResultBean resultBean = mList.get(0);
                tvCarinfoBrand.setText(resultBean.getBrandName() +
                        resultBean.getEngineDesc() +
                        resultBean.getFamilyName() + " " + resultBean.getSeat() + "座");
                brandName = resultBean.getBrandName();
                brandCode = resultBean.getBrandCode();
            }
        } else {
            // The label joins the brand name and code with no separator.
            tvCarinfoBrand.setText(carInfoBean.getDto().getBrandName() + carInfoBean.getDto()
                    .getBrandCode());
            brandName = carInfoBean.getDto().getBrandName();
            brandCode = carInfoBean.getDto().getBrandCode();
        }

    }

    /**
     * Reads the "car_no" JSON from shared preferences. If it is empty, carNoBean and both option
     * lists are left as they were.
     */
    private void showCarNoPicker() {
        String json = SharedPrefsUtils.get(this, "car_no", "").toString();
        if (!TextUtils.isEmpty(json)) {
            carNoBean = JSON.parseObject(json, CarNoBean.class);

            for (int i = 0; i < carNoBean.getResult()
                    .size(); i++) {
                options1Items.add(carNoBean.getResult().get(i)
                        .getShortName() + " " + carNoBean.getResult().get(i).getCityName());
                ArrayList<String> literacy = new ArrayList<>();
                for (int j = 0; j < carNoBean.getResult().get(i)
                        .getChildRen().size(); j++) {
                    literacy.add(carNoBean.getResult().get(i)
                            .getChildRen().get(j).getShortName() + " " + carNoBean.getResult().get(i).getChildRen().get(j).getCityName());
                }
                options2Items.add(literacy);
            }
        }
    }

    /**
     * 弹出车牌号选择器
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen positions map back into carNoBean, and only the child's shortName is
                // shown. Owner, engine and frame are cleared because they belonged to the previous
                // plate.
                tvCarinfoCarno1.setText(carNoBean.getResult().get(options1)
                        .getChildRen().get(option2).getShortName());
                edtCarinfoPerson.setText("");
                edtCarinfoEngine.setText("");
                edtCarinfoChejia.setText("");
            }
        }).setTitleText("车牌号选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setOutSideCancelable(false).build();
        // Two-level cascade: choosing a level-one entry shows its matching list from
        // options2Items.
        pvOptions.setPicker(options1Items, options2Items);//设置级联数据
        pvOptions.show();
    }

    /**
     * Checks run in a fixed order: city code, plate prefix, plate suffix, owner, brand name and
     * code, frame, engine, first registration date, name, phone, ID, and then owner equals name.
     * The first failure shows its toast and stops. The transfer date is optional.
     */
    private void toNextActivity() {
        String carNo1 = tvCarinfoCarno1.getText().toString();
        String carNo2 = edtCarinfoCarno2.getText().toString().trim();
        String firstTime = tvCarinfoFirstTime.getText().toString();
        String huTime = tvCarinfoHuTime.getText().toString();
        String chejia = edtCarinfoChejia.getText().toString().trim();
        String engine = edtCarinfoEngine.getText().toString().trim();
        String person = edtCarinfoPerson.getText().toString().trim();
        String phone = edtCarinfoPhone.getText().toString().trim();
        String id = edtCarinfoId.getText().toString().trim();
        String name = edtCarinfoName.getText().toString().trim();
        String currentCity = tvCarinfoCity.getText().toString().trim();

        if (TextUtils.isEmpty(cityCode)){
            toast("请选择投保城市");
        } else if (TextUtils.isEmpty(carNo1)) {
            toast("请正确输入车牌号");
        } else if (TextUtils.isEmpty(carNo2)) {
            toast("请正确输入车牌号");
        } else if (TextUtils.isEmpty(person)) {
            toast("请输入车主");
        } else if (TextUtils.isEmpty(brandName) || TextUtils.isEmpty(brandCode)) {
            toast("请选择品牌车型");
        } else if (TextUtils.isEmpty(chejia)) {
            toast("请输入车架号");
        } else if (TextUtils.isEmpty(engine)) {
            toast("请输入发动机号");
        } else if (TextUtils.isEmpty(firstTime)) {
            toast("请选择初登日期");
        } else if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
        } else if (TextUtils.isEmpty(phone)) {
            toast("请输入电话号码");
        } else if (TextUtils.isEmpty(id)) {
            toast("请输入身份证号");
        } else if (!name.equals(person)) {
            toast("请检查车主与姓名是否一致");
        } else {
            int isTrans = 0;
            // isTrans is 1 when a transfer date was picked and 0 otherwise. transDate is passed as
            // shown, which is empty in the 0 case.
            if (TextUtils.isEmpty(huTime)) {
                //未过户
                isTrans = 0;
            } else {
                //已过户
                isTrans = 1;
            }
            CarInfoForDate date = new CarInfoForDate();
            // The full plate is rebuilt from the prefix text and the trimmed suffix.
            date.setLicenseNo(carNo1 + carNo2);
            date.setBrandCode(brandCode);
            date.setIsTrans(isTrans);
            date.setTransDate(huTime);
            date.setFirstRegisterDate(firstTime);
            date.setResponseNo(responseNo);
            date.setFrameNo(chejia);
            date.setEngineNo(engine);
            date.setBrandName(brandName);
            date.setCityCode(cityCode);
            date.setOwner(person);
            date.setPhone(phone);
            date.setIdCard(id);
            // Taken from the displayed city text, which initData and onActivityResult keep in step
            // with cityCode.
            date.setCityName(currentCity);
            date.setOrderNo(orderNo);

            Intent intent1 = new Intent(CarInfoActivity.this, CarInsuranceCompanyActivity.class);
            intent1.putExtra("car_info_for_date", date);
            jumpToOtherActivity(intent1, false);
        }
    }

    /**
     * Runs on the main thread and overwrites both brand fields and the label. A brand chosen here
     * therefore replaces whatever initView set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BrandSelectEvent brandSelectEvent) {
        brandName = brandSelectEvent.getBrandName();
        brandCode = brandSelectEvent.getBrandCode();
        tvCarinfoBrand.setText(brandSelectEvent.getDisplayName());
    }
}
