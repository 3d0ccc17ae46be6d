/*
 * Shows insurance company names as tiles whose highlight comes from a caller-supplied map keyed by
 * layout position. The map is read only during binding, so after setChooseType the caller must
 * refresh the adapter for tiles to repaint.
 */
package com.lanrorel.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanrorel.R;
import com.lanrorel.model.CompanyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyBean.ResultBean, BaseViewHolder> {

    private HashMap<Integer,String> seclectdType = new HashMap<>();

    public CompanyAdapter(int layoutResId, List<CompanyBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyBean.ResultBean item) {
        // A missing key and an empty string both count as unselected, which gives the white tile
        // with dark text; any other value gives the blue tile with white text. Header views shift
        // the keys, since they are layout positions.
        if (TextUtils.isEmpty(seclectdType.get(helper.getLayoutPosition())) || null == seclectdType.get(helper.getLayoutPosition())){
            helper.setBackgroundRes(R.id.item_insurance_tv, R.drawable.btn_bg_ffffff_10px)
                    .setTextColor(R.id.item_insurance_tv, ContextCompat.getColor(mContext, R.color._404040));
        }else{
            helper.setBackgroundRes(R.id.item_insurance_tv, R.drawable.btn_bg_439cff_10px)
                    .setTextColor(R.id.item_insurance_tv, ContextCompat.getColor(mContext, R.color.bg_white));
        }
        helper.setText(R.id.item_insurance_tv, item.getInsuranceCompanyName());
    }

    /**
     * The caller's map itself is kept, not a copy, so later edits to it appear at the next bind.
     */
    public void setChooseType(HashMap<Integer,String> seclectdType){
        this.seclectdType = seclectdType;
    }
}
