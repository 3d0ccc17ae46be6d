/*
 * Shows a paged list of schedule entries for one chosen date, fetched with MtopFactory requests
 * and drawn by the inner RecycleViewAdapter. initData sets up the header, the date picker, the
 * week calendar and the list, then calls getList for page one. The week calendar, the date picker
 * opened from the title and the right-hand "today" view all change upDate and call getList again.
 * Scrolling to the end calls onLoadMoreRequested for the next page. Both paths share pageNo,
 * upDate and appointmentOrderList: getList resets pageNo to 1 and replaces the list, and load-more
 * advances pageNo and appends to it.
 */
package com.lanrorel.views.mine.schedule;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.MyScheduleBean;
import com.lanrorel.params.MyScheduleParams;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.view.weakcalender.OnDateClickListener;
import com.lanrorel.tools.view.weakcalender.WeekCalendar;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.joda.time.DateTime;

/**
 * 我的日程
 */
public class MyScheduleActivity extends BaseSimpleActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by MyScheduleActivity_ViewBinding and set to null by its unbind; the back image,
     * title and right text also send clicks to onViewClicked.
     */
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.my_schedule_recycle_view)
    RecyclerView myScheduleRecycleView;
    /**
     * 日程列表数据
     */
    private List<MyScheduleBean.ResultBean> appointmentOrderList = new ArrayList<>();
    /**
     * recycleview的adapter
     **/
    private MyScheduleActivity.RecycleViewAdapter recycleViewAdapter;
    /**
     * 页码与条数
     */
    private int pageNo = 1;
    /**
     * Sent with every request, but a short page does not stop paging; only a later page with an
     * empty or missing result ends it.
     */
    private int pageSize = 10;

    /**
     * 时间选择器
     */
    private TimePickerView pvCustomTime;

    /**
     * 日期
     */
    private String upDate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_schedule;
    }

    @Override
    protected void initData() {
        //设置状态栏颜色
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set to
        // the drawable's minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.keeper_customer_change);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvIncludeTitle.setCompoundDrawables(null, null, drawable, null);
        // The right text is emptied and given an image background, and onViewClicked treats a tap
        // on it as a jump back to today.
        tvIncludeRight.setText("");
        tvIncludeRight.setBackgroundResource(R.drawable.jintian);
        //时间属性初始化
        initCustomTimePicker();
        // The calendar is reset, given a start date 3000 days after now, and then selected on
        // today (plusDays(0) keeps the current date-time).
        weekCalendar.reset();//重置日历
        weekCalendar.setStartDate(new DateTime().plusDays(3000));
        weekCalendar.setSelectedDate(new DateTime().plusDays(0));
        // The title shows a four-digit year, 年, a two-digit month and 月, which matches the
        // zero-padded form built in setListener.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        tvIncludeTitle.setText(format.format(DateUtils.getNowDate()));
        upDate = DateUtils.getNowDateString();
        // The adapter must exist before getList runs, because getList turns load-more off on it.
        initRecycleView();
        //获取接口的数据
        getList();
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        myScheduleRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off so the list scrolls within its own view.
        myScheduleRecycleView.setNestedScrollingEnabled(false);
        myScheduleRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new MyScheduleActivity.RecycleViewAdapter(R.layout.item_my_schedule_recycle, appointmentOrderList);
        //设置加载更多
        recycleViewAdapter.setOnLoadMoreListener(this, myScheduleRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        myScheduleRecycleView.setAdapter(recycleViewAdapter);
    }

    /**
     * 请求日程列表第一页
     */
    private void getList() {
        Logger.d("upDate", "" + upDate);
        showLoading(getResources().getString(R.string.loading));
        // Load-more stays off while page one loads, so a next-page request cannot run against a
        // list that is about to be cleared. Both callbacks turn it back on.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        MyScheduleParams params = new MyScheduleParams();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        params.setDate(upDate);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject obj, String api) {
                dismissLoading();
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                    // The list is cleared before parsing, so a new date or a reload replaces the
                    // old rows instead of adding to them.
                    appointmentOrderList.clear();
                    MyScheduleBean responseBody = JSON.parseObject(api, MyScheduleBean.class);

                    // The empty view is built only when the response has no rows, and the adapter
                    // shows it while appointmentOrderList is empty.
                    if (responseBody == null || responseBody.getResult() == null || responseBody.getResult().size() <= 0) {
                        View view = getLayoutInflater().inflate(R.layout.empty_view_list, null);
                        TextView tvEmptyView = (TextView) view.findViewById(R.id.tv_bar_empty);
                        ImageView ivEmptyView = (ImageView) view.findViewById(R.id.iv_bar_empty);
                        ivEmptyView.setImageDrawable(getResources().getDrawable(R.drawable.opps_wubaodan));
                        tvEmptyView.setText("当前没有日程安排");
                        recycleViewAdapter.setEmptyView(view);
                    }
                    // This check is separate from the one above, so any non-null result list is
                    // added even when it is empty.
                    if (responseBody != null && responseBody.getResult() != null) {
                        appointmentOrderList.addAll(responseBody.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject obj, String smg, String retMsg) throws Exception {
                dismissLoading();
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                // On failure, pageNo stays 1 and the previous rows stay on screen; only the server
                // message is shown.
                toast(retMsg);
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request and rolled back when it fails.
        pageNo++;
        // Uses the same upDate as the first page, so every page is for one date; after page one
        // the first call asks for page 2.
        MyScheduleParams params = new MyScheduleParams();
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        params.setDate(upDate);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject obj, String api) {
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                MyScheduleBean responseBody = JSON.parseObject(api, MyScheduleBean.class);
                // A non-empty page is appended and the adapter is told loading finished. An empty
                // or missing page calls loadMoreEnd(true), which stops further requests and hides
                // the end footer.
                if (responseBody != null && responseBody.getResult() != null && responseBody.getResult().size() > 0) {
                    recycleViewAdapter.loadMoreComplete();
                    appointmentOrderList.addAll(responseBody.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    recycleViewAdapter.loadMoreEnd(true);
                    if (responseBody != null && responseBody.getResult() != null) {
                        appointmentOrderList.addAll(responseBody.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject obj, String smg, String retMsg) throws Exception {
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                    recycleViewAdapter.loadMoreFail();
                }
                // A failed request for page 3 leaves pageNo at 2 again, so the next load-more call
                // asks for page 3 once more.
                pageNo--;
                toast(retMsg);
            }
        });
    }

    @Override
    protected void setListener() {
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // The month is padded by hand to match the yyyy年MM月 title pattern: month 7 gives
                // 年07月, and month 11 gives 年11月.
                if (dateTime.getMonthOfYear() < 10) {
                    tvIncludeTitle.setText(dateTime.getYear() + "年0" + dateTime.getMonthOfYear() + "月");
                } else {
                    tvIncludeTitle.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月");
                }
                // Joda's LocalDate.toString gives ISO yyyy-MM-dd, while the picker path below
                // stores yyyy-MM-dd HH:mm:ss, so upDate's format depends on which control set it.
                upDate = dateTime.toLocalDate().toString();
                getList();
            }
        });
    }

    @OnClick({R.id.tv_include_title, R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_title:
                // The picker is built in initCustomTimePicker during initData, so it already
                // exists when the title can be tapped.
                pvCustomTime.show();
                break;
            case R.id.tv_include_right:
                // Repeats the today setup from initData: it selects today on the calendar, resets
                // the title and upDate, and reloads page one.
                weekCalendar.setSelectedDate(new DateTime().plusDays(0));
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                tvIncludeTitle.setText(format.format(DateUtils.getNowDate()));
                upDate = DateUtils.getNowDateString();
                getList();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            default:
                break;
        }
    }

    /**
     * 时间属性
     */
    private void initCustomTimePicker() {
        // The picker opens on the current moment because selectedDate is passed to setDate below.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //根据选择器的位置动态改变天数
                weekCalendar.setSelectedDate(new DateTime().plusDays(DateUtils.getDaysBetween(DateUtils.getNowDate(), date)));
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                tvIncludeTitle.setText(format.format(date));
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Unlike the calendar path, this upDate includes a time part taken from the picked
                // Date.
                upDate = format1.format(date);
                getList();
            }
        })
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout's finish view calls returnData, which runs the select
                        // callback above with the wheel's current date, and then closes the
                        // picker.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                //显示年月日，隐藏时分秒
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(0xFFFF0000)
                .build();
    }

    /**
     * recycleView的adapter
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<MyScheduleBean.ResultBean, BaseViewHolder> {
        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<MyScheduleBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyScheduleBean.ResultBean appointmentOrder) {
            // Each text is set only when the bean's value is non-empty; the nickname is shown with
            // a suffix that marks it as a home-service booking.
            if (!TextUtils.isEmpty(appointmentOrder.getTime())) {
                helper.setText(R.id.item_my_schedule_time, appointmentOrder.getTime());
            }
            if (!TextUtils.isEmpty(appointmentOrder.getNickname())) {
                helper.setText(R.id.item_my_schedule_phone, appointmentOrder.getNickname() + "预约上门服务");
            }
            if (!TextUtils.isEmpty(appointmentOrder.getType())) {
                // Each known type string picks a title string and an icon; an unknown type changes
                // neither.
                switch (appointmentOrder.getType()) {
                    case "OrderService":
                        helper.setText(R.id.item_my_schedule_name, getResources().getString(R.string.security_service));
                        helper.setImageResource(R.id.item_my_schedule_img, R.drawable.bqfw);
                        break;
                    case "ClaimConsulting":
                        helper.setText(R.id.item_my_schedule_name, getResources().getString(R.string.claim_consultion));
                        helper.setImageResource(R.id.item_my_schedule_img, R.drawable.lpzx);
                        break;
                    case "OrderCheck":
                        helper.setText(R.id.item_my_schedule_name, getResources().getString(R.string.insurance_inspection));
                        helper.setImageResource(R.id.item_my_schedule_img, R.drawable.bdnj);
                        break;
                    case "InsuranceConsulting":
                        helper.setText(R.id.item_my_schedule_name, getResources().getString(R.string.insurance_consultion));
                        helper.setImageResource(R.id.item_my_schedule_img, R.drawable.bdzx);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause calls in pairs, so the matching call
        // sits in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
