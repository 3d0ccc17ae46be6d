/*
 * Lists companies under letter headers and narrows the list by a name query. The adapter keeps its
 * own data list beside the displayed one. SetData fills it, convert reads the previous row's
 * letter from it to place headers, getPositionForSection scans it for a letter, and the filter
 * writes its results back into it before displaying them.
 */
package com.lanrorel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.PointBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends BaseQuickAdapter<PointBean.DataBean.ResultBean, BaseViewHolder> implements Filterable{
    /**
     * Must hold the same rows in the same order as the displayed list, because convert and
     * getPositionForSection index it by adapter position.
     */
    private List<PointBean.DataBean.ResultBean> data=new ArrayList<>();
    private CompanyLotFilter filter;
    private boolean isCompany=false;
    private int selectCompany;

    public PointAdapter(int layoutResId,boolean isCompany) {
        super(layoutResId);
        this.isCompany=isCompany;
    }
    /**
     * A selectCompany of 1 hides each row's phone area; the boolean constructor leaves it at 0, so
     * the phone area stays visible.
     */
    public PointAdapter(int layoutResId,int selectCompany) {
        super(layoutResId);
        this.selectCompany=selectCompany;
    }
    @Override
    protected void convert(BaseViewHolder helper, PointBean.DataBean.ResultBean item) {
        int position=helper.getPosition();
        // A header letter shows on the first row and on any row whose letter differs from the row
        // before, e.g. letters A, A, B show headers on rows 0 and 2 and the divider line on row 1.
        if (position==0){
            helper.setVisible(R.id.tv_company_alpha,true);
            helper.setText(R.id.tv_company_alpha, item.getLetter());

        }else{
            String lastCata =data.get(position - 1).getLetter();
            String nowCata = item.getLetter();
            if (nowCata.equals(lastCata)) {
                helper.setVisible(R.id.tv_companyline,true);
                helper.setVisible(R.id.tv_company_alpha,false);
            } else {
                helper.setVisible(R.id.tv_company_alpha,true);
                helper.setText(R.id.tv_company_alpha, item.getLetter());
            }
        }
        if (selectCompany==1){
                helper.getView(R.id.ll_compang_tel).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_compang_tel).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.ll_compang_tel);
        helper.setText(R.id.tv_company_name,item.getShortName());
        ImageLoaderUtils.loadWithPlaceholders(mContext,item.getLittleLogUrl(),(ImageView) helper.getView(R.id.iv_company_logo),R.drawable.logozw,R.drawable.logozw);
    }

    public void SetData(  List<PointBean.DataBean.ResultBean> data){
        this.data= data;
    }

    //判断该值在集合中的位置
    public int getPositionForSection(String catalog) {
        // Returns the first index whose letter equals catalog, or -1 when data is empty or nothing
        // matches; e.g. letters A, A, B with catalog "B" give 2. The loop runs to getItemCount but
        // reads data, so both must have the same length.
        if (data.size()>0){
            for (int i = 0; i < getItemCount(); i++) {
               PointBean.DataBean.ResultBean select=data.get(i);
                String sortStr = select.getLetter();
                if (sortStr.equals(catalog)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        // Created once, the filter keeps the list that data referred to at that moment, so a later
        // SetData with a new list does not change what it searches.
        if(filter==null){
            filter=new CompanyLotFilter(data);
        }
        return filter;
    }

    private class CompanyLotFilter extends Filter {

        private List filterList;
        CharSequence constraint;
        public CompanyLotFilter(List<PointBean.DataBean.ResultBean> filterList) {
            this.filterList = filterList;
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            this.constraint = constraint;
            // shouldConvert on the raw query picks the mode: when true, the upper-cased query and
            // each name both go through convert with "b" and are compared by containment;
            // otherwise the name must contain the query as typed.
            boolean adnim = PopupWindowHelper.getInstance().shouldConvert(constraint + "");
            ArrayList<PointBean.DataBean.ResultBean> data = new ArrayList<>();
            data.clear();
            String key=PopupWindowHelper.getInstance().convert(constraint.toString().toUpperCase(), "b");
            if (adnim) {
                // An empty query gives back the full list held by the filter.
                if (TextUtils.isEmpty(constraint)) {
                    results.values = filterList;
                    results.count = filterList.size();
                }else{
                    for (PointBean.DataBean.ResultBean baseData : (List<PointBean.DataBean.ResultBean>) filterList) {
                        String nowKey=baseData.getName();
                        String nowAdnim=PopupWindowHelper.getInstance().convert(nowKey, "b");
                        if (nowAdnim.contains(key) ) {
                            data.add(baseData);
                        }

                    }
                    results.values = data;
                    results.count = data.size();
                }

            } else {
                if (TextUtils.isEmpty(constraint)) {
                    results.values = filterList;
                    results.count = filterList.size();
                }else{
                    for (PointBean.DataBean.ResultBean baseData : (List<PointBean.DataBean.ResultBean>) filterList) {
                        String nowKey=baseData.getName();
                        if (nowKey.contains(constraint)) {
                            data.add(baseData);
                        }
                    }
                    results.values = data;
                    results.count = data.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Assigns the outer data field, not a local, so convert's previous-letter lookup uses
            // the same filtered rows that setNewData now displays.
            data = (List) results.values;
            setNewData(data);
        }

    }
}
