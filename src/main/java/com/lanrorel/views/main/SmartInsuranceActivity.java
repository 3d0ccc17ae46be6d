/*
 * Runs a scripted chat that asks who the cover is for, then asks in turn about gender, age,
 * income, pregnancy or family makeup, and finally shows one recommended insurance product. The
 * prompts and the answers are SmartBean items in one list given to SmartAdapter. Each tap in
 * initRecycle's child-click listener, and each age sent through onViewClicked, appends items to
 * that list and refreshes it. The answers are kept in fields, and getProduct sends whichever ones
 * are non-empty to the backend through MtopFactory. Its callback then appends either a remark and
 * a product card or a not-found message, and stores the product URL that a later go_watch tap
 * opens.
 */
package com.lanrorel.views.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.SmartAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.SmartBean;
import com.lanrorel.model.SmartProductBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.SmartInsuranceParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Uses BaseActivity for showLoading, dismissLoading, toast, doBack and jumpToOtherActivity. The
 * view fields below are filled by ButterKnife.bind in onCreate, so they must not be touched before
 * it runs.
 */
public class SmartInsuranceActivity extends BaseActivity {
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.send_year)
    TextView sendYear;
    @BindView(R.id.send_year_edit)
    EditText sendYearEdit;
    @BindView(R.id.send_year_ll)
    LinearLayout sendYearLl;
    /**
     * Every step in this class adds to smartBeanList and then calls notifyDataSetChanged on this
     * adapter, which is how new chat lines appear.
     */
    private SmartAdapter adapter;
    /**
     * Conversation items in display order. The shown code only appends to this list and never
     * removes or clears items, so it keeps growing for the whole session.
     */
    private List<SmartBean> smartBeanList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set to 0 by the man option and 1 by the woman option. It starts at 0, so the self path
     * treats gender as man until a choice is made. It is read after the age is sent and in
     * getProduct's callback.
     */
    private int isMan = 0;
    /**
     * "1" or "0" from the yes and no taps. Locally, only the woman branch of the product result
     * reads it.
     */
    private String isPregnant;
    /**
     * Set together with highIncome by the three income taps, as "0"/"15", "15"/"50" or "50"/"100".
     * It also selects the remark text in getProduct's callback.
     */
    private String lowIncome;
    private String highIncome;
    /**
     * "1" or "0" from the have and no_have taps. It is only sent with the request and never read
     * locally.
     */
    private String hasSocial;
    /**
     * Records the first choice: own_ll sets 0, parents_ll 1, children_ll 2 and family_ll 3. It
     * decides the follow-up after an age is sent and the remark chosen when a product arrives.
     */
    private int witchType = 0;
    /**
     * Text of the string resource for the chosen target, sent as the request's forWho.
     */
    private String forWho;
    /**
     * Trimmed text of sendYearEdit. It is stored and sent as a string and is never checked to be a
     * number.
     */
    private String age;
    /**
     * "1" after the man option and "2" after the woman option.
     */
    private String gender;
    /**
     * "1", "2" or "3", set by the three family-composition taps.
     */
    private String familyDist;
    private UserBean userBean;
    private InputMethodManager mInputManager;
    /**
     * Holds the riskProductUrl of the last product found. go_watch only opens a page when this is
     * non-empty.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_insurance);
        ButterKnife.bind(this);

        tvIncludeTitle.setText(getResources().getString(R.string.smart_insurance));
        tvIncludeRight.setVisibility(View.GONE);

        mInputManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Restores the logged-in user from the JSON saved under user_bean. initRecycle reads this
        // user's avatar, so this line must run before initRecycle.
        userBean = JSON.parseObject(SharedPrefsUtils.get(this,"user_bean","").toString(),UserBean.class);

        // Seeds the chat with two items, of types 1 and 2, before the adapter is built, so the
        // list is not empty when it is first shown.
        for (int i = 0; i < 2; i++) {
            SmartBean dataBean = new SmartBean();
            dataBean.setType(i + 1);
            smartBeanList.add(dataBean);
        }
        initRecycle();
    }

    /**
     * Binds smartBeanList to the RecyclerView and wires the buttons inside list items. Most
     * branches record an answer in a field, pass 2 to one of the adapter's setters, append the
     * echoed answer and the next prompt, and in some cases fetch a product.
     */
    private void initRecycle() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // The avatar is taken from the stored user, so that user must have features and userInfo
        // set for this line to work.
        adapter = new SmartAdapter(smartBeanList,userBean.getFeatures().getUserInfo().getAvatar());
        recycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {

                // Cases are matched by the id of the child view tapped inside an item. An id not
                // listed falls through to the refresh after the switch.
                switch (view.getId()) {
                    // On the self path no age row is opened here. The next step comes from the
                    // type 7 item appended last, and the man and woman cases open the age row
                    // afterwards.
                    case R.id.own_ll:
                        witchType = 0;
                        forWho = getResources().getString(R.string.for_myself);
                        SmartInsuranceActivity.this.adapter.setItem_two(2);
                        SmartBean dataBean = new SmartBean();
                        dataBean.setType(3);
                        dataBean.setWho_buy_insurance("为自己买保障");
                        smartBeanList.add(dataBean);
                        SmartBean dataBean_one_one = new SmartBean();
                        dataBean_one_one.setType(1);
                        dataBean_one_one.setType_one_content("选择对的永远不迟，家庭支柱更需要匹配合适的产品我需要了解些你的信息（这些信息小安保证不会泄漏出去）");
                        smartBeanList.add(dataBean_one_one);
                        SmartBean dataBean_one_two = new SmartBean();
                        dataBean_one_two.setType(7);
                        smartBeanList.add(dataBean_one_two);
                        break;
                    // The parents path skips gender and asks for the age directly. The input row
                    // is therefore shown now, and the age submission later calls getProduct for
                    // witchType 1.
                    case R.id.parents_ll:
                        witchType = 1;
                        forWho = getResources().getString(R.string.for_parent);
                        // setStackFromEnd lays the list out from its bottom edge, so the last
                        // items stay at the bottom when the input row and keyboard take up space.
                        linearLayoutManager.setStackFromEnd(true);
                        SmartInsuranceActivity.this.adapter.setItem_two(2);
                        SmartBean dataBean_two_1 = new SmartBean();
                        dataBean_two_1.setType(3);
                        dataBean_two_1.setWho_buy_insurance("为父母买保障");
                        smartBeanList.add(dataBean_two_1);
                        SmartBean dataBean_two_2 = new SmartBean();
                        dataBean_two_2.setType(1);
                        dataBean_two_2.setType_one_content("父母在一年年的变老，健康和意外风险越来越大，是时候给父母一份保障");
                        smartBeanList.add(dataBean_two_2);
                        SmartBean dataBean_two_3 = new SmartBean();
                        dataBean_two_3.setType(1);
                        dataBean_two_3.setType_one_content("请问父母年龄 请输入数字");
                        smartBeanList.add(dataBean_two_3);
                        sendYearLl.setVisibility(View.VISIBLE);
                        sendYearEdit.requestFocus();
                        // Focus is requested first, and the keyboard is shown from a posted
                        // Runnable. That way showSoftInput runs on a later pass of the UI thread,
                        // after the focus change has taken effect; calling it in the same pass may
                        // not open the keyboard.
                        sendYearEdit.post(new  Runnable() {

                            @Override
                            public void  run() {

                                mInputManager.showSoftInput(sendYearEdit,0);

                            }

                        });
                        break;
                    // On the child path no age row is opened here. The type 7 item carries the sex
                    // question text, and an age sent later adds no follow-up because witchType is
                    // 2.
                    case R.id.children_ll:
                        witchType = 2;
                        forWho = getResources().getString(R.string.for_child);
                        SmartInsuranceActivity.this.adapter.setItem_two(2);
                        SmartBean dataBean_three_1 = new SmartBean();
                        dataBean_three_1.setType(3);
                        dataBean_three_1.setWho_buy_insurance("为孩子买保障");
                        smartBeanList.add(dataBean_three_1);
                        SmartBean dataBean_three_2 = new SmartBean();
                        dataBean_three_2.setType(1);
                        dataBean_three_2.setType_one_content("来自世界卫生组织（WHO）报告显示，全球每年约有85万名18岁以下儿童死于意外伤害");
                        smartBeanList.add(dataBean_three_2);
                        SmartBean dataBean_three_3 = new SmartBean();
                        dataBean_three_3.setType(7);
                        dataBean_three_3.setSex("请问孩子性别");
                        smartBeanList.add(dataBean_three_3);
                        break;
                    // The family path asks neither gender nor age. After the type 9 item, the
                    // three familyDist cases further down append type 10 items.
                    case R.id.family_ll:
                        witchType = 3;
                        forWho = getResources().getString(R.string.for_family);
                        SmartInsuranceActivity.this.adapter.setItem_two(2);
                        SmartBean dataBean_four_1 = new SmartBean();
                        dataBean_four_1.setType(3);
                        dataBean_four_1.setWho_buy_insurance("全家保单");
                        smartBeanList.add(dataBean_four_1);
                        SmartBean dataBean_four_2 = new SmartBean();
                        dataBean_four_2.setType(9);
                        smartBeanList.add(dataBean_four_2);
                        break;
                    // gender "1" is sent with the request, and isMan 0 selects the self follow-up
                    // once the age is sent.
                    case R.id.man:
                        linearLayoutManager.setStackFromEnd(true);
                        gender = "1";
                        isMan = 0;
                        SmartInsuranceActivity.this.adapter.setManOrWoman(2);
                        SmartBean dataBean_smart_one_1 = new SmartBean();
                        dataBean_smart_one_1.setType(3);
                        dataBean_smart_one_1.setManOrWoman(getResources().getString(R.string.man));
                        smartBeanList.add(dataBean_smart_one_1);
                        SmartBean dataBean_smart_one_2 = new SmartBean();
                        dataBean_smart_one_2.setType(1);
                        dataBean_smart_one_2.setType_one_content("请问你的年龄 请输入数字");
                        smartBeanList.add(dataBean_smart_one_2);
                        sendYearLl.setVisibility(View.VISIBLE);
                        sendYearEdit.requestFocus();
                        sendYearEdit.post(new  Runnable() {

                            @Override
                            public void  run() {

                                mInputManager.showSoftInput(sendYearEdit,0);

                            }

                        });
                        break;
                    // Mirrors the man case with gender "2" and isMan 1. isMan 1 makes the age
                    // submission append a type 8 item instead of the text and type 4 pair used for
                    // men.
                    case R.id.woman:
                        gender = "2";
                        linearLayoutManager.setStackFromEnd(true);
                        isMan = 1;
                        SmartInsuranceActivity.this.adapter.setManOrWoman(2);
                        SmartBean dataBean_smart_men_2 = new SmartBean();
                        dataBean_smart_men_2.setType(3);
                        dataBean_smart_men_2.setManOrWoman(getResources().getString(R.string.women));
                        smartBeanList.add(dataBean_smart_men_2);
                        SmartBean dataBean_smart_men_3 = new SmartBean();
                        dataBean_smart_men_3.setType(1);
                        dataBean_smart_men_3.setType_one_content("请问你的年龄 请输入数字");
                        smartBeanList.add(dataBean_smart_men_3);
                        sendYearLl.setVisibility(View.VISIBLE);
                        sendYearEdit.requestFocus();
                        sendYearEdit.post(new  Runnable() {

                            @Override
                            public void  run() {

                                mInputManager.showSoftInput(sendYearEdit,0);

                            }

                        });
                        break;
                    // The income taps are where the self and family paths request a product. Each
                    // tap sets both bounds, echoes the chosen band's string and then calls
                    // getProduct.
                    case R.id.ten_five_ll:
                        lowIncome = "0";
                        highIncome = "15";
                        SmartInsuranceActivity.this.adapter.setHowMuch(2);
                        SmartBean dataBean_five_1 = new SmartBean();
                        dataBean_five_1.setType(3);
                        dataBean_five_1.setHow_much_money(getResources().getString(R.string.ten_five_million));
                        smartBeanList.add(dataBean_five_1);
                        getProduct();
                        break;
                    // Example: a tap here sends lowIncome "15" and highIncome "50". If a product
                    // is found with witchType 0 and isMan 0, the remark for "15" is shown.
                    case R.id.fifty_ll:
                        lowIncome = "15";
                        highIncome = "50";
                        SmartInsuranceActivity.this.adapter.setHowMuch(2);
                        SmartBean dataBean_five_2 = new SmartBean();
                        dataBean_five_2.setType(3);
                        dataBean_five_2.setHow_much_money(getResources().getString(R.string.ten_five_to_fifty_million));
                        smartBeanList.add(dataBean_five_2);
                        getProduct();
                        break;
                    case R.id.fifty_up_ll:
                        lowIncome = "50";
                        highIncome = "100";
                        SmartInsuranceActivity.this.adapter.setHowMuch(2);
                        SmartBean dataBean_five_3 = new SmartBean();
                        dataBean_five_3.setType(3);
                        dataBean_five_3.setHow_much_money(getResources().getString(R.string.fifty_up_million));
                        smartBeanList.add(dataBean_five_3);
                        getProduct();
                        break;
                    // The pregnancy answer also ends in a product request. For a woman on the self
                    // path, "1" selects a dedicated suggestion and "0" selects the general one.
                    case R.id.yes:
                        isPregnant = "1";
                        SmartInsuranceActivity.this.adapter.setHaveChild(2);
                        SmartBean dataBean_six_1 = new SmartBean();
                        dataBean_six_1.setType(3);
                        dataBean_six_1.setHaveChild(getResources().getString(R.string.yes));
                        smartBeanList.add(dataBean_six_1);
                        getProduct();
                        break;
                    case R.id.no:
                        isPregnant = "0";
                        SmartInsuranceActivity.this.adapter.setHaveChild(2);
                        SmartBean dataBean_six_2 = new SmartBean();
                        dataBean_six_2.setType(3);
                        dataBean_six_2.setHaveChild(getResources().getString(R.string.no));
                        smartBeanList.add(dataBean_six_2);
                        getProduct();
                        break;
                    // The social-insurance answers record hasSocial and append a type 4 item but
                    // request nothing. Unlike the other answer cases, they call no adapter setter.
                    case R.id.have:
                        hasSocial = "1";
                        SmartBean dataBean_seven_1 = new SmartBean();
                        dataBean_seven_1.setType(3);
                        dataBean_seven_1.setWho_buy_insurance(getResources().getString(R.string.have));
                        smartBeanList.add(dataBean_seven_1);
                        SmartBean dataBean_seven_2 = new SmartBean();
                        dataBean_seven_2.setType(4);
                        smartBeanList.add(dataBean_seven_2);
                        break;
                    case R.id.no_have:
                        hasSocial = "0";
                        SmartBean dataBean_seven_3 = new SmartBean();
                        dataBean_seven_3.setType(3);
                        dataBean_seven_3.setWho_buy_insurance(getResources().getString(R.string.no_have));
                        smartBeanList.add(dataBean_seven_3);
                        SmartBean dataBean_seven_4 = new SmartBean();
                        dataBean_seven_4.setType(4);
                        smartBeanList.add(dataBean_seven_4);
                        break;
                    // Family composition: familyDist is "1", "2" or "3" depending on the option.
                    // Each case echoes the option's string resource and then appends a type 10
                    // item.
                    case R.id.parent_mine_child_o_ll:
                        familyDist = "1";
                        SmartInsuranceActivity.this.adapter.setFimally(2);
                        SmartBean dataBean_te_1 = new SmartBean();
                        dataBean_te_1.setType(3);
                        dataBean_te_1.setWho_buy_insurance(getResources().getString(R.string.parent_mine_child_o));
                        smartBeanList.add(dataBean_te_1);
                        SmartBean dataBean_te_2 = new SmartBean();
                        dataBean_te_2.setType(10);
                        smartBeanList.add(dataBean_te_2);
                        break;
                    case R.id.mine_child_o_ll:
                        familyDist = "2";
                        SmartInsuranceActivity.this.adapter.setFimally(2);
                        SmartBean dataBean_to_1 = new SmartBean();
                        dataBean_to_1.setType(3);
                        dataBean_to_1.setWho_buy_insurance(getResources().getString(R.string.mine_child_o));
                        smartBeanList.add(dataBean_to_1);
                        SmartBean dataBean_to_2 = new SmartBean();
                        dataBean_to_2.setType(10);
                        smartBeanList.add(dataBean_to_2);
                        break;
                    case R.id.mine_o_ll:
                        familyDist = "3";
                        SmartInsuranceActivity.this.adapter.setFimally(2);
                        SmartBean dataBean_tp_1 = new SmartBean();
                        dataBean_tp_1.setType(3);
                        dataBean_tp_1.setWho_buy_insurance(getResources().getString(R.string.mine_o));
                        smartBeanList.add(dataBean_tp_1);
                        SmartBean dataBean_tp_2 = new SmartBean();
                        dataBean_tp_2.setType(10);
                        smartBeanList.add(dataBean_tp_2);
                        break;
                    // Opens the last found product page. Until a product has arrived webUrl is
                    // null, so this tap only triggers the refresh below.
                    case R.id.go_watch:
                        if (!TextUtils.isEmpty(webUrl)){
                            Intent intent = new Intent(SmartInsuranceActivity.this, WebViewShareActivity.class);
                            intent.putExtra("url",webUrl);
                            jumpToOtherActivity(intent, false);
                        }
                        break;
                }
                // Runs after every case, including go_watch and unknown ids. Each tap therefore
                // redraws the whole list and scrolls to the newest item.
                SmartInsuranceActivity.this.adapter.notifyDataSetChanged();
                recycleView.scrollToPosition(SmartInsuranceActivity.this.adapter.getItemCount() - 1);

            }
        });
    }

    /**
     * Handles the header back button and the send button of the age row.
     */
    @OnClick({R.id.iv_include_back, R.id.send_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.send_year:
                // Blank or whitespace-only input only shows a toast and leaves the row open. Any
                // other text is accepted as the age.
                if (TextUtils.isEmpty(sendYearEdit.getText().toString().trim())) {
                    toast(getResources().getString(R.string.please_input_age));
                } else {
                    age = sendYearEdit.getText().toString().trim();
                    SmartBean dataBean = new SmartBean();
                    dataBean.setType(3);
                    dataBean.setYear_old(sendYearEdit.getText().toString().trim());
                    smartBeanList.add(dataBean);


                    // The follow-up depends on the first choice: witchType 0 adds items according
                    // to isMan, 1 requests a product right away, and 2 and 3 add nothing.
                    if (witchType == 2) {
                        // a child's age gets no follow-up item here
                    } else if (witchType == 0) {
                        if (isMan == 0) {
                            SmartBean dataBean_smart_men_5 = new SmartBean();
                            dataBean_smart_men_5.setType(1);
                            dataBean_smart_men_5.setHow_to_dapei("有人说前三十年拿命换钱，后三十年拿钱换命当家庭支柱步入中年危机，该如何为自己搭配保险呢？");
                            smartBeanList.add(dataBean_smart_men_5);
                            SmartBean dataBean_smart_men_6 = new SmartBean();
                            dataBean_smart_men_6.setType(4);
                            smartBeanList.add(dataBean_smart_men_6);
                        } else if (isMan == 1) {
                            SmartBean dataBean_smart_men_4 = new SmartBean();
                            dataBean_smart_men_4.setType(8);
                            smartBeanList.add(dataBean_smart_men_4);
                        }
                    } else if (witchType == 1) {
                        // getProduct appends its items later, in the callback. Until then the
                        // refresh below shows only the echoed age.
                        getProduct();
                    }

                    // Hides the age row after each accepted age. The cases that ask for an age
                    // open it again.
                    sendYearLl.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    recycleView.scrollToPosition(adapter.getItemCount() - 1);
                }
                break;
        }
    }

    /**
     * Shows a loading indicator, builds the request from the stored answers and appends the
     * outcome in the callback. Answers from earlier taps are never cleared in this activity, so
     * they are sent as well.
     */
    private void getProduct() {
        showLoading(getResources().getString(R.string.loading));
        SmartInsuranceParams smartInsuranceParams = new SmartInsuranceParams();
        // Each field is copied only when non-empty, so questions not reached on the current path
        // are left out of the request. Example: on the parents path forWho and age are set, plus
        // anything earlier taps left behind.
        if (!TextUtils.isEmpty(forWho)) {
            smartInsuranceParams.setForWho(forWho);
        }
        if (!TextUtils.isEmpty(age)) {
            smartInsuranceParams.setAge(age);
        }
        if (!TextUtils.isEmpty(gender)) {
            smartInsuranceParams.setGender(gender);
        }
        if (!TextUtils.isEmpty(lowIncome)) {
            smartInsuranceParams.setLowIncome(lowIncome);
        }
        if (!TextUtils.isEmpty(highIncome)) {
            smartInsuranceParams.setHighIncome(highIncome);
        }
        if (!TextUtils.isEmpty(isPregnant)) {
            smartInsuranceParams.setIsPregnant(isPregnant);
        }
        if (!TextUtils.isEmpty(hasSocial)) {
            smartInsuranceParams.setHasSocial(hasSocial);
        }
        if (!TextUtils.isEmpty(familyDist)) {
            smartInsuranceParams.setFamilyDist(familyDist);
        }

        // The callbacks read the fields as they are when the response arrives, not as they were
        // when the request was sent.
        MtopFactory.request(smartInsuranceParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                // When the activity is finishing, all UI work is skipped, including dismissing the
                // loading indicator.
                if (!isFinishing()) {
                    dismissLoading();
                    SmartProductBean productBean = JSON.parseObject(s, SmartProductBean.class);
                    // A product counts as found only when the parsed bean is non-null and
                    // productAdvantage is non-empty. Its other fields may still be empty.
                    if (productBean != null && !TextUtils.isEmpty(productBean.getProductAdvantage())) {
                        SmartBean dataBean_smart_one_3 = new SmartBean();
                        dataBean_smart_one_3.setType(5);
                        // The remark is chosen by path. Self with isMan 0 goes by lowIncome band,
                        // and self with isMan 1 goes by isPregnant. Parents and child get fixed
                        // text, and family goes by lowIncome band with a different suggestion.
                        if (witchType == 0) {
                            if (isMan == 0) {
                                // If lowIncome matches none of "0", "15" or "50", no remark is
                                // set, but the suggestion line below is still set.
                                if (lowIncome.equals("0")) {
                                    dataBean_smart_one_3.setRemain("对于普通家庭，抗风险能力较弱保障的重点应尽量保障基本生活，减轻医疗经济压力");
                                } else if (lowIncome.equals("15")) {
                                    dataBean_smart_one_3.setRemain("对于中高收入家庭，保障的重点应放在更长远的规划");
                                } else if (lowIncome.equals("50")) {
                                    dataBean_smart_one_3.setRemain("对于高收入家庭，应多关注保障条款是否适用");
                                }
                                dataBean_smart_one_3.setInsruance("小安建议：高性价比医疗险");
                            } else {
                                if (!TextUtils.isEmpty(isPregnant) && isPregnant.equals("1")) {
                                    dataBean_smart_one_3.setRemain("那么面临的各类风险会更高，一份母婴险双份保障，是给你和宝宝共同的礼物");
                                    dataBean_smart_one_3.setInsruance("小安建议：母婴安康险");

                                } else {
                                    dataBean_smart_one_3.setRemain("高压力，面临的健康风险比较大");
                                    dataBean_smart_one_3.setInsruance("小安建议：高性价比医疗险");
                                }
                            }
                        } else if (witchType == 1) {
                            dataBean_smart_one_3.setRemain("随着年龄的增长，由于反应迟缓、骨质疏松等问题，抵御能力变弱，意外风险发生的概率更高");
                            dataBean_smart_one_3.setInsruance("小安建议：高性价比医疗险");
                        } else if (witchType == 2) {
                            dataBean_smart_one_3.setRemain("小孩生病比大人多");
                            dataBean_smart_one_3.setInsruance("小安建议：高性价比医疗险");
                        } else if (witchType == 3) {
                            if (lowIncome.equals("0")) {
                                dataBean_smart_one_3.setRemain("对于普通家庭，抗风险能力较弱保障的重点应尽量保障基本生活，减轻医疗经济压力");
                            } else if (lowIncome.equals("15")) {
                                dataBean_smart_one_3.setRemain("对于中高收入家庭，保障的重点应放在更长远的规划");
                            } else if (lowIncome.equals("50")) {
                                dataBean_smart_one_3.setRemain("对于高收入家庭，应多关注保障条款是否适用");
                            }
                            dataBean_smart_one_3.setInsruance("小安建议：综合医疗险");
                        }
                        // The type 5 remark item is added before the type 6 product card, so they
                        // appear in that order.
                        smartBeanList.add(dataBean_smart_one_3);
                        SmartBean dataBean_product = new SmartBean();
                        dataBean_product.setType(6);
                        dataBean_product.setProductAdvantage(productBean.getProductAdvantage());
                        dataBean_product.setImageUrl(productBean.getImageUrl());
                        dataBean_product.setProductPrice(productBean.getProductPrice());
                        dataBean_product.setProductName(productBean.getProductName());
                        dataBean_product.setInsureDeadline(productBean.getInsureDeadline());
                        dataBean_product.setProductId(productBean.getProductId());
                        dataBean_product.setRiskProductUrl(productBean.getRiskProductUrl());
                        // Stored so that a later go_watch tap opens the same page as this card.
                        webUrl = productBean.getRiskProductUrl();
                        smartBeanList.add(dataBean_product);
                    } else {
                        // When no product is found, two fixed text items are appended instead, and
                        // webUrl keeps whatever value it had before.
                        SmartBean dataBean_smart_one_33 = new SmartBean();
                        dataBean_smart_one_33.setType(1);
                        dataBean_smart_one_33.setType_one_content("小安能力有限未找到符合你的产品，正在努力完善中...");
                        smartBeanList.add(dataBean_smart_one_33);
                        SmartBean dataBean_smart_one_333 = new SmartBean();
                        dataBean_smart_one_333.setType(1);
                        dataBean_smart_one_333.setType_one_content("小安建议你前去[管家]模块，找专业管家进行一对一服务。为了提供更有效的服务，我们对管家品质进行了管控，相信我们的管家一定能提供让你满意的服务");
                        smartBeanList.add(dataBean_smart_one_333);
                    }
                    // Refreshes the list only after all items for this result are appended, then
                    // scrolls to the last one.
                    adapter.notifyDataSetChanged();
                    recycleView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // On error the loading indicator is dismissed, the backend message s1 is shown as
                // a toast and nothing is appended, so the chat stays at its last step.
                if (!isFinishing()) {
                    dismissLoading();
                    toast(s1);
                }
            }
        });
    }
}
