/*
 * Lists car brands grouped under first-letter headers and filters them by name. The filter uses a
 * plain substring test, or, when PopupWindowHelper reports the query as pinyin, it compares forms
 * converted by that helper. The local data field is the list that both convert and
 * getPositionForSection index into. publishResults replaces it together with the base adapter's
 * rows, which keeps each row's header choice consistent with its neighbours. The filter is created
 * once and keeps the list it was given at that moment as the source for every later search.
 */
package com.lanrorel.adapter;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.lanrorel.R;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.InsuranceCarBrandBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarInsuranceBrandAdapter extends BaseQuickAdapter<InsuranceCarBrandBean.AllListBean, BaseViewHolder> implements Filterable {

    private List<InsuranceCarBrandBean.AllListBean> data = new ArrayList<>();
    private CompanyLotFilter filter;

    public CarInsuranceBrandAdapter(int layoutResId, List<InsuranceCarBrandBean.AllListBean> data) {
        super(layoutResId);
        this.data = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceCarBrandBean.AllListBean item) {
        // This is the row index within the brand list with header views excluded, so it can index
        // data. A letter header shows on the first row and wherever the letter differs from the
        // previous row's: letters A, A, B give header A on row 0, a divider on row 1 and header B
        // on row 2.
        int extra = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (0 == extra) {
            helper.setVisible(R.id.tv_company_alpha, true);
            helper.setText(R.id.tv_company_alpha, item.getFirstLetter());
        } else {
            String preAlpha = data.get(extra - 1).getFirstLetter();
            String currentAlpha = item.getFirstLetter();
            if (currentAlpha.equals(preAlpha)) {
                helper.setVisible(R.id.tv_companyline, true);
                helper.setVisible(R.id.tv_company_alpha, false);
            } else {
                helper.setVisible(R.id.tv_company_alpha, true);
                helper.setText(R.id.tv_company_alpha, currentAlpha);
            }
        }
        helper.setText(R.id.tv_company_name,item.getName());
    }

    /**
     * Only the local reference is replaced: the rows are not refreshed, and a filter that already
     * exists keeps searching its own list.
     */
    public void SetData(List<InsuranceCarBrandBean.AllListBean> data){
        this.data = data;
    }
    /**
     * 获取指定索引名字位置
     */
    public int getPositionForSection(String section) {
        // Returns the first index in data, not counting headers, whose first letter equals section
        // exactly; it returns -1 when data is empty or no brand matches.
        int position = -1;
        if (data.size() > 0) {
            for (int i = 0; i < getItemCount() - getHeaderLayoutCount(); i++) {
                if (data.get(i).getFirstLetter().equals(section)) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    @Override
    public Filter getFilter() {

        // The filter is created on the first request and then reused, holding the data list that
        // was current at that moment.
        if (filter == null) {
            filter = new CompanyLotFilter(data);
        }
        return filter;
    }


    private class CompanyLotFilter extends Filter {
        CharSequence constraint;
        private List filterList;

        public CompanyLotFilter(List<InsuranceCarBrandBean.AllListBean> filterList) {
            this.filterList = filterList;
        }

        //本方法在后台线程执行, 定义过滤规则
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            this.constraint = constraint;
            boolean isPinyin = PopupWindowHelper.getInstance().isPinyin(constraint+"");
            List<InsuranceCarBrandBean.AllListBean> contactsBeen = new ArrayList<>();
            // The uppercased query is used only for the helper conversion; the plain branch below
            // matches the original constraint, so that branch is case-sensitive.
            String name = constraint.toString().toUpperCase();
            contactsBeen.clear();

            String s2 = PopupWindowHelper.getInstance().convert(name, "b");

            //如果过滤规则为空 则显示所有数据
            if (isPinyin){
                if (TextUtils.isEmpty(constraint)){
                    results.values = filterList;
                    results.count = filterList.size();
                }else{
                    // Each brand name goes through the same helper conversion as the query, and a
                    // brand is kept when its converted name contains the converted query.
                    for (InsuranceCarBrandBean.AllListBean bean : (List<InsuranceCarBrandBean.AllListBean>)filterList) {
                        String phone = PopupWindowHelper.getInstance().convert(bean.getName(),"b");
                        if (phone.contains(s2)){
                            contactsBeen.add(bean);
                        }
                    }
                    results.values = contactsBeen;
                    results.count = contactsBeen.size();
                }
            }else{
                if (TextUtils.isEmpty(constraint)){
                    results.values = filterList;
                    results.count = filterList.size();
                }else{
                    for (InsuranceCarBrandBean.AllListBean bean :(List<InsuranceCarBrandBean.AllListBean>) filterList) {
                        if (bean.getName().contains(constraint)) {
                            contactsBeen.add(bean);
                        }
                    }
                    results.values = contactsBeen;
                    results.count = contactsBeen.size();
                }
            }
            return results;
        }

        //本方法在运行于UI线程 显示过滤结果
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swapping data at the same time as setNewData keeps convert's previous-letter lookup
            // and getPositionForSection working on the same list as the visible rows.
            data = (List<InsuranceCarBrandBean.AllListBean>) results.values;
            setNewData(data);//data 为适配器中绑定的数据集合
        }

    }
}
