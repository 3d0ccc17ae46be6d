/*
 * Renders message-list rows: a title, an unread badge holding the count, the content text when
 * present, and an icon loaded with logozw placeholders through the Context passed to the
 * constructor.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.MessageListBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeaasgeAdapter extends BaseQuickAdapter<MessageListBean.ResultBean, BaseViewHolder> {
    private Context context;
    public MeaasgeAdapter( Context context, int layoutResId, List<MessageListBean.ResultBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ResultBean item) {
         // The badge is visible exactly when the item is unread, so read rows hide a badge left
         // over from recycling.
         helper.setText(R.id.tv_message_title,item.getTitle()).setVisible(R.id.tv_message_noread,item.isUnread());

         if(item.isUnread()){
             helper.setText(R.id.tv_message_noread,""+item.getCount());

             // The badge background depends on the sort value, not the count: sort 9 gives
             // icon_xiaoxi and 10 gives icon_xiaoxi2.
             if(item.getSort()<= 9){
                 helper.setBackgroundRes(R.id.tv_message_noread,R.drawable.icon_xiaoxi);
             }else{
                 helper.setBackgroundRes(R.id.tv_message_noread,R.drawable.icon_xiaoxi2);
             }

         }
         // Null content leaves the text view unchanged, which on a recycled row is the previous
         // message's content.
         if(item.getContent()!=null){
             helper.setText(R.id.tv_message_content,item.getContent());
         }
        ImageLoaderUtils.loadWithPlaceholders(context,item.getPictureUrl(),(ImageView) helper.getView(R.id.iv_message_icon),R.drawable.logozw,R.drawable.logozw);
    }
}
