/*
 * Adapter that turns a list of provided services into item views, each showing the service name
 * and an icon chosen by the service code. The list is kept by reference, so changes made to it
 * appear the next time views are built.
 */
package com.lanrorel.tools.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.HouseKeeperHomePageBean;

import java.util.List;

/**
 * 预约管家页 ZoomHoverView 的服务类型：图标加名称。
 */
public class ProvideServiceAdapter extends BaseAdapter {
    private List<HouseKeeperHomePageBean.ProvideServiceBean> list;

    public ProvideServiceAdapter(List<HouseKeeperHomePageBean.ProvideServiceBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HouseKeeperHomePageBean.ProvideServiceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is passed. ZoomHoverView always passes null, so there
        // each cell is inflated fresh.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provide_service, parent, false);
        HouseKeeperHomePageBean.ProvideServiceBean item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_item)).setText(item.getName());
        int icon;
        // A null code is switched on as an empty string, because switching on a null String
        // throws. Example: "OrderCheck" picks the _three drawable, and any unknown code falls back
        // to _one.
        switch (item.getCode() == null ? "" : item.getCode()) {
            case "InsuranceConsulting":
                icon = R.drawable.select_appointment_zoom_two;
                break;
            case "OrderCheck":
                icon = R.drawable.select_appointment_zoom_three;
                break;
            case "OrderService":
                icon = R.drawable.select_appointment_zoom_four;
                break;
            default:
                icon = R.drawable.select_appointment_zoom_one;
                break;
        }
        ((ImageView) view.findViewById(R.id.iv_item)).setImageResource(icon);
        return view;
    }
}
