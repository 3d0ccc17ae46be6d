/*
 * Shows a paged, pull-to-refresh list of appointment orders requested with status filter "3", and
 * lets the viewer act on each row through remote calls. initData reads the stored user, builds the
 * RecyclerView and its adapter over appointmentOrderList, then getList loads page 1. onRefresh and
 * role-change events also reload from page 1, while onLoadMoreRequested appends later pages. The
 * stored approveAble value together with isUser decides whether queries and row buttons follow the
 * user side or the steward side. Receive, confirm and delete patch the shared list in place after
 * a successful call and then notify the adapter.
 */
package com.lanrorel.views.mine.appointmentorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.RoleChangeEvent;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.AppointmentListEntity;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.AppointmentParams;
import com.lanrorel.params.CustomCancelParams;
import com.lanrorel.params.CustomConfirmParams;
import com.lanrorel.params.CustomDeleteParams;
import com.lanrorel.params.KeeperReceiveOrderParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.find.AppointmentSelectTimeActivity;
import com.lanrorel.views.mine.appointmentorder.AppointmentDetailActivity;
import com.lanrorel.views.mine.appointmentorder.EvaluationKeeperActivity;
import com.lanrorel.views.mine.homepage.PersonalHomePage2Activity;
import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the refresh listener for swipeLayout and the load-more listener for the adapter,
 * so both paging entry points live here and share pageNo and appointmentOrderList.
 */
