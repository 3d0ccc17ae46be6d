/*
 * Lets the user top up a phone number. It loads the top-up options from the server into a
 * three-column grid, prefills the number from the stored user record, and lets the user replace it
 * from an in-app contact screen or the system contact picker. Tapping an option saves its price
 * and id, and a number of at least 11 characters opens a confirmation popup. From that popup a
 * second popup changes the payment method, and the pay button asks the server for a signed order
 * and passes it to the matching payment call. The fields paymethod, price and payId carry the
 * user's choice between the popups and the order request.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.adapter.RechargeAdapter;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.RechargeBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.PaySignParams;
import com.lanrorel.params.RechargeParams;
import com.lanrorel.pay.PayManager;
import com.lanrorel.pay.PayResultApi;
import com.lanrorel.pay.WechatPayInfo;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.contacts.ContactsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseSimpleActivity implements View.OnClickListener {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.iv_include_right)
    ImageView ivIncludeRight;
    @BindView(R.id.et_recharge_phone)
    EditText etRechargePhone;
    @BindView(R.id.rv_recharge)
    RecyclerView rvRecharge;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;

    private RechargeAdapter rechargeAdapter;
    private List<RechargeBean.ResultBean> beanList = new ArrayList<>();
    /**
     * Maps a grid position to true for the chosen option. The adapter reads this same map, so
     * clearing it, putting one entry and then notifying the adapter moves the highlight.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();

    /**
     * Request code for the in-app contact screen. onActivityResult uses it to tell that result
     * apart from the system picker's result, which uses request code 0.
     */
    public static final int PHONE_RECHARGE = 1;
    public static final String IS_PHONE_RECHARGE = "is_phone_recharge";
    /**
     * These hold the popups that are open now. onClick and getPaySign dismiss the popups through
     * these fields.
     */
    private PopupWindow mPayPopupWindow;
    private PopupWindow mPayMethodPopupWindow;
    /**
     * 0 selects the "微信支付" label and tick, and any other value selects "支付宝支付". It starts at 1,
     * and getPaySign sends it as the pay type.
     */
    private int paymethod = 1;
    /**
     * The tick icons inside the method popup. They are replaced each time that popup is inflated,
     * so onClick always toggles the icons of the popup that is showing.
     */
    private ImageView ivWx;
    private ImageView ivZfb;
    /**
     * Yuan price of the option tapped last. showPayView formats it for display.
     */
    private double price;
    /**
     * Id of the option tapped last. getPaySign sends it, and it stays 0 until an option is tapped.
     */
    private int payId = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        // Either callback of getRechargeManagement dismisses this loading indicator.
        showLoading("加载中...");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("话费充值");
        rechargeAdapter = new RechargeAdapter(this, R.layout.item_recharge_list, beanList);
        rvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecharge.setItemAnimator(new DefaultItemAnimator());
        rvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setChooseType(seclectdType);

        // The user record is stored as JSON under "user_bean". Its phone becomes the default
        // number.
        UserBean bean = JSON.parseObject(SharedPrefsUtils.get(RechargeActivity.this, "user_bean", "").toString(), UserBean.class);
        etRechargePhone.setText(bean.getPhone());
        // The request runs after the adapter is attached, so its success callback can fill
        // beanList and refresh the grid.
        getRechargeManagement();
    }

    @Override
    protected void setListener() {
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The map is cleared first so that only the tapped position stays selected.
                seclectdType.clear();
                seclectdType.put(position, true);
                rechargeAdapter.notifyDataSetChanged();
                // Price and id are saved before the number is checked, so they are updated even
                // when the toast is shown.
                price = beanList.get(position).getYuanPrice();
                payId = beanList.get(position).getId();
                // Only the trimmed length is checked. For example, a 10-character number shows the
                // toast, while 11 or more characters opens the popup.
                if (etRechargePhone.getText().toString().trim().length() < 11) {
                    ToastUtils.show(RechargeActivity.this, "请输入正确手机号");
                } else {
                    showPayView();
                }
            }
        });
    }

    /**
     * There are two ways to pick a contact. tv_recharge_contacts1 opens the in-app screen with
     * PHONE_RECHARGE. iv_recharge_contacts2 first asks for READ_CONTACTS under code 101, and the
     * answer arrives at success() or fail().
     */
    @OnClick({R.id.iv_include_back, R.id.tv_recharge_contacts1, R.id.iv_recharge_contacts2, R.id.iv_include_right, R.id.ll_recharge_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_recharge_contacts1:
                Intent intent = new Intent(RechargeActivity.this, ContactsActivity.class);
                intent.putExtra(IS_PHONE_RECHARGE, true);
                startActivityForResult(intent, PHONE_RECHARGE);
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                break;
            case R.id.iv_recharge_contacts2:
                // Code 101 must match the requestCode of the @PermissionSuccess and
                // @PermissionFail methods below.
                PermissionGen.needPermission(this, 101, new String[]{"android.permission.READ_CONTACTS"});
                break;
            case R.id.iv_include_right:
                jumpToOtherActivity(new Intent(RechargeActivity.this, QuestionActivity.class), false);
                break;
            case R.id.ll_recharge_record:
                jumpToOtherActivity(new Intent(RechargeActivity.this, RechargeRecordActivity.class), false);
                break;
        }
    }

    //获取充值规格
    private void getRechargeManagement() {
        MtopFactory.request(new RechargeParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject response, String data) {
                // The content layout appears only after the options arrive. On error it is left as
                // it is.
                llRecharge.setVisibility(View.VISIBLE);
                dismissLoading();
                RechargeBean rechargeBean = JSON.parseObject(data, RechargeBean.class);
                List<RechargeBean.ResultBean> list = rechargeBean.getResult();
                // The list is refilled in place because the adapter was built on this same list
                // object.
                beanList.clear();
                beanList.addAll(list);
                rechargeAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject response, String data, String info) throws Exception {
                dismissLoading();
                ToastUtils.show(RechargeActivity.this, info);
            }
        });
    }

    //支付确认
    private void showPayView() {
        View view = getLayoutInflater().inflate(R.layout.recharge_pay, null);
        TextView tvPayMoney = (TextView) view.findViewById(R.id.tv_recharge_pay_money);
        TextView tvPayMethod = (TextView) view.findViewById(R.id.tv_recharge_paymenth);
        // For example, a price of 49.9 shows as "49.90", and 1234.5 shows as "1234.50" without a
        // grouping separator.
        NumberFormat nf = NumberFormat.getNumberInstance(); //保留两位小数点
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        nf.format(price);
        tvPayMoney.setText(nf.format(price) + "");
        if (paymethod == 0) {
            tvPayMethod.setText("微信支付");
        } else {
            tvPayMethod.setText("支付宝支付");
        }
        view.findViewById(R.id.rl_recharge_paymenth).setOnClickListener(this);
        view.findViewById(R.id.btn_recharge_pay).setOnClickListener(this);
        view.findViewById(R.id.iv_recharge_pay_close).setOnClickListener(this);
        mPayPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(RechargeActivity.this, view, llRecharge, 0, 0, 1, 0.5f, false);
    }

    //选择支付方式
    private void showPayMethodView() {
        View view = getLayoutInflater().inflate(R.layout.recharge_paymenth, null);
        view.findViewById(R.id.iv_paymethod_back).setOnClickListener(this);
        view.findViewById(R.id.ll_recharge_paymenth_zfb).setOnClickListener(this);
        view.findViewById(R.id.ll_recharge_paymenth_wx).setOnClickListener(this);
        ivWx = (ImageView) view.findViewById(R.id.iv_recharge_paymenth_wx);
        ivZfb = (ImageView) view.findViewById(R.id.iv_recharge_paymenth_zfb);
        if (paymethod == 0) {
            ivWx.setVisibility(View.VISIBLE);
            ivZfb.setVisibility(View.GONE);
        } else {
            ivWx.setVisibility(View.GONE);
            ivZfb.setVisibility(View.VISIBLE);
        }
        mPayMethodPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(RechargeActivity.this, view, llRecharge, 0, 0, 1, 0.5f, false);
    }

    //键盘收回
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isEditTextWithId(v, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(RechargeActivity.this);
                KeyboardUtils.clearFocusById(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Ids of the fields for which a touch-down hides the keyboard. Only the phone field is listed.
     */
    private int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_recharge_phone};
    }

    /**
     * Runs once READ_CONTACTS is granted for request 101. It opens the system picker with request
     * code 0, and the result is handled by the else branch of onActivityResult.
     */
    @PermissionSuccess(requestCode = 101)
    private void success() {
        // 利用系统自带的Intent打开系统通讯录
        Uri uri = Uri.parse("content://contacts/people");
        startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
    }

    @PermissionFail(requestCode = 101)
    private void fail() {
        toast("授权失败");
    }

    //跳转通讯录处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == PHONE_RECHARGE && resultCode == RESULT_OK) {
                String s = data.getStringExtra("recharge_phone");
                etRechargePhone.setText(s);
            } else {
                String[] contact = getPhoneContacts(data.getData());
                if (contact != null && contact[1] != null) {
                    etRechargePhone.setText(contact[1].replace(" ", ""));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //得到手机通讯录联系人信息
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{ContactId},
                    null);
            if (phone.getCount() > 0) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex("data1"));
            }
            phone.close();
            cursor.close();
            return contact;
        }
        return null;
    }

    //支付信息
    private void getPaySign() {
        PaySignParams paySignParams = new PaySignParams();
        paySignParams.setMobile(etRechargePhone.getText().toString().trim());
        paySignParams.setPayType(paymethod);
        paySignParams.setId(payId);
        MtopFactory.request(paySignParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject response, String data) {
                mPayPopupWindow.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (paymethod == 0) {
                        JSONObject thirdParty = jsonObject.optJSONObject("thirdParty");
                        WechatPayInfo wechatPayInfo = new WechatPayInfo();
                        wechatPayInfo.setAppId(thirdParty.optString("wechantAPPID"));
                        wechatPayInfo.setPrepayId(thirdParty.optString("wechantPREPAYID"));
                        wechatPayInfo.setPartnerId(thirdParty.optString("wechantPARTNERID"));
                        wechatPayInfo.setNonceStr(thirdParty.optString("wechantNONCESTR"));
                        wechatPayInfo.setTimeStamp(thirdParty.optString("wechantTIMESTAMP"));
                        wechatPayInfo.setPackageValue(thirdParty.optString("wechantPACKAGE"));
                        wechatPayInfo.setSign(thirdParty.optString("wechantSign"));
                        new PayManager().wechatPay(RechargeActivity.this, wechatPayInfo);
                    } else {
                        String aliPayInfo = jsonObject.optString("thirdParty");
                        toAliPay(aliPayInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject response, String data, String info) throws Exception {
                mPayPopupWindow.dismiss();
                dismissLoading();
                ToastUtils.show(RechargeActivity.this, info);
            }
        });
    }

    //支付宝支付
    private void toAliPay(String aliPayInfo) {
        new PayManager().alipay(this, aliPayInfo, new PayResultApi() {
            @Override
            public void PaySuccess() {
                jumpToOtherActivity(new Intent(RechargeActivity.this, SuccessActivity.class), false);
            }

            @Override
            public void PayFail(String info) {
                ToastUtils.show(RechargeActivity.this, info);
                if ("支付失败".equals(info)) {
                    jumpToOtherActivity(new Intent(RechargeActivity.this, FailActivity.class), false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_recharge_pay_close:
                mPayPopupWindow.dismiss();
                break;
            case R.id.rl_recharge_paymenth:
                mPayPopupWindow.dismiss();
                showPayMethodView();
                break;
            case R.id.btn_recharge_pay:
                showLoading("加载中...");
                getPaySign();
                // The request is asynchronous, so whichPay is cleared before either callback runs.
                MyApplication.whichPay = "";
                break;
            case R.id.iv_paymethod_back:
                mPayMethodPopupWindow.dismiss();
                showPayView();
                break;
            case R.id.ll_recharge_paymenth_zfb:
                paymethod = 1;
                ivWx.setVisibility(View.GONE);
                ivZfb.setVisibility(View.VISIBLE);
                mPayMethodPopupWindow.dismiss();
                showPayView();
                break;
            case R.id.ll_recharge_paymenth_wx:
                paymethod = 0;
                ivWx.setVisibility(View.VISIBLE);
                ivZfb.setVisibility(View.GONE);
                mPayMethodPopupWindow.dismiss();
                showPayView();
                break;
        }
    }

    /**
     * onResume and onPause pass the activity lifecycle to Umeng analytics through MobclickAgent.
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
