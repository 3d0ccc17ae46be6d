/*
 * Binds home-feed rows of four view types: two article layouts with relative timestamps, a
 * question carousel with indicator dots, and a rating/feedback prompt. A Timer started in the
 * constructor posts a tick every 3 seconds to mhandler. The handler advances whichever carousel
 * ViewPager was bound last, using the shared count and adSize fields. The timer task cancels
 * itself once the hosting activity is finishing or destroyed.
 */
package com.lanrorel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.MainMessageBean;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.views.find.fragment.NewFindQeusFragment;
import com.lanrorel.views.mine.setting.SettingFeekbackActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MainMessageBean.DtoPageBean, BaseViewHolder> {
    Activity context;
    /**
     * This is the modulus for auto-advance. It starts at 4 and is replaced by the question count
     * each time a carousel row binds.
     */
    int adSize = 4;
    ImageView[] dots;
    /**
     * Index of the dot currently marked as selected, which is shown by disabling it.
     */
    int currentIndex;
    /**
     * Only the most recently bound carousel is auto-advanced, because each type 3 bind overwrites
     * this field.
     */
    ViewPager pager;


    private Timer mTimer;
    private AdTimerTask mTimertask;
    FragmentManager fragmentManager;
    /**
     * Counts timer ticks and is never reset. The page shown is count % adSize, so with 3 questions
     * ticks 1, 2, 3, 4 select pages 1, 2, 0, 1.
     */
    int count = 0;


    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * adapter, which lets setCurrentItem touch views while the Timer thread only posts.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x111:
                    count++;
                    if (pager != null) {
                        pager.setCurrentItem(count % adSize);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    public HomeAdapter(Activity activity, List<MainMessageBean.DtoPageBean> data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
        this.context = activity;
        //设置广告轮播的任务
        mTimertask = new AdTimerTask();
        //利用定时器调度任务执行
        mTimer = new Timer();
        //延迟多少毫秒后执行，每隔多少毫秒再执行
        mTimer.schedule(mTimertask, 0, 3000);
        // View types 1 to 4 map to these layouts. The type of each row comes from the DtoPageBean,
        // and convert switches on the same numbers.
        addItemType(1, R.layout.item_main_list1);  //界面type
        addItemType(2, R.layout.item_main_list2);
        addItemType(3, R.layout.item_main_list3);
        addItemType(4, R.layout.item_main_list4);

    }

    @Override
    protected void convert(BaseViewHolder helper, final MainMessageBean.DtoPageBean item) {
        // When there is no creation date the timestamp stays 0, which feeds the elapsed-time and
        // formatTime branches below.
        long time = 0;
        if (!TextUtils.isEmpty(item.getGmtCreate())) {
            time = DateUtils.toMillis(item.getGmtCreate());
        }
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_item_main_content, "" + item.getTitle());
                ImageLoaderUtils.loadWithPlaceholders(mContext, item.getPictureUrl(), helper.getView(R.id.iv_item_main_img), R.drawable.z_pic, R.drawable.z_pic);
                // Under 7 days the label is relative: "N天前" (N days ago), or for 0 days hours or
                // minutes ago. From 7 days on it is a formatted absolute time.
                int days = (int) com.lanrorel.framework.util.DateUtils.daysUntilDateTime(item.getGmtCreate());
                if (days < 7) {
                    if (days == 0) {//日内
                        // The elapsed milliseconds are split into whole days, hours and minutes.
                        // For example, 9,000,000 ms gives day 0, hour 2 and minu 30, so the label
                        // is "2小时前" (hours ago). 2,700,000 ms gives hour 0 and minu 45, so it
                        // shows "45分钟前" (minutes ago).
                        long minus = DateUtils.currentMillis() - time;
                        long dayMillis = 1000 * 60 * 60 * 24;
                        long hourMillis = 1000 * 60 * 60;
                        long day = minus / dayMillis;
                        long hour = (minus - day * dayMillis) / hourMillis;
                        long minu = (minus - day * dayMillis - hour * hourMillis) / (1000 * 60);
                        if (hour > 0) {
                            helper.setText(R.id.tv_item_main_time, hour + "小时前");
                        } else {
                            helper.setText(R.id.tv_item_main_time, minu +"分钟前");
                        }

                    } else {//日外
                        helper.setText(R.id.tv_item_main_time, days +"天前");
                    }
                } else {
                    helper.setText(R.id.tv_item_main_time, DateUtils.formatTime(time));
                }
                // Views, shares and the label name are filled the same way for types 1 and 2. The
                // "" + prefix turns the numbers and possible nulls into text.
                helper.setText(R.id.tv_item_main_watch, "" + item.getBrowser())
                        .setText(R.id.tv_item_main_share, "" + item.getShareTimes())
                        .setText(R.id.tv_item_main_type, item.getInfoLabelName());
                break;
            case 2:
                helper.setText(R.id.tv_item_main_content2, "" + item.getTitle());
                ImageLoaderUtils.loadWithPlaceholders(mContext, item.getPictureUrl(), helper.getView(R.id.iv_item_main_img2), R.drawable.banner_ask, R.drawable.banner_ask);
                days = (int) com.lanrorel.framework.util.DateUtils.daysUntilDateTime(item.getGmtCreate());
                if (days < 7) {
                    if (days == 0) {//日内
                        long minus = DateUtils.currentMillis() - time;
                        long dayMillis = 1000 * 60 * 60 * 24;
                        long hourMillis = 1000 * 60 * 60;
                        long day = minus / dayMillis;
                        long hour = (minus - day * dayMillis) / hourMillis;
                        long minu = (minus - day * dayMillis - hour * hourMillis) / (1000 * 60);
                        if (hour > 0) {
                            helper.setText(R.id.tv_item_main_time2, hour + "小时前");
                        } else {
                            helper.setText(R.id.tv_item_main_time2, minu + "分钟前");
                        }

                    } else {//日外
                        helper.setText(R.id.tv_item_main_time2, days + "天前");
                    }
                } else {
                    helper.setText(R.id.tv_item_main_time2, DateUtils.formatTime(time));
                }

                helper.setText(R.id.tv_item_main_watch, "" + item.getBrowser())
                        .setText(R.id.tv_item_main_share, "" + item.getShareTimes())
                        .setText(R.id.tv_item_main_type, item.getInfoLabelName());
                break;
            case 3:
                // Sets the auto-advance modulus to this carousel's question count before the pager
                // is captured for the timer.
                adSize = item.getQuestionDtos().size();
                pager = helper.getView(R.id.item_main_list3_pager);
                // A new fragment pager adapter is built on every bind, so the pager always shows
                // the current item's questions.
                GuideAdapter adapter = new GuideAdapter(fragmentManager, item);
                pager.setAdapter(adapter);
                LinearLayout indicator = (LinearLayout) helper.getView(R.id.item_main_list3_ll);
                // The dots are rebuilt from scratch, one per question, so that recycled rows don't
                // keep dots from an earlier item.
                indicator.removeAllViews();
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < item.getQuestionDtos().size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(mParams);
                    imageView.setBackgroundResource(R.drawable.guide_dot);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    indicator.addView(imageView);
                }
                // Each dot starts enabled. The selected one is drawn by disabling it, which relies
                // on the guide_dot drawable having an enabled/disabled state.
                dots = new ImageView[item.getQuestionDtos().size()];
                for (int i = 0; i < item.getQuestionDtos().size(); i++) {
                    dots[i] = (ImageView) indicator.getChildAt(i);
                    dots[i].setEnabled(true);
                    dots[i].setTag(i);
                }
                currentIndex = 0;
                dots[currentIndex].setEnabled(false);
                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The dot states are swapped only for an in-range position that differs
                        // from the current one. For example, moving from page 0 to page 2 disables
                        // dot 2, enables dot 0 and sets currentIndex to 2.
                        if (position >= 0 && position <= item.getQuestionDtos().size() - 1
                                && currentIndex != position) {
                            dots[position].setEnabled(false);
                            dots[currentIndex].setEnabled(true);
                            currentIndex = position;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
            case 4:
                // The two texts form a small state machine. Tapping "need" hides it and turns
                // not_bad into a feedback prompt, and not_bad's tap action then depends on its
                // current text.
                TextView need = helper.getView(R.id.item_main_list4_need);
                TextView not_bad = helper.getView(R.id.item_main_list4_not_bad);
                need.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        need.setVisibility(View.GONE);
                        not_bad.setText("请帮助我们进行改善，去反馈...");
                    }
                });
                not_bad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the text is "还不错" (not bad), it moves to the rating prompt. If the
                        // text is the rating prompt, it opens the app's store page. Any other
                        // text, including the feedback prompt, opens SettingFeekbackActivity.
                        if (not_bad.getText().equals("还不错")) {
                            need.setVisibility(View.GONE);
                            not_bad.setText("您的鼓励是我们更好的动力，给个好评吧！");
                        } else if (not_bad.getText().equals("您的鼓励是我们更好的动力，给个好评吧！")) {
                            String url = "market://details?id=" + context.getPackageName(); //跳转市场和应用包名
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SettingFeekbackActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    // 定时器任务类
    class AdTimerTask extends TimerTask {
        /**
         * Scheduled with a 0 ms delay and a 3000 ms period, so the first tick comes right after
         * construction.
         */
        @Override
        public void run() {
            // Runs on the Timer thread and only posts; the handler does the UI work. Once the
            // activity is finishing or destroyed, the timer stops and pending ticks are dropped.
            if (context.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && context.isDestroyed())) {
                mTimer.cancel();
                mhandler.removeMessages(0x111);
                return;
            }
            // Each tick posts one message; the handler then advances the page.
            mhandler.sendEmptyMessage(0x111);
        }

    }

    /**
     * Supplies one NewFindQeusFragment per question of a carousel item. Because it is a state
     * pager adapter, pages that scroll off can have their fragments destroyed and rebuilt through
     * getItem.
     */
    private class GuideAdapter extends FragmentStatePagerAdapter {
        MainMessageBean.DtoPageBean item;

        public GuideAdapter(FragmentManager fm, MainMessageBean.DtoPageBean item) {
            super(fm);
            this.item = item;
        }

        @Override
        public Fragment getItem(int position) {
            // Each element of the question list is cast to QuestionDtosBean, so the list must hold
            // that type.
            Fragment fragment = new NewFindQeusFragment((MainMessageBean.QuestionDtosBean) item.getQuestionDtos().get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return item.getQuestionDtos().size();
        }
    }

}
