/*
 * Renders search result articles with a title, an image and a short time label. Items created one
 * to six days ago show "N天前", and the rest show a substring of the raw creation string.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.model.SearchBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//搜索资讯适配器
public class SearchInfoAdapter extends BaseQuickAdapter<SearchBean.InformationBean, BaseViewHolder> {

    /**
     * This field hides the inherited mContext, so the image loading below uses the context passed
     * to the constructor.
     */
    private Context mContext;

    public SearchInfoAdapter(Context context, int layoutResId, List<SearchBean.InformationBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.InformationBean item) {
        // The day count is rounded up, e.g. 2.3 becomes 3 and shows "3天前". A result of 0 or less,
        // or of 7 or more, takes the else branch.
        int allDay = (int) Math.ceil(DateUtils.daysUntilDateTime(item.getGmtCreate()));
        String time;
        if(allDay > 0 && allDay < 7){
            time = allDay + "天前";
        }else{
            String s = item.getGmtCreate();
            // Older items show the month and day of the raw creation time, e.g. "05-03".
            time = s.substring(5, 10);
        }
        helper.setText(R.id.tv_search_info_content2, item.getTitle())
                .setText(R.id.tv_search_info_time2, time);

        // The banner drawable is passed for both placeholder arguments.
        ImageLoaderUtils.loadWithPlaceholders(mContext, item.getPictureUrl(), (ImageView) helper.getView(R.id.iv_search_info_img2), R.drawable.banner_ask, R.drawable.banner_ask);
    }
}
