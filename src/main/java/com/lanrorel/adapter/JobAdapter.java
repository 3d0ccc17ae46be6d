/*
 * Lists staff posts, each with a name and a check icon. The icon reflects a selection map keyed by
 * data index. Taps on the icon arrive as child clicks, and the caller updates the map through
 * setChoose.
 */
package com.lanrorel.adapter;

import com.lanrorel.R;
import com.lanrorel.model.ListStaffPostBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class JobAdapter extends BaseQuickAdapter<ListStaffPostBean.ResultBean,BaseViewHolder>{
    private HashMap<Integer, Boolean> selectedHashMap = new HashMap<>();
    public JobAdapter(int layoutResId, List<ListStaffPostBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListStaffPostBean.ResultBean item) {
        // Subtracting the header count turns the layout position into a data index: position 3
        // with one header gives key 2.
        int i = helper.getLayoutPosition() - getHeaderLayoutCount();
        // The null check comes first because unboxing a missing entry would throw; a missing entry
        // shows the unchecked icon.
        if(selectedHashMap.get(i)!=null && selectedHashMap.get(i)){
            helper.setImageDrawable(R.id.iv_job_check,mContext.getResources().getDrawable(R.drawable.btn_checked));
        }
        else {
            helper.setImageDrawable(R.id.iv_job_check,mContext.getResources().getDrawable(R.drawable.btn_checked_b));
        }
        helper.addOnClickListener(R.id.iv_job_check).setText(R.id.tv_job_name,item.getName());
    }
    public void setChoose(HashMap<Integer, Boolean> selectedHashMap){
        this.selectedHashMap = selectedHashMap;
    }
}
