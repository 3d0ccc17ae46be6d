/*
 * Shows a paged list of appointment orders whose requests always carry status "1", and lets the
 * viewer act on each row. initData reads the stored user, builds the adapter and fetches page 1
 * through getList; pull-to-refresh and RoleChangeEvent also reload through getList, while
 * onLoadMoreRequested appends later pages. appointmentOrderList is the adapter's own backing list,
 * so every callback changes it and then calls notifyDataSetChanged, and click positions index
 * straight into it. The endpoint, the row actions and the head-image target depend on whether
 * approveAble is 3, combined with isUser. Row buttons open confirm dialogs or send requests, and
 * some of them change one order's status locally on success.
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
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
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
import com.lanrorel.views.mine.homepage.CustomerHomePage2Activity;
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
 * Implements both listener interfaces so the SwipeRefreshLayout (onRefresh) and the adapter's
 * load-more footer (onLoadMoreRequested) call back into this fragment.
 */
public class AppointmentOrderAlreadyFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Wraps the list; getList hides it and shows the empty-state layout instead when page 1
     * returns no rows.
     */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Empty-state layout; getList makes it visible only when page 1 comes back empty, and hides it
     * otherwise.
     */
    @BindView(R.id.appointment_order_not_order)
    RelativeLayout appointmentOrderNotOrder;
    @BindView(R.id.appointment_order_recycle_view)
    RecyclerView appointmentOrderRecycleView;

    /**
     * Created in initRecycleView over appointmentOrderList itself, so changes to that list appear
     * once notifyDataSetChanged is called.
     */
    private RecycleViewAdapter recycleViewAdapter;

    /**
     * Shared by the adapter, the click handlers and every request callback; a position from a
     * click is used directly as an index here, so the list and the adapter must always hold the
     * same rows.
     */
    private List<AppointmentListEntity.ResultBean> appointmentOrderList;
    /**
     * Parsed once in initData from the stored "user_bean" JSON; later code reads
     * getFeatures().getUserInfo() from it without null checks.
     */
    private UserBean userBean;
    /**
     * Page index sent to the server: getList resets it to 1, onLoadMoreRequested raises it before
     * each append and its error path lowers it again. Example: after two successful appends it is
     * 3; a failed fourth request goes out as 4 and leaves it back at 3.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page in both getList and onLoadMoreRequested.
     */
    private int pageSize = 10;
    /**
     * Order-status filter sent with every list request; nothing in this class changes it.
     */
    private String status = "1";

    /**
     * False until a RoleChangeEvent with role 1 arrives; it picks the endpoint, the row actions
     * and the head-image target only when approveAble is 3, though the detail screen's "user"
     * extra reads it regardless.
     */
    private boolean isUser = false;

    @Override
    protected int getLayoutId() {
        return R.layout.appointment_order_all_fragment;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // The list must exist before initRecycleView hands it to the adapter, because the adapter
        // keeps this same instance.
        appointmentOrderList = new ArrayList<>();
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroyView; from here on a RoleChangeEvent can trigger
        // getList.
        EventBus.getDefault().register(this);
        // Every approveAble check below reads through this object, so it must be parsed before
        // initRecycleView and getList run.
        userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(), UserBean.class);

        // The adapter has to exist before getList, because getList first calls setEnableLoadMore
        // on it.
        initRecycleView();
        showLoading(getResources().getString(R.string.loading));
        getList();
    }

    @Override
    protected void setListener() {
        // Only child views registered with addOnClickListener in convert arrive here; their ids
        // select the action below.
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.appointment_recycle_item_evaluation_keeper:
                        // Passes the order id as a string (via + "") together with the avatar,
                        // nickname and company from the row's basic info.
                        Intent intent = new Intent(mActivity, EvaluationKeeperActivity.class);
                        intent.putExtra("orderId",  appointmentOrderList.get(position).getId() + "");
                        intent.putExtra("head_img", appointmentOrderList.get(position).getBasicInfo().getAvatar());
                        intent.putExtra("name", appointmentOrderList.get(position).getBasicInfo().getNickName());
                        intent.putExtra("company", appointmentOrderList.get(position).getBasicInfo().getCompany());
                        mActivity.jumpToOtherActivity(intent, false);
                        break;
                    case R.id.appointment_recycle_item_delete:
                        showDeleteMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_chose_again:
                        // Opens the keeper list with no order data attached.
                        mActivity.jumpToOtherActivity(new Intent(mActivity, HouseKeeperActivity.class), false);
                        break;
                    case R.id.appointment_recycle_item_confirm:
                        showConfirmMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_cancel:
                        showCancelMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_update_time:
                        // Uses startActivity rather than jumpToOtherActivity, and passes both the
                        // steward id and the order id as strings.
                        Intent intent2 = new Intent(mActivity, AppointmentSelectTimeActivity.class);
                        intent2.putExtra("user_id", appointmentOrderList.get(position).getStewardId() + "");
                        intent2.putExtra("orderId", appointmentOrderList.get(position).getId() + "");
                        startActivity(intent2);
                        break;
                    case R.id.appointment_recycle_item_order_receive_order:
                        receiveOrder(position);
                        break;
                    case R.id.appointment_recycle_item_head_img:
                        // Only when approveAble is 3 and isUser is false does this open the
                        // customer page with the order's userId; every other combination opens the
                        // personal page with stewardId. Example: approveAble 3 and isUser false
                        // opens CustomerHomePage2Activity.
                        if(userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                            if (!isUser) {
                                Intent intent3 = new Intent(mActivity, CustomerHomePage2Activity.class);
                                intent3.putExtra("user_id", appointmentOrderList.get(position).getUserId());
                                mActivity.jumpToOtherActivity(intent3, false);
                            } else {
                                Intent intent4 = new Intent(mActivity, PersonalHomePage2Activity.class);
                                intent4.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                                mActivity.jumpToOtherActivity(intent4, false);
                            }
                        } else {
                            Intent intent4 = new Intent(mActivity, PersonalHomePage2Activity.class);
                            intent4.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                            mActivity.jumpToOtherActivity(intent4, false);
                        }
                        break;
                }
            }
        });

        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "user" extra is the string "user" or "keeper", chosen by isUser alone
                // without the approveAble check, and the order id goes in as returned by getId()
                // rather than as a string.
                Intent intent = new Intent(mActivity, AppointmentDetailActivity.class);
                if (isUser) {
                    intent.putExtra("user", "user");
                } else {
                    intent.putExtra("user", "keeper");
                }
                intent.putExtra("orderId", appointmentOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation, then sends CustomCancelParams for the row; success only dismisses the
     * loading view with a message and leaves the row and its status as they were until the next
     * reload.
     */
    private void showCancelMakeSureDialog(final int position) {
        MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_cancel_order));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomCancelParams params = new CustomCancelParams();
                // The position is read when Sure is tapped, so it indexes whatever the list holds
                // at that moment.
                params.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject object, String data) {
                        dismissLoading(R.string.confirm_cancel_order_success);
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject object, String data, String ret) throws Exception {
                        dismissLoading();
                        // Shows the server-supplied ret message and leaves the list as it was.
                        mActivity.toast(ret);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

        dialog.show(getFragmentManager(), "");
    }

    /**
     * Same confirm flow as cancel, but the dialog also shows a second line through
     * setRemainContent and setVisibility(true), and success removes the row locally.
     */
    private void showDeleteMakeSureDialog(final int position) {
        MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_delete_order));
        dialog.setRemainContent(getResources().getString(R.string.order_delete_cant_restore));
        dialog.setVisibility(true);
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomDeleteParams params = new CustomDeleteParams();
                params.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject object, String data) {
                        dismissLoading(R.string.confirm_cancel_order_success);
                        // Removal by index shifts later rows up. Example: deleting position 2 of 5
                        // rows moves the rows at 3 and 4 to 2 and 3; notifyDataSetChanged then
                        // redraws all of them.
                        appointmentOrderList.remove(position);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject object, String data, String ret) throws Exception {
                        dismissLoading();
                        mActivity.toast(ret);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

        dialog.show(getFragmentManager(), "");
    }

    /**
     * Sends the request straight away with no dialog; on success the row is set to status 1, so
     * convert redraws it with the status-1 actions.
     */
    private void receiveOrder(final int position) {
        showLoading(getResources().getString(R.string.loading));
        KeeperReceiveOrderParams params = new KeeperReceiveOrderParams();
        params.setOrderId(appointmentOrderList.get(position).getId());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String data) {
                dismissLoading(R.string.receive_order_success);
                // Local update only; it is not reloaded from the server, so a later getList
                // replaces it with the server's value.
                appointmentOrderList.get(position).setStatus(1);
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String data, String ret) throws Exception {
                dismissLoading();
                mActivity.toast(ret);
            }
        });
    }

    /**
     * Confirms completion of the order; the dialog's second line is set the same way as in the
     * delete dialog.
     */
    private void showConfirmMakeSureDialog(final int position) {
        MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent(getResources().getString(R.string.confirm_confirm_order));
        dialog.setRemainContent(getResources().getString(R.string.if_complete_you_can_evaluation));
        dialog.setVisibility(true);
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));
                CustomConfirmParams params = new CustomConfirmParams();
                params.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject object, String data) {
                        dismissLoading(R.string.confirm_order_success);
                        // Status 3 makes convert show the delete action, and the evaluation action
                        // when the role rules and reviewedAble allow it.
                        appointmentOrderList.get(position).setStatus(3);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject object, String data, String ret) throws Exception {
                        dismissLoading();
                        mActivity.toast(ret);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

        dialog.show(getFragmentManager(), "");
    }

    private void initRecycleView() {
        // Uses the application context, which the layout manager needs only for measuring, so no
        // activity reference is held by it.
        appointmentOrderRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        // Turns off nested scrolling so the list does not take part in nested scrolling with its
        // parents.
        appointmentOrderRecycleView.setNestedScrollingEnabled(false);
        appointmentOrderRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.appointment_recycle_item_layout, appointmentOrderList);
        // Ties the load-more callback to this RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        recycleViewAdapter.setOnLoadMoreListener(this, appointmentOrderRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        appointmentOrderRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is a full reload through getList, which starts again at page 1.
        getList();
    }

    private void getList() {
        // Load-more is off while page 1 loads, so an append cannot add rows to a list that is
        // about to be cleared; both callbacks turn it back on.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        AppointmentParams params = new AppointmentParams();
        // stewardPage is chosen only when approveAble is 3 and isUser is false; every other
        // combination reads userPage.
        if(userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
            if(isUser){
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
            } else {
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
            }
        }else{
            params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
        }
        params.setStatus(status);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String resultStr) {
                // The response can arrive after the fragment is detached; stop before
                // dismissLoading or any resource access in that case.
                if(mActivity == null || !isAdded())
                    return;

                dismissLoading();

                // The bound views may be gone after onDestroyView, so nothing is touched if any of
                // them is null.
                if(swipeLayout == null || recycleViewAdapter == null || appointmentOrderNotOrder == null
                        || appointmentOrderList == null)
                    return;

                swipeLayout.setRefreshing(false);
                recycleViewAdapter.setEnableLoadMore(true);
                // Clearing and then adding the new result replaces the whole list, so rows from
                // earlier pages are dropped on every reload.
                appointmentOrderList.clear();
                AppointmentListEntity entity = JSON.parseObject(resultStr, AppointmentListEntity.class);
                // getResult() is used without a null check. An empty page 1 hides swipeLayout, and
                // pull-to-refresh goes with it, so only a RoleChangeEvent can start the next
                // reload from here.
                if (entity.getResult().size() <= 0) {
                    appointmentOrderNotOrder.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                } else {
                    appointmentOrderNotOrder.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }
                appointmentOrderList.addAll(entity.getResult());
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String resultData, String ret) throws Exception {
                // Same detach guard as the success path, before the loading view is dismissed.
                if(mActivity == null || !isAdded())
                    return;

                dismissLoading();

                // Stops the refresh spinner and turns load-more back on, each only if that view
                // still exists, so the user can try again.
                if(swipeLayout != null)
                    swipeLayout.setRefreshing(false);

                if(recycleViewAdapter != null)
                    recycleViewAdapter.setEnableLoadMore(true);

                ToastUtils.show(getActivity(), ret);
            }
        });
    }

    /**
     * Appends the next page. Pull-to-refresh is disabled while this runs, so a refresh cannot
     * reset pageNo and clear the list under an append. It is enabled again in both callbacks.
     * pageNo is increased before the request and rolled back on error, so a retry asks for the
     * same page.
     */
    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        pageNo++;
        AppointmentParams params = new AppointmentParams();
        // When this condition is false, no API name is set here, unlike getList, which always sets
        // one.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3 && !isUser)//保管员
            params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
        params.setStatus(status);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String resultStr) {
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(true);
                }

                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }

                // A null result or an empty page ends loading with loadMoreEnd(true), and pageNo
                // keeps its raised value. Example: with 20 rows loaded, page 3 returns nothing,
                // loading ends, and pageNo stays 3.
                AppointmentListEntity entity = JSON.parseObject(resultStr, AppointmentListEntity.class);
                if (entity == null || entity.getResult().size() <= 0) {
                    recycleViewAdapter.loadMoreEnd(true);
                    if (entity != null) {
                        appointmentOrderList.addAll(entity.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    // loadMoreComplete lets the adapter ask for the next page. Example: page 2
                    // returns 10 rows, so the list grows from 10 to 20.
                    recycleViewAdapter.loadMoreComplete();
                    appointmentOrderList.addAll(entity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String resultData, String ret) throws Exception {
                if (swipeLayout != null) {
                    swipeLayout.setEnabled(true);
                }

                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                    // loadMoreFail marks the footer as failed; together with the pageNo rollback,
                    // the next request asks for the same page again.
                    recycleViewAdapter.loadMoreFail();
                }
                pageNo--;

                ToastUtils.show(getActivity(), ret);
            }
        });
    }

    /**
     * An inner (non-static) class so convert can read userBean, isUser and mActivity from the
     * fragment.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AppointmentListEntity.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AppointmentListEntity.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppointmentListEntity.ResultBean item) {
            ImageView imageView = helper.getView(R.id.appointment_recycle_item_head_img);
            // Loads the row's avatar into the head image, which is also registered below as a
            // clickable child.
            ImageLoaderUtils.loadWithEffect(mActivity, item.getBasicInfo().getAvatar(), imageView);
            helper.setText(R.id.appointment_recycle_item_name, item.getBasicInfo().getNickName());
            // The time is written only when a schedule with non-empty time text exists; otherwise
            // the view is left untouched.
            if(item.getSchedule() != null && !TextUtils.isEmpty(item.getSchedule().getTime())) {
                helper.setText(R.id.appointment_recycle_item_time, getResources().getString(R.string.appointment_home_time) + item.getSchedule().getTime());
            }
            helper.setText(R.id.appointment_recycle_item_service_type, item.getServiceAreaDto().getName());
            // The company text is written only when it is non-empty; otherwise the view is left
            // untouched.
            if(!TextUtils.isEmpty(item.getBasicInfo().getCompany())) {
                helper.setText(R.id.appointment_recycle_item_type, item.getBasicInfo().getCompany());
            }

            // Registering every action id on each bind lets onItemChildClick receive taps on them,
            // whether or not they are visible.
            helper.addOnClickListener(R.id.appointment_recycle_item_evaluation_keeper);
            helper.addOnClickListener(R.id.appointment_recycle_item_delete);
            helper.addOnClickListener(R.id.appointment_recycle_item_chose_again);
            helper.addOnClickListener(R.id.appointment_recycle_item_confirm);
            helper.addOnClickListener(R.id.appointment_recycle_item_cancel);
            helper.addOnClickListener(R.id.appointment_recycle_item_update_time);
            helper.addOnClickListener(R.id.appointment_recycle_item_order_receive_order);
            helper.addOnClickListener(R.id.appointment_recycle_item_head_img);

            // Each case sets the visibility of all eight action views, so a recycled row never
            // keeps buttons from its earlier status; a status outside 0 to 4 changes none of them.
            switch (item.getStatus()) {
                case 0:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.wait_receive_order));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);

                    // For status 0, approveAble 3 with isUser false shows only the receive-order
                    // button; every other combination shows cancel and change-time instead.
                    if(userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                        }else{
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                        }
                    }else{
                        helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_receive_order));
                    // For status 1, approveAble 3 with isUser false shows a prompt text in the
                    // receive view and hides confirm; every other combination hides the text and
                    // shows confirm.
                    if(userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.VISIBLE);
                        }else{
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.you_already_receive_order_place_go));
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                        }
                    }else{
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
                    // For status 2, approveAble 3 with isUser false shows the timeout text and
                    // delete; every other combination shows choose-again instead.
                    if(userBean.getFeatures().getUserInfo().getApproveAble() == 3 ){
                        if(isUser){
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.time_out_not_receive));
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                        }
                    }else{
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
                    // For status 3, the evaluation button appears only when reviewedAble is not 1,
                    // and never when approveAble is 3 and isUser is false.
                    if(userBean.getFeatures().getUserInfo().getApproveAble() == 3) {
                        if (isUser) {
                            if (item.getReviewedAble() == 1) {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                            }
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        }
                    }else{
                        if(item.getReviewedAble() == 1){
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                        }
                    }
                    // Delete is visible for every role once an order has status 3.
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    break;
                // Status 4 shows the cancelled label and only the delete action, the same for
                // every role.
                case 4:
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_cancel));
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

    /**
     * Delivered on the main thread (MAIN), because getList touches the list's views. Role 1 means the user view; any other role value falls back to the steward view. The
     * list is reloaded from page 1 either way, because rows fetched under the other role come from
     * a different endpoint and show different actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangeEvent event){
        if(event.getRole() == 1){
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
        // Stops RoleChangeEvent delivery once the views are gone, so getList is not triggered
        // after onDestroyView.
        EventBus.getDefault().unregister(this);
    }
}
