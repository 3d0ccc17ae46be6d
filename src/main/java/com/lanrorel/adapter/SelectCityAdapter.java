/*
 * Shows a city list grouped under letter headers and narrows it through an Android Filter. getView
 * draws a header only where a city's letter differs from the row above, so the list must arrive
 * grouped by letter. The filter keeps the list it was built with and, on each query, publishes a
 * matching subset into mDataList. getCount, getItem, getView and getPositionForSection all read
 * that list afterwards. An empty query publishes the full list back.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.model.CityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * The rows currently shown; filter results replace this whole list, while the first list stays
     * inside the filter.
     */
    private ArrayList<CityBean.DataBean.ResultBean> mDataList;
    private ParkingLotFilter filter;

    public SelectCityAdapter(Context context, ArrayList<CityBean.DataBean.ResultBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            viewHolder.alphaView = (TextView) convertView.findViewById(R.id.tv_city_alpha);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取Bean的数据
        CityBean.DataBean.ResultBean cityBean = mDataList.get(position);
        // Headers follow from neighbouring letters: for letters A, A, B the header shows on rows 0
        // and 2 and is hidden on row 1. Both branches set visibility because a recycled view may
        // still carry the previous row's state.
        if (position == 0) {
            viewHolder.alphaView.setVisibility(View.VISIBLE);
            viewHolder.alphaView.setText(cityBean.getLetter());
        } else {
            String preAlpha = mDataList.get(position - 1).getLetter();
            String alpha = cityBean.getLetter();
            if (alpha.equals(preAlpha)) {
                viewHolder.alphaView.setVisibility(View.GONE);
            } else {
                viewHolder.alphaView.setVisibility(View.VISIBLE);
                viewHolder.alphaView.setText(alpha);
            }
        }
        viewHolder.nameView.setText(cityBean.getName() + "");

        // Stores the bound city under its own key, so a click handler can read it without
        // disturbing the ViewHolder tag.
        convertView.setTag(R.string.searchcity, cityBean);
        return convertView;
    }

    /**
     * 获取 Section部分的postion;
     */
    public int getPositionForSection(int section) {
        // Scans the currently shown rows in order and returns the first whose name, after
        // PopupWindowHelper conversion and upper-casing, starts with the character equal to
        // section; returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String nameString = mDataList.get(i).getName();
            String sortStr = PopupWindowHelper.getInstance().convert(nameString, "b").toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public Filter getFilter() {
        // Built once, on the first request, with the list held at that moment; later queries
        // therefore always search that full list rather than the narrowed rows.
        if (filter == null) {
            filter = new ParkingLotFilter(mDataList);
        }
        return filter;
    }

    private class ParkingLotFilter extends Filter {
        private List filterList;
        CharSequence constraint;

        public ParkingLotFilter(ArrayList<CityBean.DataBean.ResultBean> mDataList) {
            this.filterList = mDataList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults filterResults = new FilterResults();
            constraint = prefix;
            // Picks the mode: when the query passes isConvertible, both the names and the query
            // are converted before comparing; otherwise the raw name is searched for the query
            // text.
            boolean b = PopupWindowHelper.getInstance().isConvertible("" + prefix);

            ArrayList<CityBean.DataBean.ResultBean> newValues = new ArrayList<CityBean.DataBean.ResultBean>();
            newValues.clear();
            String stringTemp = PopupWindowHelper.getInstance().convert(prefix.toString().toUpperCase(), "b");

            if (b) {
                // 首字母查询
                if (TextUtils.isEmpty(prefix)) { // 处理空条件的情况
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                } else {
                    for(CityBean.DataBean.ResultBean i : (List<CityBean.DataBean.ResultBean>)filterList){
                        String sortStr = PopupWindowHelper.getInstance().convert(i.getName(), "b");
                        // A substring match, not a prefix match: a city is kept when the converted
                        // query appears anywhere in its converted name.
                        if (sortStr.contains(stringTemp)) {
                            newValues.add(i);
                        }
                    }
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
            } else {
                //非首字母查询
                if (TextUtils.isEmpty(prefix)) { // 处理空条件的情况
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                } else {
                    for (CityBean.DataBean.ResultBean pl : (List<CityBean.DataBean.ResultBean>) filterList) {
                        if (pl.getName().contains(prefix)) {
                            newValues.add(pl);
                        }
                    }
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread after performFiltering's background pass; swapping the list
            // and then notifying makes every adapter method see the new rows.
            mDataList = (ArrayList<CityBean.DataBean.ResultBean>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Caches each row's two text views, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView nameView;
        private TextView alphaView;
    }
}
