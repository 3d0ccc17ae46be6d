/*
 * Lets the user pick one of three refuel insurance tiers, enter policyholder details and go on to
 * payment. initData fills the tier grid with three amounts and the coverage list with the first
 * tier's two figures. setListener sends tier taps to onItemClick, which swaps the coverage list
 * and writes the chosen amount plus ".00" into the price label. onViewClicked handles the back
 * arrow, the agreement checkbox, three links that open pages in WebViewShareActivity, and the
 * confirm button, which forwards the price label's text to RefuelPayActivity. The isYes flag is
 * shared by the checkbox and confirm cases and gates that final step.
 */
package com.lanrorel.views.refuelinsurance;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.adapter.BannerRefuelLoader;
import com.lanrorel.adapter.RefuelInfoAdapter;
import com.lanrorel.adapter.RefuelTypeAdapter;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RefuelInsuranceActivity extends BaseSimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_refuel_type)
    RecyclerView rvRefuelType;
    @BindView(R.id.rv_refuel_info)
    RecyclerView rvRefuelInfo;
    @BindView(R.id.edt_refuel_name)
    EditText edtRefuelName;
    @BindView(R.id.edt_refuel_id)
    EditText edtRefuelId;
    @BindView(R.id.edt_refuel_email)
    EditText edtRefuelEmail;
    @BindView(R.id.iv_refuel_yes)
    ImageView ivRefuelYes;
    @BindView(R.id.tv_refuel_money)
    TextView tvRefuelMoney;
    private RefuelTypeAdapter refuelTypeAdapter;
    private RefuelInfoAdapter refuelInfoAdapter;
    /**
     * Agreement checkbox state. It is flipped by the iv_refuel_yes click and read by the confirm
     * button. It starts true, so confirm proceeds unless the user first clears the checkbox.
     */
    private boolean isYes = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_refuel_insurance;
    }

    @Override
    protected void initData() {
        //沉浸式状态栏
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("加油保");
        tvIncludeRight.setVisibility(View.GONE);

        // Three columns hold the three tier entries on a single row.
        rvRefuelType.setLayoutManager(new GridLayoutManager(this, 3));

        // Tier amounts are kept as strings. onItemClick appends ".00" to the tapped one for the
        // price label, so position 1 gives "70.00".
        List<String> listType = new ArrayList<>();
        listType.add("35");
        listType.add("70");
        listType.add("350");

        // Coverage figures for tier 0, the same pair as case 0 in onItemClick, so the list is
        // consistent before any tap.
        List<String> listInfo = new ArrayList<>();
        listInfo.add("10万");
        listInfo.add("1万");

        refuelTypeAdapter = new RefuelTypeAdapter(R.layout.item_refuel1, listType);
        rvRefuelType.setAdapter(refuelTypeAdapter);

        rvRefuelInfo.setLayoutManager(new LinearLayoutManager(this));
        refuelInfoAdapter = new RefuelInfoAdapter(R.layout.item_refuel2, listInfo);
        rvRefuelInfo.setAdapter(refuelInfoAdapter);

        //banner
        List<String> images = new ArrayList<>();
        images.add("");
        // The images and loader are configured through the chained setters before start() is
        // called last.
        banner.setImages(images)
                .setImageLoader(new BannerRefuelLoader(getApplicationContext()))
                .start();
    }

    @Override
    protected void setListener() {
        // Only the tier grid gets item clicks; the coverage list has no listener.
        // refuelTypeAdapter is created in initData, so this needs initData to have run first.
        refuelTypeAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_include_back, R.id.iv_refuel_yes, R.id.tv_refuel_type01,
            R.id.tv_refuel_type02, R.id.tv_refuel_type03, R.id.btn_refuel_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_refuel_yes:
                // The flag and the icon are changed together, so the drawable always reflects the
                // current isYes value.
                if (isYes) {
                    ivRefuelYes.setImageDrawable(getResources().getDrawable(R.drawable.btn_unclick));
                    isYes = false;
                } else {
                    ivRefuelYes.setImageDrawable(getResources().getDrawable(R.drawable.btn_clicked));
                    isYes = true;
                }
                break;
            // Each of the three links opens a fixed page in WebViewShareActivity, passed under the
            // "url" extra.
            case R.id.tv_refuel_type01:
                Intent intent01 = new Intent(RefuelInsuranceActivity.this, WebViewShareActivity.class);
                intent01.putExtra("url", "https://static.refuel-app.example/20180307163634/7FFNze.htm ");
                jumpToOtherActivity(intent01, false);
                break;
            case R.id.tv_refuel_type02:
                Intent intent02 = new Intent(RefuelInsuranceActivity.this, WebViewShareActivity.class);
                intent02.putExtra("url", "https://static.refuel-app.example/20180307163802/6feUBb.htm");
                jumpToOtherActivity(intent02, false);
                break;
            case R.id.tv_refuel_type03:
                Intent intent03 = new Intent(RefuelInsuranceActivity.this, WebViewShareActivity.class);
                intent03.putExtra("url", "https://static.refuel-app.example/20180307163333/eYVnMv.htm ");
                jumpToOtherActivity(intent03, false);
                break;
            case R.id.btn_refuel_confirm:
                // The checks run in order. Any empty policyholder field shows an error first, and
                // only then is the agreement flag checked. TextUtils.isEmpty treats null and
                // zero-length text as empty, so whitespace-only input passes.
                if (TextUtils.isEmpty(edtRefuelName.getText()) || TextUtils.isEmpty(edtRefuelId.getText()) ||
                        TextUtils.isEmpty(edtRefuelEmail.getText())) {
                    showDialog("投保人信息不能为空");
                } else if (isYes) {

                    Intent intent = new Intent(RefuelInsuranceActivity.this, RefuelPayActivity.class);
                    // Passes the label text exactly as displayed, for example "350.00", not a
                    // number. RefuelPayActivity appends its unit to this text.
                    intent.putExtra("money", tvRefuelMoney.getText().toString());
                    jumpToOtherActivity(intent, false);
                } else
                    showDialog("请同意产品告知、保险条款、平台服务协议");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped adapter holds the tier list, so list1.get(position) is the tapped amount.
        List<String> list1 = adapter.getData();
        // notifyDataSetChanged redraws every row after setChoose records the tapped position.
        refuelTypeAdapter.setChoose(position);
        refuelTypeAdapter.notifyDataSetChanged();

        List<String> list = new ArrayList<>();

        // Positions map to coverage pairs: 0 gives 10万/1万, 1 gives 20万/2万, 2 gives 100万/10万. The
        // grid holds three items, so only these cases arise.
        switch (position) {
            case 0:
                list.add("10万");
                list.add("1万");
                break;
            case 1:
                list.add("20万");
                list.add("2万");
                break;
            case 2:
                list.add("100万");
                list.add("10万");
                break;
        }
        // setNewData replaces the coverage rows with the pair chosen above.
        refuelInfoAdapter.setNewData(list);

        // For example, tapping position 2 shows "350.00", which is the value the confirm button
        // later forwards.
        tvRefuelMoney.setText(list1.get(position) + ".00");
    }

    /**
     * Shows a single-message dialog with a cancel button visible. Both buttons only dismiss it, so
     * it informs the user without changing any state.
     */
    private void showDialog(String content) {
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(content);
        makeSureDialog.setCancleVisibility(true);
        makeSureDialog.setSureText("确定");
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                makeSureDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                makeSureDialog.dismiss();
            }
        });
        makeSureDialog.show(getSupportFragmentManager(), "");
    }
}
