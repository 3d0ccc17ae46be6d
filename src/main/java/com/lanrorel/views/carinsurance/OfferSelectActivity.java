/*
 * Loads car insurance coverage options from a remote request and lets the user choose which to
 * include in a quote, then passes the choices to OfferConfirmActivity. initData hides the content,
 * shows a loading indicator and calls getType. Its callback fills firstList, typeList and
 * typeListOne, and the two RecyclerView adapters display the last two. Row taps, toggles and popup
 * choices change the check state and selected amount on those shared beans. The c001 and c002
 * flags lock any row whose preCode names a parent that was turned off. Each change calls
 * getAllType to rebuild allType from the checked rows, and the confirm button sends allType,
 * firstList and two flags onward.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AllInsuranceChildBean;
import com.lanrorel.model.AllInsuranceTypeBean;
import com.lanrorel.params.GetInsuranceTypeParams;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class OfferSelectActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.offer_select_ry_one)
    RecyclerView offerSelectRyOne;
    @BindView(R.id.offer_select_ry_two)
    RecyclerView offerSelectRyTwo;
    @BindView(R.id.offer_select_sb)
    SwitchButton offerSelectSb;
    @BindView(R.id.offer_select_jq_ly_one)
    LinearLayout offerSelectJqLyOne;
    @BindView(R.id.offer_select_jq_ly_two)
    LinearLayout offerSelectJqLyTwo;
    @BindView(R.id.offer_select_not_ly)
    LinearLayout offerSelectNotLy;
    @BindView(R.id.offer_select_confirm)
    TextView offerSelectConfirm;
    @BindView(R.id.offer_select_sv)
    NestedScrollView offerSelectSv;
    @BindView(R.id.offer_select_not_img)
    ImageView offerSelectNotImg;
    /**
     * Holds the most recently opened amount popup, so that its own click handlers and onDestroy
     * can dismiss it. Each call to shopPopupWindow replaces it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filled from the response's first list and passed unchanged to the confirm screen. No row on
     * this screen displays it.
     */
    private List<AllInsuranceChildBean> firstList = new ArrayList<>();
    /**
     * Backing list of the first RecyclerView. The adapter keeps this same list instance, so items
     * added or changed here appear after notifyDataSetChanged.
     */
    private List<AllInsuranceChildBean> typeList = new ArrayList<>();
    /**
     * Backing list of the second RecyclerView. All its items start unchecked when loaded.
     */
    private List<AllInsuranceChildBean> typeListOne = new ArrayList<>();
    /**
     * Every checked row from typeList followed by every checked row from typeListOne, rebuilt by
     * getAllType and sent to the confirm screen as the selection.
     */
    private List<AllInsuranceChildBean> allType = new ArrayList<>();
    private RecycleViewAdapter recycleViewAdapter;
    private RecycleViewAdapterOne recycleViewAdapterOne;
    private MakeSureDialog dialog;

    /**
     * Flipped on every change of the switch; the isChecked argument is not read. True means the
     * two sections offerSelectJqLyOne and offerSelectJqLyTwo are visible. The value is passed to
     * the confirm screen.
     */
    private boolean sbIsCheck = true;//是否展开
    /**
     * Toggled by the offerSelectNotLy row and passed to the confirm screen. getAllType forces it
     * to false whenever no coverage is checked.
     */
    private boolean isNotFee = true;
    /**
     * While either flag is false, rows whose preCode equals that code are locked, and tapping them
     * opens showMakeSureDialog instead. c001 is flipped by its own row's toggle image; c002
     * changes when an amount or 不投 is picked for it in the popup.
     */
    private boolean c001 = true;//险种 c001 是否投保
    private boolean c002 = true;//险种 c002 是否投保

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offer_select;
    }

    /**
     * getType is issued before initRecycleView creates the adapters. Its success callback calls
     * notifyDataSetChanged on those adapters, so it relies on the response arriving after this
     * method returns.
     */
    @Override
    protected void initData() {
        ActivityStack.getInstance().addTempActivity(this);
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText(getResources().getString(R.string.quote));
        tvIncludeRight.setVisibility(View.GONE);
        // The scroll content and confirm button stay hidden until the request succeeds. After an
        // error they remain hidden.
        offerSelectSv.setVisibility(View.GONE);
        offerSelectConfirm.setVisibility(View.GONE);
        showLoading(getResources().getString(R.string.loading));
        getType();
        initRecycleView();
    }

    private void initRecycleView() {
        offerSelectRyOne.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off so this list lays out fully inside offerSelectSv and
        // scrolls with it rather than on its own. The second list is set up the same way.
        offerSelectRyOne.setNestedScrollingEnabled(false);
        offerSelectRyOne.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.offer_select_ry_item, typeList);
        recycleViewAdapter.openLoadAnimation(4);
        offerSelectRyOne.setAdapter(recycleViewAdapter);

        offerSelectRyTwo.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        offerSelectRyTwo.setNestedScrollingEnabled(false);
        offerSelectRyTwo.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapterOne = new RecycleViewAdapterOne(R.layout.offer_select_ry_item_one, typeListOne);
        recycleViewAdapterOne.openLoadAnimation(4);
        offerSelectRyTwo.setAdapter(recycleViewAdapterOne);
    }

    private void getType() {
        GetInsuranceTypeParams params = new GetInsuranceTypeParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String string) {
                // Skips all UI work if the activity is already finishing when the response
                // arrives.
                if (!isFinishing()) {
                    dismissLoading();
                    offerSelectSv.setVisibility(View.VISIBLE);
                    offerSelectConfirm.setVisibility(View.VISIBLE);
                    // The raw response string is parsed into AllInsuranceTypeBean. firstList is
                    // filled only when both the bean and its first list are non-null.
                    AllInsuranceTypeBean bean = JSON.parseObject(string, AllInsuranceTypeBean.class);
                    if (bean != null && bean.getFirstList() != null) {
                        firstList.addAll(bean.getFirstList());
                    }

                    // Every second-list item starts checked. For the c002 item, the first
                    // comma-separated amount becomes the preselected amount; for example,
                    // insuredAmount "500,1000" yields selectMoney "500".
                    if (bean != null && bean.getSecondList().size() > 0) {
                        for (int i = 0; i < bean.getSecondList().size(); i++) {
                            //默认都是选中的
                            bean.getSecondList().get(i).setCheck(true);
                            if (bean.getSecondList().get(i).getCode().equals("c002") && !TextUtils.isEmpty(bean.getSecondList().get(i).getInsuredAmount())) {
                                bean.getSecondList().get(i).setSelectMoney(bean.getSecondList().get(i).getInsuredAmount().split(",")[0]);
                            }
                        }
                        typeList.addAll(bean.getSecondList());
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    // Third-list items all start unchecked, so they show the 不投 label or the
                    // unchecked image until the user picks them.
                    if (bean != null && bean.getThirdList().size() > 0) {
                        for (int i = 0; i < bean.getThirdList().size(); i++) {
                            //默认都是不选中的
                            bean.getThirdList().get(i).setCheck(false);
                        }
                        typeListOne.addAll(bean.getThirdList());
                        recycleViewAdapterOne.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // Only the loading indicator is removed, and the server's message s1 is shown as a
                // toast.
                if (!isFinishing()) {
                    dismissLoading();
                    toast(s1);
                }
            }
        });
    }


    @Override
    protected void setListener() {
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                switch (view.getId()) {
                    // An amount row was tapped. If it is locked by a declined parent, the dialog
                    // is shown instead. Otherwise the popup lists each comma-separated amount in
                    // order, followed by 不投; for example, "10,20" gives ["10", "20", "不投"]. Index
                    // "1" tells the popup to write back into typeList.
                    case R.id.offer_select_ry_one_ly:
                        if (!c001 && !TextUtils.isEmpty(typeList.get(pos).getPreCode()) && typeList.get(pos).getPreCode().equals("c001")) {
                            showMakeSureDialog();
                            return;
                        }
                        if (!c002 && !TextUtils.isEmpty(typeList.get(pos).getPreCode()) && typeList.get(pos).getPreCode().equals("c002")) {
                            showMakeSureDialog();
                            return;
                        }
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < typeList.get(pos).getInsuredAmount().split(",").length; i++) {
                            list.add(typeList.get(pos).getInsuredAmount().split(",")[i]);
                        }
                        list.add("不投");
                        shopPopupWindow(view, list, pos, "1", typeList.get(pos).getCode());
                        break;
                    case R.id.offer_select_ry_one_select_img:
                        // Toggling the c001 row itself also flips the c001 lock. Turning it off
                        // unchecks every row in both lists whose preCode is c001, so both adapters
                        // must be refreshed.
                        if (typeList.get(pos).getCode().equals("c001")) {
                            if (c001) {
                                c001 = false;
                                typeList.get(pos).setCheck(false);
                                //不选择该险种 其它的也都不选择了
                                for (int i = 0; i < typeList.size(); i++) {
                                    if (!TextUtils.isEmpty(typeList.get(i).getPreCode()) && typeList.get(i).getPreCode().equals("c001")) {
                                        typeList.get(i).setCheck(false);
                                    }
                                }

                                for (int i = 0; i < typeListOne.size(); i++) {
                                    if (!TextUtils.isEmpty(typeListOne.get(i).getPreCode()) && typeListOne.get(i).getPreCode().equals("c001")) {
                                        typeListOne.get(i).setCheck(false);
                                    }
                                }
                                getAllType();
                                recycleViewAdapter.notifyDataSetChanged();
                                recycleViewAdapterOne.notifyDataSetChanged();
                            } else {
                                c001 = true;
                                typeList.get(pos).setCheck(true);
                                getAllType();
                                recycleViewAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other row goes through the same lock checks before its check
                            // state is inverted. Its selected amount is left as it was.
                            if (!c001 && !TextUtils.isEmpty(typeList.get(pos).getPreCode()) && typeList.get(pos).getPreCode().equals("c001")) {
                                showMakeSureDialog();
                                return;
                            }
                            if (!c002 && !TextUtils.isEmpty(typeList.get(pos).getPreCode()) && typeList.get(pos).getPreCode().equals("c002")) {
                                showMakeSureDialog();
                                return;
                            }
                            if (typeList.get(pos).isCheck()) {
                                typeList.get(pos).setCheck(false);
                            } else {
                                typeList.get(pos).setCheck(true);
                            }
                            // getAllType runs before the refresh so that allType and the not-fee
                            // image reflect the new state.
                            getAllType();
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

        recycleViewAdapterOne.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                switch (view.getId()) {
                    // Same flow as the first list's amount row, but it reads typeListOne and
                    // passes index "2", so the popup's choice goes to the second list.
                    case R.id.offer_select_ry_one_ly:
                        if (!c001 && !TextUtils.isEmpty(typeListOne.get(pos).getPreCode()) && typeListOne.get(pos).getPreCode().equals("c001")) {
                            showMakeSureDialog();
                            return;
                        }
                        if (!c002 && !TextUtils.isEmpty(typeListOne.get(pos).getPreCode()) && typeListOne.get(pos).getPreCode().equals("c002")) {
                            showMakeSureDialog();
                            return;
                        }
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < typeListOne.get(pos).getInsuredAmount().split(",").length; i++) {
                            list.add(typeListOne.get(pos).getInsuredAmount().split(",")[i]);
                        }

                        list.add("不投");
                        shopPopupWindow(view, list, pos, "2", typeListOne.get(pos).getCode());
                        break;
                    case R.id.offer_select_ry_one_select_img:
                        // The toggle in the second list checks both the c001 and c002 parents.
                        if (!c001 && !TextUtils.isEmpty(typeListOne.get(pos).getPreCode()) && typeListOne.get(pos).getPreCode().equals("c001")) {
                            showMakeSureDialog();
                            return;
                        }
                        if (!c002 && !TextUtils.isEmpty(typeListOne.get(pos).getPreCode()) && typeListOne.get(pos).getPreCode().equals("c002")) {
                            showMakeSureDialog();
                            return;
                        }
                        // Only the check state is inverted; selectMoney is kept. A row rechecked
                        // here therefore shows whatever amount it held before.
                        if (typeListOne.get(pos).isCheck()) {
                            typeListOne.get(pos).setCheck(false);
                        } else {
                            typeListOne.get(pos).setCheck(true);
                        }
                        getAllType();
                        recycleViewAdapterOne.notifyDataSetChanged();
                        break;
                }
            }
        });

        offerSelectSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is kept in sbIsCheck rather than taken from isChecked. Each change
                // hides the sections if they were shown and shows them if they were hidden.
                if (sbIsCheck) {
                    sbIsCheck = false;
                    offerSelectJqLyOne.setVisibility(View.GONE);
                    offerSelectJqLyTwo.setVisibility(View.GONE);
                } else {
                    sbIsCheck = true;
                    offerSelectJqLyOne.setVisibility(View.VISIBLE);
                    offerSelectJqLyTwo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both click callbacks are empty, so the dialog only informs the user, and the tap that
     * triggered it changes nothing. Each call creates a new dialog and overwrites the field, so
     * onDestroy dismisses only the latest one.
     */
    private void showMakeSureDialog() {
        dialog = new MakeSureDialog();
        dialog.setCancleVisibility(true);
        dialog.setContent(getResources().getString(R.string.cant_select_insurance));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }


    @OnClick({R.id.iv_include_back, R.id.offer_select_not_ly, R.id.offer_select_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.offer_select_not_ly:
                // allType is rebuilt first. The toggle happens only when at least one coverage is
                // checked; with none checked, getAllType has already forced isNotFee to false and
                // set the unchecked image.
                getAllType();
                if (allType.size() > 0) {
                    if (isNotFee) {
                        isNotFee = false;
                        offerSelectNotImg.setBackgroundResource(R.drawable.btn_checked_b_bule);
                    } else {
                        isNotFee = true;
                        offerSelectNotImg.setBackgroundResource(R.drawable.btn_checked_bule);
                    }
                }
                break;
            case R.id.offer_select_confirm:
                //报价确认
                getAllType();
                Intent intent = new Intent(this, OfferConfirmActivity.class);
                intent.putExtra("isNotFee", isNotFee);
                intent.putExtra("sbIsCheck", sbIsCheck);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) allType);
                bundle.putSerializable("firstList", (Serializable) firstList);
                intent.putExtras(bundle);
                jumpToOtherActivity(intent, false);
                break;
        }
    }

    /**
     * Scans typeList and then typeListOne, keeping the order of each. For example, with A checked
     * and B unchecked in the first list and C checked in the second, allType becomes [A, C]. It
     * can only set isNotFee to false, never to true.
     */
    private void getAllType() {
        allType.clear();
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).isCheck()) {
                allType.add(typeList.get(i));
            }
        }

        for (int i = 0; i < typeListOne.size(); i++) {
            if (typeListOne.get(i).isCheck()) {
                allType.add(typeListOne.get(i));
            }
        }

        if (allType.size() <= 0) {
            isNotFee = false;
            offerSelectNotImg.setBackgroundResource(R.drawable.btn_checked_b_bule);
        }

    }


    /**
     * Binds rows of the first list. Registering the two child ids lets the setListener handlers
     * receive taps on them. The first comma-separated token of insuredAmount decides the row's
     * form: Y or N shows only the check image, and any other value shows only the amount row.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AllInsuranceChildBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AllInsuranceChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final AllInsuranceChildBean item) {
            baseViewHolder.addOnClickListener(R.id.offer_select_ry_one_select_img);
            baseViewHolder.addOnClickListener(R.id.offer_select_ry_one_ly);
            String[] split = item.getInsuredAmount().split(",");
            if (!TextUtils.isEmpty(item.getCoverageName())) {
                baseViewHolder.setText(R.id.offer_select_ry_one_title, item.getCoverageName());
            }
                    /*设置选中*/
            if (item.isCheck()) {
                // For example, insuredAmount "Y" gives a check image that is blue when checked,
                // while "500,1000" gives an amount row showing selectMoney when checked and 不投
                // when not.
                if (split[0].equals("Y") || split[0].equals("N")) {
                            /*设置选中不选投保*/
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, false);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, true);
                    baseViewHolder.setImageResource(R.id.offer_select_ry_one_select_img, R.drawable.btn_checked_bule);
                } else {
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, true);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, false);
                    baseViewHolder.setText(R.id.offer_select_ry_one_money, item.getSelectMoney());
                }
            } else {
                if (split[0].equals("Y") || split[0].equals("N")) {
                        /*设置未选中不选投保*/
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, false);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, true);
                    baseViewHolder.setImageResource(R.id.offer_select_ry_one_select_img, R.drawable.btn_checked_b_bule);
                } else {
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, true);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, false);
                    baseViewHolder.setText(R.id.offer_select_ry_one_money, "不投");

                }
            }

        }
    }

    /**
     * Binds rows of the second list with the same rules as RecycleViewAdapter, except that the
     * title is set even when coverageName is empty.
     */
    private class RecycleViewAdapterOne extends BaseQuickAdapter<AllInsuranceChildBean, BaseViewHolder> {

        public RecycleViewAdapterOne(@LayoutRes int layoutResId, @Nullable List<AllInsuranceChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AllInsuranceChildBean item) {
            baseViewHolder.addOnClickListener(R.id.offer_select_ry_one_select_img);
            baseViewHolder.addOnClickListener(R.id.offer_select_ry_one_ly);
            String[] split = item.getInsuredAmount().split(",");
            baseViewHolder.setText(R.id.offer_select_ry_one_title, item.getCoverageName());
             /*设置选中*/
            if (item.isCheck()) {
                /*设置选中不选投保*/
                if (split[0].equals("Y") || split[0].equals("N")) {

                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, false);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, true);
                    baseViewHolder.setImageResource(R.id.offer_select_ry_one_select_img, R.drawable.btn_checked_bule);
                } else {
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, true);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, false);
                    baseViewHolder.setText(R.id.offer_select_ry_one_money, item.getSelectMoney());
                }
            } else {
                if (split[0].equals("Y") || split[0].equals("N")) {
                        /*设置未选中不选投保*/
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, false);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, true);
                    baseViewHolder.setImageResource(R.id.offer_select_ry_one_select_img, R.drawable.btn_checked_b_bule);
                } else {
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_ly, true);
                    baseViewHolder.setVisible(R.id.offer_select_ry_one_select_img, false);
                    baseViewHolder.setText(R.id.offer_select_ry_one_money, "不投");

                }

            }
        }
    }

    /**
     * Inflates a fresh popup anchored at the tapped view and lists the amount choices in it. The
     * row position, list index and coverage code are handed to the popup adapter so that a choice
     * updates the right bean.
     */
    private void shopPopupWindow(View view, List<String> list, int pos, String index, String code) {
        View popView = getLayoutInflater().inflate(R.layout.offer_select_popwindow, null);
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(this, popView, view, 0, 1, 1, 1.0f, true);
        RecyclerView popRecyclerView = (RecyclerView) popView.findViewById(R.id.offer_select_pop_rv);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        popRecyclerView.setNestedScrollingEnabled(false);
        popRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecycleViewAdapterPop pop = new RecycleViewAdapterPop(R.layout.offer_select_pop_item, list, pos, index, code);
        pop.openLoadAnimation(4);

        popRecyclerView.setAdapter(pop);

        // Tapping the popup's root view outside a list item closes it without changing any row.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private class RecycleViewAdapterPop extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Index into typeList or typeListOne, chosen by index.
         */
        int position;//条目在列表中的位置
        String index;//标识是第一个或者第二个RecycleView 1为第一个 2为第二个
        /**
         * Coverage code of the tapped row. In the first list, c002 gets extra handling that also
         * updates the c002 lock.
         */
        String code;

        public RecycleViewAdapterPop(@LayoutRes int layoutResId, @Nullable List<String> data, int position, String index, String code) {
            super(layoutResId, data);
            this.position = position;
            this.index = index;
            this.code = code;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final String item) {
            baseViewHolder.setText(R.id.offer_select_pop_tv, item);
            baseViewHolder.addOnClickListener(R.id.offer_select_pop_tv);

            // A fresh listener is set directly on the text view each time the row is bound, so it
            // always holds this row's item.
            baseViewHolder.getView(R.id.offer_select_pop_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index.equals("1")) {
                        // Choosing an amount for c002 stores it, checks the row and unlocks its
                        // dependents. Choosing 不投 clears the amount, unchecks the row, sets the
                        // lock and unchecks every row in both lists whose preCode is c002.
                        if (code.equals("c002")) {
                            if (!item.equals("不投")) {
                                //选择了某一项保额
                                c002 = true;
                                typeList.get(position).setSelectMoney(item);
                                typeList.get(position).setCheck(true);
                            } else {
                                c002 = false;
                                typeList.get(position).setSelectMoney("");
                                typeList.get(position).setCheck(false);
                                //不选择该险种 其它的也都不选择了
                                for (int i = 0; i < typeList.size(); i++) {
                                    if (!TextUtils.isEmpty(typeList.get(i).getPreCode()) && typeList.get(i).getPreCode().equals("c002")) {
                                        typeList.get(i).setCheck(false);
                                    }
                                }

                                for (int i = 0; i < typeListOne.size(); i++) {
                                    if (!TextUtils.isEmpty(typeListOne.get(i).getPreCode()) && typeListOne.get(i).getPreCode().equals("c002")) {
                                        typeListOne.get(i).setCheck(false);
                                    }
                                }

                            }
                        } else {
                            // For other first-list rows, an amount checks the row and 不投 unchecks
                            // it with an empty amount. The locks are not touched.
                            if (!item.equals("不投")) {
                                //选择了某一项保额
                                typeList.get(position).setSelectMoney(item);
                                typeList.get(position).setCheck(true);
                            } else {
                                typeList.get(position).setSelectMoney("");
                                typeList.get(position).setCheck(false);
                            }

                        }
                    } else {
                        // Second-list rows follow the same amount or 不投 rule without any cascade.
                        if (!item.equals("不投")) {
                            //选择了某一项保额
                            typeListOne.get(position).setSelectMoney(item);
                            typeListOne.get(position).setCheck(true);
                        } else {
                            typeListOne.get(position).setSelectMoney("");
                            typeListOne.get(position).setCheck(false);
                        }
                    }
                    // Both adapters are refreshed because the c002 cascade can change rows in
                    // either list. The popup is then closed.
                    getAllType();
                    recycleViewAdapter.notifyDataSetChanged();
                    recycleViewAdapterOne.notifyDataSetChanged();
                    mPopupWindow.dismiss();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
