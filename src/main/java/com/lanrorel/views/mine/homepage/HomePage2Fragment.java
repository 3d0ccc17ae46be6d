/*
 * Shows a keeper's profile from a JSON string passed in the fragment arguments under "json". It
 * displays the company name, logo and service time, the insurance kinds as tags in a
 * TagFlowLayout, and two certificate numbers in masked form. All the work happens in initView,
 * which parses the JSON once into keeperHomePageBean and fills the views bound by the generated
 * binding.
 */
package com.lanrorel.views.mine.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.model.KeeperHomePageBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomePage2Fragment extends BaseSimpleFragment {
    @BindView(R.id.iv_person_info_company)
    ImageView ivPersonInfoCompany;
    @BindView(R.id.tv_person_info_company)
    TextView tvPersonInfoCompany;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.tv_person_info_service)
    TextView tvPersonInfoService;
    @BindView(R.id.tv_person_info_zige)
    TextView tvPersonInfoZige;
    @BindView(R.id.tv_person_info_zhiye)
    TextView tvPersonInfoZhiye;
    private KeeperHomePageBean keeperHomePageBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page2;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Expects arguments carrying a "json" string that fastjson can map onto
        // KeeperHomePageBean.
        keeperHomePageBean = JSON.parseObject(arguments.getString("json"), KeeperHomePageBean.class);
        tvPersonInfoCompany.setText(keeperHomePageBean.getCompany());
        tvPersonInfoService.setText(keeperHomePageBean.getServiceTime());
        String companyLogo = keeperHomePageBean.getCompanyLogo();
        ImageLoaderUtils.loadWithPlaceholders(mActivity, companyLogo, ivPersonInfoCompany, R.drawable.banner_ask, R.drawable.banner_ask);
        String exertInsuranceKind = keeperHomePageBean.getExertInsuranceKind();
        if (!TextUtils.isEmpty(exertInsuranceKind)) {
            // Kinds are separated by "/", so "a/b/c" becomes three tags. When the value is empty
            // no adapter is set and no tags are shown.
            String[] split = exertInsuranceKind.split("/");
            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            idFlowlayout.setAdapter(new TagAdapter<String>(split) {
                @Override
                public View getView(FlowLayout parent, int position, String t) {
                    // Inflated with attachToRoot false because the flow layout adds the returned
                    // view itself.
                    TextView tv = (TextView) inflater.inflate(R.layout.tv3, idFlowlayout, false);
                    tv.setText(t);
                    return tv;
                }
            });
        }
        String qualificationCertificate = keeperHomePageBean.getQualificationCertificate();
        if (!TextUtils.isEmpty(qualificationCertificate)) {
            // Keeps the first and last four characters with six asterisks between them. An
            // 18-character value becomes 4, 6 and 4 characters, and a 5-character value like ABCDE
            // becomes ABCD******BCDE. The value needs at least four characters, or substring
            // throws.
            tvPersonInfoZige.setText(qualificationCertificate.substring(0, 4) + "******" + qualificationCertificate.substring(qualificationCertificate.length() - 4, qualificationCertificate.length()));
            tvPersonInfoZige.setVisibility(View.VISIBLE);
        } else {
            tvPersonInfoZige.setVisibility(View.GONE);
        }

        String practiceCertificate = keeperHomePageBean.getPracticeCertificate();
        if (!TextUtils.isEmpty(practiceCertificate)) {
            // Same masking as the qualification value, and an empty value hides the view instead.
            tvPersonInfoZhiye.setText(practiceCertificate.substring(0, 4) + "******" + practiceCertificate.substring(practiceCertificate.length() - 4, practiceCertificate.length()));
            tvPersonInfoZhiye.setVisibility(View.VISIBLE);
        } else {
            tvPersonInfoZhiye.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
