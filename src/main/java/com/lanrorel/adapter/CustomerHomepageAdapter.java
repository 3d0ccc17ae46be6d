/*
 * Renders one coverage card per policy type. Each card shows the user's amount as a two-decimal
 * figure followed by 万, plus an advice message and colour chosen by comparing the user's amount
 * with the target amount. It also shows a progress bar of those two values, and a tile colour, bar
 * drawable and set of visible views picked by the type name. convert decides everything again from
 * the item alone on every bind.
 */
package com.lanrorel.adapter;

import android.widget.ProgressBar;

import com.lanrorel.R;
import com.lanrorel.model.CustomerHomepageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class CustomerHomepageAdapter extends BaseQuickAdapter<CustomerHomepageBean.PolicyTypeBean, BaseViewHolder> {
    public CustomerHomepageAdapter(int layoutResId, List<CustomerHomepageBean.PolicyTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerHomepageBean.PolicyTypeBean item) {
        double userAmount = item.getUserAmount();
        double amount = item.getAmount();
        //格式化
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Two fraction digits, half-up rounding and no grouping: 1234.5 becomes "1234.50" and 3
        // becomes "3.00". getNumberInstance follows the default locale, so the decimal separator
        // can differ between devices.
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setGroupingUsed(false);
        String format = nf.format(userAmount);

        String money = format + "万";
        //保险类型名称
        String polityName = item.getName();
        helper.setText(R.id.tv_homepage_type_name, polityName)//保险名称
                .setText(R.id.tv_homepage_type_describle,item.getDescrible())//描述
                .setText(R.id.tv_homepage_type_money, money);//金额

        // There are three cases comparing userAmount with amount. With amount 50, a userAmount of
        // 20 gives the partial-coverage message in colour ff9e2b with the icon hidden. A
        // userAmount of 0 or less gives the missing-coverage message in colour F0605D with the
        // icon shown. A userAmount of 50 or more gives the full-coverage message. A positive
        // userAmount with amount 0 or less also falls into that last case.
        if (userAmount > 0 && userAmount < amount) {
            String moneyInfo = "您有一定"+polityName+"抗风险能力，可以适当增加额度";
            helper.setText(R.id.tv_homepage_type_info, moneyInfo)
                    .setTextColor(R.id.tv_homepage_type_info, mContext.getResources().getColor(R.color.ff9e2b))
                    .setVisible(R.id.iv_homepage_type, false);
        } else if (userAmount <= 0) {
            String moneyInfo = "您缺"+polityName+"保障，建议您尽快补充。";
            helper.setText(R.id.tv_homepage_type_info, moneyInfo)
                    .setTextColor(R.id.tv_homepage_type_info, mContext.getResources().getColor(R.color.F0605D))
                    .setVisible(R.id.iv_homepage_type, true);
        } else {
            String moneyInfo = "恭喜您已经拥有足额"+polityName+"保障，可根据财务状况及时调整额度。";
            helper.setText(R.id.tv_homepage_type_info,moneyInfo)
                    .setTextColor(R.id.tv_homepage_type_info, mContext.getResources().getColor(R.color.ff9e2b))
                    .setVisible(R.id.iv_homepage_type, false);
        }

        // Both values are truncated to int, so an amount of 49.9 sets the maximum to 49.
        // ProgressBar clamps progress to its maximum, so a userAmount above amount shows a full
        // bar.
        ProgressBar progressBar = helper.getView(R.id.pb_homepage_type);
        progressBar.setMax((int) amount);
        progressBar.setProgress((int) userAmount);

        // All views are shown first; the cases below hide the ones their type does not use.
        helper.setVisible(R.id.tv_homepage_type_describle,true)
                .setVisible(R.id.ll_homepage_type_info,true)
                .setVisible(R.id.pb_homepage_type,true)
                .setVisible(R.id.tv_homepage_type_money,true);
        // A switch on a String compares with equals, so polityName must not be null. A name
        // outside these nine labels gets no tile colour or bar drawable set here.
        switch (polityName){
            case "意外":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color.F47C7C))
                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,true)
                        .setVisible(R.id.pb_homepage_type,true)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_yiwai));
                break;
            case "健康":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color.CB7BDA))
                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,true)
                        .setVisible(R.id.pb_homepage_type,true)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_jiankang));
                break;
            case "重疾":
                // This case leaves visibility as it was reset just above, so all four views stay
                // shown.
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color._45ADA8));
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_zhongji));

                break;
            case "寿险":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color._79A8A9))
                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,true)
                        .setVisible(R.id.pb_homepage_type,true)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_shouxian));
                break;
            case "养老":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color._46CCBB))

                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,true)
                        .setVisible(R.id.pb_homepage_type,true)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_yanglao));
                break;
            // "车险" keeps the description and the amount but hides the advice row and the progress
            // bar.
            case "车险":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color.EC648A))
                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,false)
                        .setVisible(R.id.pb_homepage_type,false)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_chexian));
                break;
            case "医疗":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color._9DA1F4))

                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,true)
                        .setVisible(R.id.pb_homepage_type,true)
                        .setVisible(R.id.tv_homepage_type_money,true);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_yiliao));
                break;
            // "家财" keeps only the description; "其他" below hides all four views.
            case "家财":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color.E8734F))

                        .setVisible(R.id.tv_homepage_type_describle,true)
                        .setVisible(R.id.ll_homepage_type_info,false)
                        .setVisible(R.id.pb_homepage_type,false)
                        .setVisible(R.id.tv_homepage_type_money,false);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_jiacai));
                break;
            case "其他":
                helper.setBackgroundColor(R.id.tv_homepage_type,mContext.getResources().getColor(R.color._74778F))

                        .setVisible(R.id.tv_homepage_type_describle,false)
                        .setVisible(R.id.ll_homepage_type_info,false)
                        .setVisible(R.id.pb_homepage_type,false)
                        .setVisible(R.id.tv_homepage_type_money,false);
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_qita));
                break;

        }
    }
}
