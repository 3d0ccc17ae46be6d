/*
 * Renders one policy card per item: owner type and contacts, plate number, status badge with
 * renewal action, premium and cover amounts, validity period, holder, company, policy name and a
 * flow of type tags. Tag names come from mList, the code/name pairs given at construction, matched
 * against each item's comma-separated codes. Because rows are recycled, views are reset on each
 * bind; the contact label's original text is kept as a view tag so it can be restored.
 */
package com.lanrorel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.Policy2Bean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.framework.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Policy2Adapter extends BaseQuickAdapter<Policy2Bean.ResultBean, BaseViewHolder> {
    /**
     * Code-to-name table for policy types; only code and name are read, and it is searched
     * linearly for every code on every bind.
     */
    private List<PolicyTypeBean.DataBean.ResultBean> mList;
    public Policy2Adapter(int layoutResId, List<Policy2Bean.ResultBean> data,List<PolicyTypeBean.DataBean.ResultBean> mList) {
        super(layoutResId, data);
        this.mList=mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, Policy2Bean.ResultBean item) {
        int status = item.getStatus();
        TextView contactLabel = (TextView) helper.getView(R.id.tv_policy_list_contact1);
        // Saves the layout's own text of the first contact label the first time this view is
        // bound, because the belong 2 case overwrites it; the belong 1 case restores it from the
        // tag when a recycled view comes back.
        if (contactLabel.getTag(R.id.tv_policy_list_contact1) == null) {
            contactLabel.setTag(R.id.tv_policy_list_contact1, contactLabel.getText());
        }
        // Any belong value other than 1, 2 or 3 sets none of these views, so a recycled row keeps
        // what it last showed.
        switch (item.getBelong()){
            case 1:
                helper.setText(R.id.tv_policy_list_belong,"自己的");
                helper.setVisible(R.id.rl_policy_list_contact,true);
                List<Policy2Bean.ResultBean.EmergencyContactListBean> list=  item.getEmergencyContactDto();
                // With no contacts, the set-contact prompt replaces both contact texts and becomes
                // the tappable element.
                if (list.size()==0){
                    helper.setVisible(R.id.tv_policy_list_set_contact,true);
                    helper.setVisible(R.id.tv_policy_list_contact1,false);
                    helper.setVisible(R.id.tv_policy_list_contact2,false);
                    helper.addOnClickListener(R.id.tv_policy_list_set_contact);
                }else{
                    String contact="";
                    // Each name is followed by two spaces, so names A and B give "A  B  ".
                    for (int i=0;i<list.size();i++){
                        contact+=list.get(i).getName()+"  ";
                    }
                    helper.setText(R.id.tv_policy_list_contact1,(CharSequence) contactLabel.getTag(R.id.tv_policy_list_contact1));
                    helper.setVisible(R.id.tv_policy_list_contact1,true);
                    helper.setVisible(R.id.tv_policy_list_contact2,true);
                    helper.setVisible(R.id.tv_policy_list_set_contact,false);
                    helper.setText(R.id.tv_policy_list_contact2,contact);
                    helper.addOnClickListener(R.id.rl_policy_list_contact);

                }
                break;
            // Relatives' policies show the insured person's name, or an empty text when that
            // person is missing, and register no contact click.
            case 2:
                helper.setText(R.id.tv_policy_list_belong,"亲友的");
                helper.setVisible(R.id.rl_policy_list_contact,true);
                helper.setVisible(R.id.tv_policy_list_contact2,true);
                helper.setText(R.id.tv_policy_list_contact1,"亲友保单:");
                helper.setVisible(R.id.tv_policy_list_contact1,true);
                if (item.getRPolicyPerson()!=null){
                    helper.setText(R.id.tv_policy_list_contact2,item.getRPolicyPerson().getName());
                }else {
                    helper.setText(R.id.tv_policy_list_contact2,"");
                }

                helper.setVisible(R.id.tv_policy_list_set_contact,false);
                break;
            case 3:
                helper.setText(R.id.tv_policy_list_belong,"客户的");
                helper.setVisible(R.id.rl_policy_list_contact,false);
                break;
        }
        String policyTypes=item.getPolicyTypes();
        // The row is hidden only when the plate number is null; an empty string still shows the
        // row with an empty value.
        if (item.getFeaturesMap().getPlateNumber()==null&&TextUtils.isEmpty(item.getFeaturesMap().getPlateNumber())){
            helper.setVisible(R.id.ll_policy_list_carno,false);
        }else {
            helper.setVisible(R.id.ll_policy_list_carno,true);
            helper.setText(R.id.tv_policy_text1,"车牌号：");
            helper.setText(R.id.tv_policy_list_carno,item.getFeaturesMap().getPlateNumber());
        }
        // Status 2 shows the days left and a renew button, 3 a buy-again button, 1 hides both;
        // other statuses leave the badge and buttons as the recycled row had them.
        switch (status){
            case 1:
                helper.setImageResource(R.id.iv_policy_list_situation,R.drawable.pic_bbz)
                        .setVisible(R.id.tv_policy_situation,false)
                        .setVisible(R.id.tv_policy_xu,false);
                break;
            case 2:
                helper.setImageResource(R.id.iv_policy_list_situation,R.drawable.pic_jgq)
                        .setVisible(R.id.tv_policy_situation,true)
                        .setText(R.id.tv_policy_situation,item.getLeavelDays()+"天将过期")
                        .setVisible(R.id.tv_policy_xu,true)
                        .setText(R.id.tv_policy_xu,"一键续保");
                break;
            case 3:
                helper.setImageResource(R.id.iv_policy_list_situation,R.drawable.pic_ygq)
                        .setVisible(R.id.tv_policy_situation,false)
                        .setVisible(R.id.tv_policy_xu,true)
                        .setText(R.id.tv_policy_xu,"重新购买");
                break;
        }
        // The premium is divided by 100 and followed by the period label for cost types 1 to 5
        // (single, yearly, monthly, quarterly, half-yearly); any other cost type leaves the
        // previous text.
        switch (item.getCostType()){
            case 1:
                helper.setText(R.id.tv_main_policy_baofei,item.getPremium()/100+"元/趸缴");
                break;
            case 2:
                helper.setText(R.id.tv_main_policy_baofei,item.getPremium()/100+"元/年缴");
                break;
            case 3:
                helper.setText(R.id.tv_main_policy_baofei,item.getPremium()/100+"元/月缴");
                break;
            case 4:
                helper.setText(R.id.tv_main_policy_baofei,item.getPremium()/100+"元/季缴");
                break;
            case 5:
                helper.setText(R.id.tv_main_policy_baofei,item.getPremium()/100+"元/半年缴");
                break;
        }
        helper.setText(R.id.tv_main_policy_baoer,item.getForehead()/100+"元");
        // Lifelong policies need only a start date, shown with the lifelong label; others need
        // both dates, and a missing date blanks the field.
        if (item.getFeaturesMap().isLifelongAble()){
            if (item.getValidStartDate()!=null){
                helper.setText(R.id.tv_policy_list_time, DateUtils.formatDate(DateUtils.parseToMillis(item.getValidStartDate()))+" - 终身");

            }else{
                helper.setText(R.id.tv_policy_list_time,"");
            }

        }else{
            if (item.getValidStartDate()!=null&&item.getValidEndDate()!=null){
                long startTime=DateUtils.parseToMillis(item.getValidStartDate());
                long endTime=DateUtils.parseToMillis(item.getValidEndDate());
                helper.setText(R.id.tv_policy_list_time, DateUtils.formatDate(startTime)+"-"+DateUtils.formatDate(endTime));
            }else{
                helper.setText(R.id.tv_policy_list_time,"");
            }

        }
        if (item.getHPolicyPerson()!=null){
            helper.setText(R.id.tv_policy_list_name,item.getHPolicyPerson().getName());

        }else {
            helper.setText(R.id.tv_policy_list_name,"");

        }
        helper.setText(R.id.tv_policy_list_company,item.getCompanyName());
        helper.setText(R.id.tv_policy_list_content,item.getPolicyName());

        // Each code is mapped to the name of the first mList entry with that code; codes with no
        // entry are dropped and order follows the item's codes, e.g. "3,9,1" with entries for 1
        // and 3 gives the names for 3 then 1.
        String[] types = policyTypes.split(",");
        List<String> types2=new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            for (int j = 0; j < mList.size(); j++) {
                PolicyTypeBean.DataBean.ResultBean bean=mList.get(j);
                String resultBean=bean.getCode();
                if (types[i].equals(resultBean)) {
                    types2.add(bean.getName());
                    break;
                }
            }
        }
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        TagFlowLayout flowLayout = (TagFlowLayout)helper.getView(R.id.id_flowlayout);
        // A new tag adapter is set on every bind; status 3 tags use mainbarcolor2 on
        // rectangle_dfdfdf, all others text3 on rectangle_yellow.
        flowLayout.setAdapter(new TagAdapter<String>(types2)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) mInflater .inflate(R.layout.tv4,flowLayout, false);
                if (status==3){
                    tv.setTextColor(mContext.getResources().getColor(R.color.mainbarcolor2));
                    tv.setBackgroundResource(R.drawable.rectangle_dfdfdf);
                }else{
                    tv.setTextColor(mContext.getResources().getColor(R.color.text3));
                    tv.setBackgroundResource(R.drawable.rectangle_yellow);
                }

                tv.setText(s);
                return tv;
            }
        });
        // The button is registered on every row, including status 1 rows where it is hidden.
        helper.addOnClickListener(R.id.tv_policy_xu);

    }
}
