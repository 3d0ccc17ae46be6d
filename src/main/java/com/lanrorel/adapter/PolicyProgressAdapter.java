/*
 * Shows each uploaded policy's parsing progress as a card whose title, date range, description,
 * icon and background depend on parse status 1, 2 or 3. Any other status leaves all three texts
 * empty and keeps whatever icon and background the recycled row last had.
 */
package com.lanrorel.adapter;

import android.content.Context;

import com.lanrorel.R;
import com.lanrorel.model.PolicyProgressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PolicyProgressAdapter extends BaseQuickAdapter<PolicyProgressBean.ResultBean, BaseViewHolder> {
    private Context context;
    public PolicyProgressAdapter(Context context,int layoutResId, List<PolicyProgressBean.ResultBean> data) {
        super(layoutResId, data);
    this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyProgressBean.ResultBean item) {
        //1  解析中  2  解析完成   3.解析失败
        String title="";
        String time="";
        String content="";
        switch (item.getParseStatus()){
            case 1:
                 // A source type equal to the char value 1 titles the card with the company's
                 // site; any other value uses the generic parsing title.
                 title=item.getSourceType()=='\001'?"正在从"+item.getCompanyName()+"官网获取保单":"保单正在解析";
                // Dates are cut to their first 10 characters and used only when longer than 10, so
                // a value of exactly 10 characters shows no date; the open end is shown as a
                // question mark.
                time=item.getGmtCreate()!=null&&item.getGmtCreate().length()>10?item.getGmtCreate().substring(0,10)+"  至  ?":"";
                content="预计需要2个工作日完成";
                helper.setImageDrawable(R.id.iv_progress_status,context.getResources().getDrawable(R.drawable.bdzzjx))
                        .setBackgroundRes(R.id.rl_progress_bg,R.drawable.rectangle_green_progress);
                break;
            case 2:
                //解析完成
                String start=item.getGmtCreate()!=null&&item.getGmtCreate().length()>10?item.getGmtCreate().substring(0,10)+"  至  ":"";
                // A missing completion date blanks the whole range, even when the creation date is
                // present.
                time=item.getCompleteDate()!=null&&item.getCompleteDate().length()>10?start+item.getCompleteDate().substring(0,10):"";
                title="保单解析完成";
                content="";
                // Ends with the company and policy names joined by a dash when both exist,
                // otherwise whichever one exists, otherwise empty.
                if (item.getCompanyName()!=null){
                    content=item.getCompanyName();
                }
                if (item.getPolicyName()!=null){
                    content=item.getPolicyName();
                }
                if (item.getCompanyName()!=null&&item.getPolicyName()!=null){
                    content=item.getCompanyName()+"-"+item.getPolicyName();
                }
                helper.setImageDrawable(R.id.iv_progress_status,context.getResources().getDrawable(R.drawable.bdjxwc))
                        .setBackgroundRes(R.id.rl_progress_bg,R.drawable.rectangle_blue_progress);
                break;
            case 3:
                title="保单解析失败";
                // start was declared in case 2, but switch cases share one scope, so it is
                // assigned afresh here.
                start=item.getGmtCreate()!=null&&item.getGmtCreate().length()>10?item.getGmtCreate().substring(0,10)+"  至  ":"";
                time=item.getCompleteDate()!=null&&item.getCompleteDate().length()>10?start+item.getCompleteDate().substring(0,10):"";
                content="";
                // Shows the company name when present, otherwise the policy name, otherwise a
                // prompt to upload again.
                if (item.getCompanyName()!=null){
                    content=item.getCompanyName();
                }else if (item.getPolicyName()!=null){
                    content=item.getPolicyName();
                }else if (item.getCompanyName()!=null&&item.getPolicyName()!=null){
                    content=item.getCompanyName()+"-"+item.getPolicyName();
                }else{
                    content="抱歉，您的保单解析失败，请重新上传";
                }
                helper.setImageDrawable(R.id.iv_progress_status,context.getResources().getDrawable(R.drawable.bdjxsb))
                        .setBackgroundRes(R.id.rl_progress_bg,R.drawable.rectangle_gray_progress);
                break;
        }
        helper.setText(R.id.tv_progress_title, title);
        helper.setText(R.id.tv_progress_time,time);
        helper.setText(R.id.tv_progress_content,content);


    }
}