public class AppointmentOrderCompleteFragment extends BaseSimpleFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Wraps the list: getList stops its spinner and hides it when page 1 is empty, and
     * onLoadMoreRequested disables it while a later page is in flight.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;


    @BindView(R.id.appointment_order_recycle_view)
    RecyclerView appointmentOrderRecycleView;

    /**
     * Built in initRecycleView over appointmentOrderList; setListener and getList dereference it
     * without checks, so initData must have run before either.
     */
    private RecycleViewAdapter recycleViewAdapter;

    /**
     * 1-based page of the latest list request: getList resets it to 1, load-more increments it
     * before sending and decrements it again when that request fails.
     */
    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Status filter sent unchanged with every list request, for the first page and for later pages
     * alike.
     */
    private String status = "3";

    /**
     * Row data shown by the adapter; every refresh, append, removal and status patch goes through
     * this list before notifyDataSetChanged.
     */
    private List<AppointmentListEntity.ResultBean> appointmentOrderList;

    /**
     * Empty-state view, made visible in place of swipeLayout when the first page comes back with
     * no rows.
     */
    @BindView(R.id.appointment_order_not_order)
    RelativeLayout appointmentOrderNotOrder;

    /**
     * Matters only when approveAble is 3: true selects user-side queries and buttons, false
     * steward-side; only onEvent sets it.
     */
    private boolean isUser = false;

    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.appointment_order_all_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must exist before initData builds the adapter over it; the adapter is given this
        // instance, and later clear, add and remove calls rely on the adapter reading the same
        // list.
        appointmentOrderList = new ArrayList<>();
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; onEvent calls getList, which needs userBean and
        // the adapter that are set up just below.
        EventBus.getDefault().register(this);
        // Later code follows userBean.getFeatures().getUserInfo() without null checks, so a stored
        // user record is assumed to be present and parseable.
        userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(), UserBean.class);

        // Has to come before getList, which calls setEnableLoadMore on the adapter created here.
        initRecycleView();

        //首次加载
        showLoading(getResources().getString(R.string.loading));
        getList();
    }


    /**
     * Wires row and child taps; it dereferences recycleViewAdapter, so it depends on initData
     * having built it first.
     */
    @Override
    protected void setListener() {
        //子控件点击事件
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes appointmentOrderList directly, so each case reads the row that
                // was tapped, as the list stood at the moment of the click.
                switch (view.getId()) {
                    case R.id.appointment_recycle_item_head_img:
                        // With approveAble 3 the avatar opens the steward's home page only in user
                        // mode, and in steward mode the tap does nothing; any other approveAble
                        // always opens it.
                        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                            if (isUser) {
                                Intent intent13 = new Intent(mActivity, PersonalHomePage2Activity.class);
                                intent13.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                                mActivity.jumpToOtherActivity(intent13, false);
                            }
                        } else {
                            Intent intent3 = new Intent(mActivity, PersonalHomePage2Activity.class);
                            intent3.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                            mActivity.jumpToOtherActivity(intent3, false);
                        }

                        break;
                    case R.id.appointment_recycle_item_order_receive_order:
                        receiveOrder(position);
                        break;
                    case R.id.appointment_recycle_item_evaluation_keeper:
                        // Sends the order id as a String plus the steward's avatar, nickname and
                        // company, all read from the row's basicInfo.
                        Intent intent3 = new Intent(mActivity, EvaluationKeeperActivity.class);
                        intent3.putExtra("orderId", appointmentOrderList.get(position).getId() + "");
                        intent3.putExtra("head_img", appointmentOrderList.get(position).getBasicInfo().getAvatar());
                        intent3.putExtra("name", appointmentOrderList.get(position).getBasicInfo().getNickName());
                        intent3.putExtra("company", appointmentOrderList.get(position).getBasicInfo().getCompany());
                        mActivity.jumpToOtherActivity(intent3, false);
                        break;
                    case R.id.appointment_recycle_item_delete:
                        showDeleteMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_chose_again:
                        // Opens HouseKeeperActivity with no extras, so nothing from the tapped row
                        // is carried over.
                        Intent intent2 = new Intent(mActivity, HouseKeeperActivity.class);
                        mActivity.jumpToOtherActivity(intent2, false);
                        break;
                    case R.id.appointment_recycle_item_confirm:
                        showConfirmMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_cancel:
                        showCancelMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_update_time:
                        // Unlike the other navigations this uses the fragment's own startActivity
                        // instead of mActivity.jumpToOtherActivity; both ids are converted to
                        // Strings.
                        Intent intent = new Intent(mActivity, AppointmentSelectTimeActivity.class);
                        intent.putExtra("user_id", appointmentOrderList.get(position).getStewardId() + "");
                        intent.putExtra("orderId", appointmentOrderList.get(position).getId() + "");
                        startActivity(intent);
                        break;
                }
            }
        });

        //点击事件
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "user" extra carries "user" or "keeper" from isUser alone, without the
                // approveAble check that getList and the row buttons apply.
                Intent intent = new Intent(mActivity, AppointmentDetailActivity.class);
                if (isUser) {
                    intent.putExtra("user", "user");
                } else {
                    intent.putExtra("user", "keeper");
                }
                // Here the id is put in with its own type rather than converted to a String as for
                // the evaluation and time screens.
                intent.putExtra("orderId", appointmentOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    //取消订单
    private void showCancelMakeSureDialog(final int position) {
        // Nothing is sent until the sure button is pressed; onCancelClick is empty, so dismissing
        // the dialog leaves the order untouched.
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_cancel_order));
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomCancelParams customCancelParams = new CustomCancelParams();
                customCancelParams.setOrderId(appointmentOrderList.get(position).getId());
                // On success only a message is shown; the row is not changed locally, so it keeps
                // its old status until the next reload.
                MtopFactory.request(customCancelParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {
                        dismissLoading(R.string.confirm_cancel_order_success);
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                        // The response can arrive after the fragment has been detached, so the
                        // loading view and toast are touched only while mActivity exists and the
                        // fragment is added.
                        if (mActivity != null && isAdded()) {
                            dismissLoading();
                            mActivity.toast(msg);
                        }
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
        makeSureDialog.show(getFragmentManager(), "");
    }

    //删除订单
    private void showDeleteMakeSureDialog(final int position) {
        // Same confirm-then-request flow as cancel, with an extra line warning that a deleted
        // order cannot be restored.
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_delete_order));
        makeSureDialog.setRemainContent(getResources().getString(R.string.order_delete_cant_restore));
        makeSureDialog.setVisibility(true);

        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomDeleteParams customDeleteParams = new CustomDeleteParams();
                // The order id is read when sure is pressed, using the position captured at the
                // tap.
                customDeleteParams.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(customDeleteParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {

                        dismissLoading(R.string.confirm_cancel_order_success);
                        // Removes the row at the captured index and redraws the whole list, so the
                        // deleted order disappears without a reload.
                        appointmentOrderList.remove(position);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                        dismissLoading();
                        mActivity.toast(msg);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

        makeSureDialog.show(getFragmentManager(), "");
    }

    //接单
    private void receiveOrder(final int position) {
        // Sent straight away with no confirmation dialog, unlike cancel, confirm and delete.
        showLoading(getResources().getString(R.string.loading));

        KeeperReceiveOrderParams keeperReceiveOrderParams = new KeeperReceiveOrderParams();
        keeperReceiveOrderParams.setOrderId(appointmentOrderList.get(position).getId());
        MtopFactory.request(keeperReceiveOrderParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {
                dismissLoading(R.string.receive_order_success);
                // Marks the row status 1 locally, so convert redraws it with the status-1 buttons
                // without fetching the list again.
                appointmentOrderList.get(position).setStatus(1);
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                dismissLoading();
                mActivity.toast(msg);
            }
        });
    }

    //确认完成Dialog
    private void showConfirmMakeSureDialog(final int position) {
        // Confirmation dialog with an extra line; the confirm request is sent only from
        // onSureClick.
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_confirm_order));
        makeSureDialog.setRemainContent(getResources().getString(R.string.if_complete_you_can_evaluation));
        makeSureDialog.setVisibility(true);

        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomConfirmParams customConfirmParams = new CustomConfirmParams();
                customConfirmParams.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(customConfirmParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {
                        dismissLoading(R.string.confirm_order_success);
                        // Status 3 makes convert draw the completed-row buttons, including the
                        // evaluation button unless reviewedAble is 1.
                        appointmentOrderList.get(position).setStatus(3);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code,
                                      String msg) throws Exception {
                        dismissLoading();
                        mActivity.toast(msg);
                    }
                });
            }


            @Override
            public void onCancelClick() {

            }
        });

        makeSureDialog.show(getFragmentManager(), "");
    }

    private void initRecycleView() {
        // Vertical linear layout built with the application context rather than the activity.
        appointmentOrderRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        appointmentOrderRecycleView.setNestedScrollingEnabled(false);
        appointmentOrderRecycleView.setItemAnimator(new DefaultItemAnimator());

        recycleViewAdapter = new RecycleViewAdapter(R.layout.appointment_recycle_item_layout,
                appointmentOrderList);

        // Registers this fragment for load-more; the adapter calls onLoadMoreRequested near the
        // list end only while load-more is enabled, which getList and the callbacks toggle.
        recycleViewAdapter.setOnLoadMoreListener(this, appointmentOrderRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        appointmentOrderRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1, replacing the rows already loaded.
        getList();
    }

    private void getList() {
        // Load-more is turned off while page 1 is fetched, so a scroll cannot request page 2
        // against a list about to be cleared; both callbacks turn it back on.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        AppointmentParams appointmentParams = new AppointmentParams();

        // approveAble 3 with isUser false is the only combination that queries stewardPage; every
        // other combination uses userPage.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
            if (isUser) {
                appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
            } else {
                appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
            }
        } else {
            appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
        }

        appointmentParams.setStatus(status);
        appointmentParams.setPageNo(pageNo);
        appointmentParams.setPageSize(pageSize);

        MtopFactory.request(appointmentParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {
                // Runs before the null checks, so the loading indicator is dismissed even when the
                // views are already gone.
                dismissLoading();
                // The callback can arrive after the view is destroyed, when the bound views may be
                // null; in that case the result is dropped.
                if (swipeLayout != null && recycleViewAdapter != null && appointmentOrderNotOrder != null && appointmentOrderList != null) {
                    swipeLayout.setRefreshing(false);
                    recycleViewAdapter.setEnableLoadMore(true);
                    // Clearing before adding makes a refresh replace the rows instead of appending
                    // page 1 after the old ones.
                    appointmentOrderList.clear();
                    // The list JSON is read from the third callback argument, here named apiName.
                    AppointmentListEntity appointmentListEntity = JSON.parseObject(apiName, AppointmentListEntity.class);
                    // An empty first page swaps the list for the placeholder and a non-empty one
                    // swaps back, so a later refresh that returns rows shows the list again.
                    if (appointmentListEntity.getResult().size() <= 0) {
                        appointmentOrderNotOrder.setVisibility(View.VISIBLE);
                        swipeLayout.setVisibility(View.GONE);
                    } else {
                        appointmentOrderNotOrder.setVisibility(View.GONE);
                        swipeLayout.setVisibility(View.VISIBLE);
                    }
                    appointmentOrderList.addAll(appointmentListEntity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                // Stops the spinner and re-enables load-more while leaving the previous rows on
                // screen; pageNo stays at 1.
                dismissLoading();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabling pull-to-refresh while a page is in flight keeps getList from resetting pageNo
        // and clearing the list under this request; both callbacks turn it back on.
        swipeLayout.setEnabled(false);
        // Example: after the first page pageNo is 1, so this requests page 2; if that fails, error
        // sets it back to 1 and the next scroll asks for page 2 again.
        pageNo++;
        AppointmentParams appointmentParams = new AppointmentParams();
        // Only the steward case sets an API name here; otherwise the request goes out with
        // whatever name AppointmentParams holds by default.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3 && !isUser)//保管员
            appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
        appointmentParams.setStatus(status);
        appointmentParams.setPageNo(pageNo);
        appointmentParams.setPageSize(pageSize);

        MtopFactory.request(appointmentParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String apiName) {
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(true);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                AppointmentListEntity appointmentListEntity = JSON.parseObject(apiName, AppointmentListEntity.class);
                // A null entity or an empty page ends paging: loadMoreEnd(true) stops further
                // load-more calls and hides the footer, and the addAll adds nothing because the
                // page is empty.
                if (appointmentListEntity == null || appointmentListEntity.getResult().size() <= 0) {
                    recycleViewAdapter.loadMoreEnd(true);
                    if (appointmentListEntity != null) {
                        appointmentOrderList.addAll(appointmentListEntity.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    // Any non-empty page keeps paging open even with fewer than pageSize rows; for
                    // example, a page of 3 rows completes normally and the end is found only when
                    // the next request comes back empty.
                    recycleViewAdapter.loadMoreComplete();
                    appointmentOrderList.addAll(appointmentListEntity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(true);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                    // Marks the footer as failed, and setEnableLoadMore keeps load-more on so the
                    // same page can be tried again.
                    recycleViewAdapter.loadMoreFail();
                }
                // Undoes the earlier increment so the failed page number is requested again rather
                // than skipped.
                pageNo--;
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangeEvent roleChangeEvent) {
        // Role 1 switches to user mode and any other value to steward mode; both reload from page
        // 1 because the query and the row buttons depend on isUser.
        if (roleChangeEvent.getRole() == 1) {
            isUser = true;
            getList();
        } else {
            isUser = false;
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view so onEvent cannot call getList on views that no longer exist.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one order row and picks which of the eight action views to show from the order status,
     * approveAble and isUser, reading userBean and isUser from the fragment at bind time.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AppointmentListEntity.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AppointmentListEntity.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppointmentListEntity.ResultBean item) {
            ImageView imageView = (ImageView) helper.getView(R.id.appointment_recycle_item_head_img);
            // Avatar and nickname come from basicInfo, which is dereferenced without a null check,
            // as is serviceAreaDto below.
            ImageLoaderUtils.loadWithEffect(mActivity, item.getBasicInfo().getAvatar(), imageView);
            helper.setText(R.id.appointment_recycle_item_name, item.getBasicInfo().getNickName());
            // The time text is set only when a schedule with a non-empty time exists; otherwise
            // the view keeps whatever text it last had.
            if (item.getSchedule() != null) {
                if (!TextUtils.isEmpty(item.getSchedule().getTime())) {
                    helper.setText(R.id.appointment_recycle_item_time, getResources().getString(R.string.appointment_home_time) + item.getSchedule().getTime());
                }
            }
            helper.setText(R.id.appointment_recycle_item_service_type, item.getServiceAreaDto().getName());

            // Company text is set only when non-empty, so a recycled row can keep an earlier
            // company.
            if (!TextUtils.isEmpty(item.getBasicInfo().getCompany())) {
                helper.setText(R.id.appointment_recycle_item_type, item.getBasicInfo().getCompany());
            }
            // Registering each child id routes its taps to the OnItemChildClickListener in
            // setListener, which switches on the same ids.
            helper.addOnClickListener(R.id.appointment_recycle_item_evaluation_keeper);
            helper.addOnClickListener(R.id.appointment_recycle_item_delete);
            helper.addOnClickListener(R.id.appointment_recycle_item_chose_again);
            helper.addOnClickListener(R.id.appointment_recycle_item_confirm);
            helper.addOnClickListener(R.id.appointment_recycle_item_cancel);
            helper.addOnClickListener(R.id.appointment_recycle_item_update_time);
            helper.addOnClickListener(R.id.appointment_recycle_item_order_receive_order);
            helper.addOnClickListener(R.id.appointment_recycle_item_head_img);


            // Rows are recycled, so every case sets all eight action views explicitly; a status
            // outside 0–4 matches no case and leaves the views as the recycled row last had them.
            switch (item.getStatus()) {
                case 0:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.wait_receive_order));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);

                    // Status 0: steward mode shows only the receive button, while user mode and
                    // accounts whose approveAble is not 3 show cancel and change-time instead.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                        }
                    } else {
                        helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_receive_order));
                    // Status 1: steward mode shows a notice telling the steward to go ahead; user
                    // mode and accounts whose approveAble is not 3 show the confirm-completion
                    // button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.VISIBLE);
                        } else {
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.you_already_receive_order_place_go));
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                        }
                    } else {
                        helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                        helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.VISIBLE);
                    }
                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);


                    break;
                case 2:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.not_receive_order));
                    // Status 2: steward mode shows a timeout notice and delete; user mode and
                    // accounts whose approveAble is not 3 show the choose-again button instead.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.time_out_not_receive));
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                        }
                    } else {
                        helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                        helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    }

                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);


                    break;
                case 3:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_complete));

                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);

                    // Status 3: evaluation is offered to user mode, and to accounts whose
                    // approveAble is not 3, only while reviewedAble is not 1; steward mode never
                    // sees it.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            if (item.getReviewedAble() == 1) {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                            }
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        }
                    } else {
                        if (item.getReviewedAble() == 1) {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                        }
                    }

                    // Every completed row can be deleted, whichever side is viewing it.
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);


                    break;
                case 4:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_cancel));

                    // Status 4: a cancelled order offers only delete, for both sides.
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);

                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    break;
            }
        }
    }
}
