/*
 * Binds policy cards on the main screen. Each card gets an owner label from the belong code, an
 * optional plate-number row, and a status image with a days-to-expiry note. Premium and sum
 * insured are converted from cents to whole yuan, and the term is shown either as a date range or
 * as start date to "终身". A tag row holds the policy type names, looked up by matching
 * comma-separated codes against the type list passed in; the expired status greys those tags.
 */
package com.lanrorel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.MainPolicyBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.framework.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MainPolicyAdapter extends BaseQuickAdapter<MainPolicyBean.PolicyListBean, BaseViewHolder> {
    /**
     * Lookup list from type code to display name, used to turn the policy's comma-separated codes
     * into tag text.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> mList;

    public MainPolicyAdapter(int layoutResId, List<MainPolicyBean.PolicyListBean> data, List<PolicyTypeBean.DataBean.ResultBean> mList) {
        super(layoutResId, data);
        this.mList = mList;
    }


    @Override
    protected void convert(BaseViewHolder helper, MainPolicyBean.PolicyListBean item) {

        // Final because the anonymous TagAdapter below reads it to colour the tags.
        final int status = item.getStatus();
        String names="";

        int belong = item.getBelong();
        // Codes 1 to 3 map to self, relatives and clients; any other value leaves the label from a
        // recycled row.
        switch (belong) {
            case 1:
                helper.setText(R.id.tv_main_policy_belong, "自己的");
                break;
            case 2:
                helper.setText(R.id.tv_main_policy_belong, "亲友的");
                break;
            case 3:
                helper.setText(R.id.tv_main_policy_belong, "客户的");
                break;
        }

        String policyTypes = item.getPolicyTypes();
        // A null plate number hides the whole plate row, so only vehicle policies show it.
        if(item.getFeaturesMap().getPlateNumber()==null){
            helper.setVisible(R.id.ll_main_policy_carno,false);
        }else {
            helper.setVisible(R.id.ll_main_policy_carno,true);
            helper.setText(R.id.tv_policy_text1,"车牌号：");
            helper.setText(R.id.tv_main_policy_carno,item.getFeaturesMap().getPlateNumber());
        }
        // Status 1 and 3 hide the note text; status 2 shows it, for example 5 leave days gives
        // "5天将过期". Other codes leave the previous image.
        switch (status) {
            case 1:
                helper.setImageResource(R.id.iv_main_policy_situation, R.drawable.pic_bbz)
                        .setVisible(R.id.tv_main_policy_situation, false);
                break;
            case 2:
                helper.setImageResource(R.id.iv_main_policy_situation, R.drawable.pic_jgq)
                        .setVisible(R.id.tv_main_policy_situation, true).setText(R.id.tv_main_policy_situation, item.getLeavelDays() + "天将过期");
                break;
            case 3:
                helper.setImageResource(R.id.iv_main_policy_situation, R.drawable.pic_ygq)
                        .setVisible(R.id.tv_main_policy_situation, false);
                break;
        }
        // Premium is in cents and divided as a long, so 12345 shows "123元" and the remainder is
        // dropped; cost types 1 to 5 choose the payment-period suffix.
        switch (item.getCostType()) {
            case 1:
                //保费
                helper.setText(R.id.tv_main_policy_baofei, item.getPremium()/100L+"元/趸缴");
                break;
            case 2:
                //保费
                helper.setText(R.id.tv_main_policy_baofei, item.getPremium()/100L+"元/年缴");
                break;
            case 3:
                //保费
                helper.setText(R.id.tv_main_policy_baofei, item.getPremium()/100L+"元/月缴");
                break;
            case 4:
                //保费
                helper.setText(R.id.tv_main_policy_baofei, item.getPremium()/100L+"元/季缴");
                break;
            case 5:
                //保费
                helper.setText(R.id.tv_main_policy_baofei, item.getPremium()/100L+"元/半年缴");
                break;
        }

        //保额
        helper.setText(R.id.tv_main_policy_baoer, item.getForehead()/100L+"元");

        //保险期限
        if (item.getFeaturesMap().isLifelongAble()) {
            // For lifelong policies the start date is parsed to a timestamp, reformatted and
            // followed by " - 终身"; a missing start date clears the text.
            if (item.getValidStartDate() != null) {
                helper.setText(R.id.tv_main_policy_time, DateUtils.formatDate(DateUtils.parseDate(item.getValidStartDate())) + " - 终身");
            }else {
                helper.setText(R.id.tv_main_policy_time,"");
            }
        } else {
            // Both dates are required for a range; if either is null the text is cleared rather
            // than half-filled.
            if (item.getValidStartDate() != null && item.getValidEndDate() != null) {
                long l = DateUtils.parseDate(item.getValidStartDate());
                long l1 = DateUtils.parseDate(item.getValidEndDate());
                helper.setText(R.id.tv_main_policy_time, DateUtils.formatDate(l) + "-" + DateUtils.formatDate(l1));
            }else {
                helper.setText(R.id.tv_main_policy_time,"");
            }
        }

        // A missing holder object clears the name instead of leaving a recycled row's value.
        if (item.getHPolicyPerson()!=null) {
            helper.setText(R.id.tv_main_policy_bname, item.getHPolicyPerson().getName());
        }else {
            helper.setText(R.id.tv_main_policy_bname, "");
        }
        //保险公司
        helper.setText(R.id.tv_main_policy_company, item.getCompanyName());
        //保险名称
        helper.setText(R.id.tv_main_policy_name, item.getPolicyName());
        // With policyTypes "A,C" and a type list holding A, B and C, the tags are the names of A
        // and C in that order; codes with no match produce no tag.
        String[] split = policyTypes.split(",");
        ArrayList<String> strings = new ArrayList<>();
        for (int j = 0; j < split.length; j++) {
            // The inner loop stops at the first matching code, so a duplicate code in the type
            // list resolves to its first entry, while a code repeated in policyTypes yields a
            // repeated tag.
            for (int i = 0; i < mList.size(); i++) {
                PolicyTypeBean.DataBean.ResultBean resultBean = mList.get(i);
                String code = resultBean.getCode();
                if (split[j].equals(code)) {
                    names = resultBean.getName();
                    strings.add(names);
                    break;
                }
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.id_flowlayout);
        // A new TagAdapter on every bind replaces the tags left from the previous row.
        flowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv4, flowLayout, false);
                // Status 3 gets grey text on a grey outline; all other statuses get the yellow
                // style.
                if (status == 3) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.mainbarcolor2));
                    tv.setBackgroundResource(R.drawable.rectangle_dfdfdf);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.text3));
                    tv.setBackgroundResource(R.drawable.rectangle_yellow);
                }
                tv.setText(s);
                return tv;
            }

        });
    }
}
