/*
 * Screen for adding an address or editing an existing one. initData picks the mode from the
 * serialized "edit_address" extra and prefills the form when it is present. It also starts a
 * background thread that hands the three option lists to CityDataLoader with region JSON read from
 * shared preferences under "area_json". Tapping the region row or text passes that thread to
 * waitFor and then shows a three-level picker whose choice is written into the region text. The
 * save button validates the form and sends an update or an add request; on success the screen
 * closes, and an added address is also posted on EventBus.
 */
package com.lanrorel.views.mine.address;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.AddressEvent;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AddressBean;
import com.lanrorel.model.JsonBean;
import com.lanrorel.params.AddAddressParams;
import com.lanrorel.params.UpdateAddressParams;
import com.lanrorel.tools.CityDataLoader;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加，编辑地址
 */

public class AddOrEditAddressActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.et_add_edit_name)
    EditText etAddEditName;
    @BindView(R.id.et_add_edit_phone)
    EditText etAddEditPhone;
    @BindView(R.id.rl_add_edit_orgin)
    RelativeLayout rlAddEditOrgin;
    @BindView(R.id.tv_add_edit_orgin)
    TextView tvAddEditOrgin;
    @BindView(R.id.et_add_edit_address)
    EditText etAddEditAddress;

    /**
     * Null in add mode and set from the intent in edit mode; its presence decides which request
     * save sends, and it supplies the id and default flag for updates.
     */
    private AddressBean mAddressBean;
    /**
     * Three picker levels, filled by the background thread; the selection listener reads names
     * through the children of options1Items rather than through the other two lists.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_or_edit_address;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeRight.setText("保存");
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("edit_address");
        if (mAddressBean != null) {
            tvIncludeTitle.setText("编辑地址");
            etAddEditAddress.setText(mAddressBean.getAddress());
            etAddEditName.setText(mAddressBean.getAddressee());
            etAddEditPhone.setText(mAddressBean.getPhone());
            tvAddEditOrgin.setText(mAddressBean.getRegion());

        } else {
            tvIncludeTitle.setText("添加新地址");
        }
        // The parser thread is created once per activity; showPickerView passes it to waitFor
        // before the lists are handed to the picker.
        if (thread == null) {
            //子线程中解析省市区数据
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread; the lists it fills are only read later, when the
                    // picker is opened.
                    CityDataLoader.loadCityData(SharedPrefsUtils.get(AddOrEditAddressActivity.this,"area_json","").toString(), options1Items, options2Items, options3Items);
                }
            });
            thread.start();

        }
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_include_back, R.id.tv_include_right, R.id.rl_add_edit_orgin, R.id.tv_add_edit_orgin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                // Checks run in order and stop at the first failure: empty name, phone shorter
                // than 11 characters, region still showing the "请选择" placeholder, then empty
                // address. Only the phone's length is checked, so a phone of "1380013" (7
                // characters) shows the phone toast even when the address is also empty.
                if ("".equals(etAddEditName.getText().toString())) {
                    ToastUtils.show(AddOrEditAddressActivity.this, "请输入联系人");
                } else if (etAddEditPhone.getText().toString().length() < 11) {
                    ToastUtils.show(AddOrEditAddressActivity.this, "请输入正确手机号码");
                } else if ("请选择".equals(tvAddEditOrgin.getText().toString())) {
                    ToastUtils.show(AddOrEditAddressActivity.this, "请选择所在地区");
                } else if ("".equals(etAddEditAddress.getText().toString())) {
                    ToastUtils.show(AddOrEditAddressActivity.this, "请输入详细地址");
                } else {
                    if (mAddressBean != null) {

                        // Disables taps on the region text while the request runs; both callbacks
                        // turn it back on.
                        tvAddEditOrgin.setEnabled(false);
                        // The id is turned into a String by concatenation, and the address's
                        // existing default flag is sent back unchanged.
                        updateAddress(mAddressBean.getId() + "", mAddressBean.isDefaultAddress());
                    } else {
                        tvAddEditOrgin.setEnabled(false);
                        creatAddrss();
                    }
                }
                break;
            case R.id.rl_add_edit_orgin:
                showPickerView();
                break;
            case R.id.tv_add_edit_orgin:
                showPickerView();
                break;
        }
    }

    /**
     * On each ACTION_DOWN, if KeyboardUtils matches the focused view against the three form ids,
     * the keyboard is hidden and that focus cleared. The event is then dispatched normally; other
     * touch phases pass straight through.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isEditTextWithId(v, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(AddOrEditAddressActivity.this);
                KeyboardUtils.clearFocusById(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fresh array on each call, shared by the match and the focus-clearing step.
     */
    private int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_add_edit_name, R.id.et_add_edit_phone, R.id.et_add_edit_address};
    }

    /**
     * Builds an add request from the form; the default flag comes from the "is_default" intent
     * extra, false when absent.
     */
    private void creatAddrss() {
        showLoading("加载中...");
        boolean isDefault = getIntent().getBooleanExtra("is_default", false);
        AddAddressParams params = new AddAddressParams();
        params.setPhone(etAddEditPhone.getText().toString());
        params.setAddress(etAddEditAddress.getText().toString());
        params.setAddressee(etAddEditName.getText().toString());
        params.setDefaultAddress(isDefault);
        params.setRegion(tvAddEditOrgin.getText().toString());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String json) {
                dismissLoading();
                tvAddEditOrgin.setEnabled(true);
                toast("添加成功");
                // The response JSON is parsed only for the new id.
                AddressBean addressBean = JSON.parseObject(json, AddressBean.class);
                AddressEvent event = new AddressEvent();
                event.setName(etAddEditName.getText().toString().trim());
                event.setPhone(etAddEditPhone.getText().toString().trim());
                // Region and detail are joined with no separator: region "AB" and detail "C" give
                // "ABC".
                event.setAddress(tvAddEditOrgin.getText().toString().trim() + etAddEditAddress.getText().toString().trim());
                event.setAddressId(addressBean.getId() + "");
                // Posted before the screen closes, while the form fields still hold the entered
                // values.
                EventBus.getDefault().post(event);
                doBack();

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String s, String s1) throws Exception {
                dismissLoading();
                tvAddEditOrgin.setEnabled(true);
                ToastUtils.show(AddOrEditAddressActivity.this, s1);
            }
        });
    }

    /**
     * Unlike creatAddrss, this posts no EventBus event and ignores the response body.
     */
    private void updateAddress(String id, boolean defaultAddress) {
        showLoading("加载中...");
        UpdateAddressParams params = new UpdateAddressParams();
        params.setId(id);
        params.setPhone(etAddEditPhone.getText().toString());
        params.setRegion(tvAddEditOrgin.getText().toString());
        params.setAddress(etAddEditAddress.getText().toString());
        params.setAddressee(etAddEditName.getText().toString());
        params.setDefaultAddress(defaultAddress);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String s) {
                dismissLoading();
                tvAddEditOrgin.setEnabled(true);
                ToastUtils.show(AddOrEditAddressActivity.this, "修改成功");
                doBack();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String s, String s1) throws Exception {
                dismissLoading();
                tvAddEditOrgin.setEnabled(true);
                ToastUtils.show(AddOrEditAddressActivity.this, s1);
            }
        });

    }

    private void showPickerView() {// 弹出选择器
        // Returns without showing anything when waitFor reports false for the parser thread.
        if (!waitFor(thread)) {
            return;
        }
        // A new picker is built on each call; setOutSideCancelable(false) keeps outside taps from
        // dismissing it.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + options1Items.get(options1).getChildRen().get(option2).getName()
                        + options1Items.get(options1).getChildRen().get(option2).getChildRen().get(options3).getName();
                tvAddEditOrgin.setText(tx);
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.six_nine))
                .setSubmitColor(getResources().getColor(R.color._3d99ff))
                .setContentTextSize(20).setOutSideCancelable(false).build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private static final int ADD = 0;
    private static final int EDIT = 1;
    private static final int FAIL = 2;
    /**
     * Null until initData starts the parser.
     */
    private Thread thread;

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 统计
         */
        MobclickAgent.onPause(this);
    }


}
