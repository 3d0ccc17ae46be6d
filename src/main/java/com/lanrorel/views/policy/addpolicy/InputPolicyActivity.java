/*
 * Form for entering a policy by hand and submitting it through an Mtop request. Policy types come
 * from a JSON list cached under "policy_type" and are shown in a four-column grid; taps toggle
 * positions in a shared map. Company, dates, payment method and certificate types are picked
 * through a child activity and dialogs that write straight into TextViews, and inputPolicy later
 * reads those views back. On submit, required fields are checked in a fixed order, then the form
 * becomes InputPolicyParams. A true "result" in the reply posts an EmptyFlag event and closes the
 * temp activities and this screen.
 */
package com.lanrorel.views.policy.addpolicy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrorel.R;
import com.lanrorel.adapter.InputAddProAdapter;
import com.lanrorel.adapter.InputPolicyAdapter;
import com.lanrorel.event.EmptyFlag;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.ProItemBean;
import com.lanrorel.params.InputPolicyParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.toolbar.insurance.InsuranceCompanyActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动录入保单：保险公司、保单号、名称、日期、缴费方式、投保人/被保人、险种和保险项目
 */
public class InputPolicyActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_input)
    RecyclerView rvInput;
    @BindView(R.id.rv_input_pro)
    RecyclerView rvInputPro;
    @BindView(R.id.iv_add_pro_same)
    ImageView ivAddProSame;
    @BindView(R.id.ll_add_pro_bei)
    LinearLayout llAddProBei;
    @BindView(R.id.il_add_pro_car)
    InputLayout ilAddProCar;
    @BindView(R.id.ll_add_pro_car)
    LinearLayout llAddProCar;
    @BindView(R.id.il_add_pro_orderno)
    InputLayout ilAddProOrderno;
    @BindView(R.id.il_add_pro_name)
    InputLayout ilAddProName;
    @BindView(R.id.il_add_pro_sum)
    InputLayout ilAddProSum;
    @BindView(R.id.il_add_pro_name1)
    InputLayout ilAddProName1;
    @BindView(R.id.il_add_pro_number1)
    InputLayout ilAddProNumber1;
    @BindView(R.id.il_add_pro_name2)
    InputLayout ilAddProName2;
    @BindView(R.id.tv_add_pro_type2)
    TextView tvAddProType2;
    @BindView(R.id.tv_add_pro_type1)
    TextView tvAddProType1;
    @BindView(R.id.il_add_pro_number2)
    InputLayout ilAddProNumber2;
    @BindView(R.id.tv_input_company)
    TextView tvInputCompany;
    @BindView(R.id.tv_input_startime)
    TextView tvInputStartime;
    @BindView(R.id.tv_input_endtime)
    TextView tvInputEndtime;
    @BindView(R.id.tv_input_payment)
    TextView tvInputPayment;
    @BindView(R.id.btn_input_policy_next)
    Button btnNext;

    //选择保险公司，InsuranceCompanyActivity 以 is_add_policy（公司名）、input_phone（客服电话）返回
    private static final int REQUEST_COMPANY = 100;
    //缴费方式，costType 为序号加 1
    private static final String[] COST_TYPES = {"趸缴", "年缴", "月缴", "季缴", "半年缴"};
    /**
     * Used for both the holder and the insured; the chosen label text itself is sent as the
     * certificate type, not an index.
     */
    private static final String[] CERTIFICATE_TYPES = {"身份证", "护照", "军官证", "其他"};

    /**
     * Grid rows; a position key in seclectdType indexes into this list when type codes are built
     * on submit.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();
    /**
     * Keys are grid positions and the value is always true; a position is selected exactly when it
     * is a key.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();
    /**
     * Backing list of the project rows; each entry is an empty string used only as a row
     * placeholder, while the typed values are read from the adapter's getProItemList at submit.
     */
    private List<String> proList = new ArrayList<>();
    private InputPolicyAdapter mTypeAdapter;
    private InputAddProAdapter mProAdapter;
    //投保人与被保人是否同一人
    private boolean hrSame = false;
    /**
     * Stays 0 if the payment dialog is never used; otherwise it holds 1 to 5.
     */
    private int costType = 0;
    /**
     * Null until the company picker returns, and it is sent as is.
     */
    private String companyTelephone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_input_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("手动录入");
        tvIncludeRight.setVisibility(View.GONE);

        //险种取自缓存，与保单列表的筛选相同
        String policy_type = (String) SharedPrefsUtils.get(this, "policy_type", "");
        // With no cached value the list stays empty and the grid shows no types, so none can be
        // selected.
        if (!TextUtils.isEmpty(policy_type)) {
            beanList.addAll(JSON.parseObject(policy_type, PolicyTypeBean.DataBean.class).getResult());
        }
        rvInput.setLayoutManager(new GridLayoutManager(this, 4));
        mTypeAdapter = new InputPolicyAdapter(this, R.layout.item_input_policy, beanList);
        // The adapter gets the same map instance that the item click listener edits below.
        mTypeAdapter.setChooseType(seclectdType);
        rvInput.setAdapter(mTypeAdapter);

        //保险项目，初始一行
        proList.add("");
        rvInputPro.setLayoutManager(new LinearLayoutManager(this));
        rvInputPro.setNestedScrollingEnabled(false);
        mProAdapter = new InputAddProAdapter(R.layout.item_input_add_pro, proList);
        rvInputPro.setAdapter(mProAdapter);
    }

    @Override
    protected void setListener() {
        //险种可多选，再点一次取消
        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A second tap removes the key. For example, tapping position 2 twice gives
                // {2=true} and then {}.
                if (seclectdType.get(position) != null) {
                    seclectdType.remove(position);
                } else {
                    seclectdType.put(position, true);
                }
                // The whole grid is redrawn because the map change is not tied to a single item
                // notify.
                mTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.iv_add_pro_same, R.id.iv_input_add_pro, R.id.ll_add_pro_type1, R.id.ll_add_pro_type2,
            R.id.rl_input_company, R.id.rl_input_startime, R.id.rl_input_endtime, R.id.rl_input_payment, R.id.btn_input_policy_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_add_pro_same:
                //同一人时不填被保人
                hrSame = !hrSame;
                // The drawable follows hrSame, and the insured block is hidden when the holder is
                // also the insured.
                ivAddProSame.setImageDrawable(getResources().getDrawable(hrSame ? R.drawable.btn_checked : R.drawable.btn_checked_b));
                llAddProBei.setVisibility(hrSame ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_input_add_pro:
                // Each tap appends one more empty project row through the adapter.
                mProAdapter.addData(Collections.singletonList(""));
                break;
            case R.id.ll_add_pro_type1:
                chooseItem(CERTIFICATE_TYPES, tvAddProType1);
                break;
            case R.id.ll_add_pro_type2:
                chooseItem(CERTIFICATE_TYPES, tvAddProType2);
                break;
            case R.id.rl_input_company:
                Intent intent = new Intent(this, InsuranceCompanyActivity.class);
                intent.putExtra("is_add_policy", true);
                // The picker's reply is handled in onActivityResult under REQUEST_COMPANY.
                startActivityForResult(intent, REQUEST_COMPANY);
                break;
            case R.id.rl_input_startime:
                chooseDate(tvInputStartime);
                break;
            case R.id.rl_input_endtime:
                chooseDate(tvInputEndtime);
                break;
            case R.id.rl_input_payment:
                new AlertDialog.Builder(this).setItems(COST_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, which = 2 sets costType to 3 and shows COST_TYPES[2].
                        costType = which + 1;
                        tvInputPayment.setText(COST_TYPES[which]);
                    }
                }).show();
                break;
            case R.id.btn_input_policy_next:
                inputPolicy();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent keeps the earlier company and phone.
        if (requestCode == REQUEST_COMPANY && resultCode == Activity.RESULT_OK && data != null) {
            // The company name comes back under the same "is_add_policy" key that was sent out as
            // a boolean flag.
            tvInputCompany.setText(data.getStringExtra("is_add_policy"));
            companyTelephone = data.getStringExtra("input_phone");
        }
    }

    /**
     * Writes the picked label into target; the label is read back from the TextView on submit.
     */
    private void chooseItem(final String[] items, final TextView target) {
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                target.setText(items[which]);
            }
        }).show();
    }

    /**
     * Opens at today's date and writes the result into target as text.
     */
    private void chooseDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so for example month 0 and day 7 become "-01-07".
                target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 保险公司、保单号、保单名称、生效日期、投保人姓名必填，缺一项只提示不提交
     */
    private void inputPolicy() {
        // The checks below run in this order, so only the first missing field is reported.
        String company = tvInputCompany.getText().toString().trim();
        String policyNum = ilAddProOrderno.getText().trim();
        String policyName = ilAddProName.getText().trim();
        String startTime = tvInputStartime.getText().toString().trim();
        String hname = ilAddProName1.getText().trim();
        if (TextUtils.isEmpty(company)) {
            toast("请选择保险公司");
            return;
        }
        if (TextUtils.isEmpty(policyNum)) {
            toast("请输入保单号");
            return;
        }
        if (TextUtils.isEmpty(policyName)) {
            toast("请输入保单名称");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            toast("请选择生效日期");
            return;
        }
        if (TextUtils.isEmpty(hname)) {
            toast("请输入投保人姓名");
            return;
        }

        InputPolicyParams params = new InputPolicyParams();
        params.setCompanyName(company);
        params.setCompanyTelephone(companyTelephone);
        params.setPolicyNum(policyNum);
        params.setPolicyName(policyName);
        params.setValidStartDate(startTime);
        // The end date is optional and can go out as an empty string.
        params.setValidEndDate(tvInputEndtime.getText().toString().trim());
        params.setPremium(ilAddProSum.getText().trim());
        // If no payment method was picked, 0 is sent.
        params.setCostType(costType);
        params.setPlateNumber(ilAddProCar.getText().trim());
        params.setHname(hname);
        // Label text is sent untrimmed, whatever the view shows if nothing was picked.
        params.setHcertificateType(tvAddProType1.getText().toString());
        params.setHcertificateNum(ilAddProNumber1.getText().trim());
        params.setHrSame(hrSame);
        // When holder and insured are the same, the insured fields are left unset on params.
        if (!hrSame) {
            params.setRname(ilAddProName2.getText().trim());
            params.setRcertificateType(tvAddProType2.getText().toString());
            params.setRcertificateNum(ilAddProNumber2.getText().trim());
        }
        //选中险种的 code，逗号分隔
        String types = "";
        // HashMap key order is not grid order, so selected positions {0, 3} may yield
        // "codeA,codeD" or "codeD,codeA"; the length check avoids a leading comma.
        for (Integer position : seclectdType.keySet()) {
            types += (types.length() > 0 ? "," : "") + beanList.get(position).getCode();
        }
        params.setPolicyTypes(types);
        //填了名称的保险项目
        List<ProItemBean> items = new ArrayList<>();
        // Rows come from the adapter's item map, not proList; a row without a detail name is
        // dropped, and with none left the JSON is "[]".
        for (ProItemBean item : mProAdapter.getProItemList().values()) {
            if (!TextUtils.isEmpty(item.getDetailName())) {
                items.add(item);
            }
        }
        params.setPolicyDetails(JSON.toJSONString(items));

        showLoading("提交中...");
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                // Loading is dismissed first in each callback, so parse failures and errors also
                // clear the dialog.
                dismissLoading();
                try {
                    // Only a boolean true "result" counts as success; a missing key reads as false
                    // and shows the retry toast, while malformed JSON is only logged.
                    if (new JSONObject(data).optBoolean("result")) {
                        toast("保单添加成功");
                        // Subscribers to EmptyFlag are notified that a policy was added.
                        EventBus.getDefault().post(new EmptyFlag());
                        //关闭添加保单页
                        ActivityStack.getInstance().finishTempActivities();
                        finish();
                    } else {
                        toast("添加失败，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                dismissLoading();
                // The server's retMsg is shown unchanged.
                toast(retMsg);
            }
        });
    }
}
