/*
 * Shows a paged list of appointment orders and lets the user act on each one: cancel, confirm,
 * delete, accept, change the time, review the keeper, or open its detail or the keeper's home
 * page. getList reloads page one, and onLoadMoreRequested appends later pages, both through
 * MtopFactory with JSON parsed by fastjson into appointmentOrderList, which the inner adapter
 * renders. Each action sends one request and, on success, edits the matching row in that list and
 * refreshes the adapter. The approveAble value of the stored UserBean and the isUser flag pick the
 * server API, the empty view and which buttons each row shows. A RoleChangeEvent received over
 * EventBus flips isUser and reloads the list.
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
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.ToastUtils;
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
 * Serves as its own pull-to-refresh listener and load-more listener, so swipe gestures reach
 * onRefresh and scrolling to the end reaches onLoadMoreRequested.
 */
public class AppointmentOrderAllFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.appointment_order_recycle_view)
    RecyclerView appointmentOrderRecycleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.appointment_order_not_order)
    RelativeLayout appointmentOrderNotOrder;

    /**
     * One-based page index of the last page asked for; getList resets it to 1, load-more raises it
     * before the request and lowers it again if the request fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; with 23 orders the pages hold 10, 10 and 3 rows, and a fourth
     * request comes back empty.
     */
    private int pageSize = 10;
    /**
     * Sent unchanged as the status filter on every list request, whether first page or later page.
     */
    private String status = "5";
    private RecycleViewAdapter recycleViewAdapter;
    private UserBean userBean;
    /**
     * The adapter is built on this list, so every change the fragment makes to it must be followed
     * by a notify call on recycleViewAdapter before the screen shows it.
     */
    private List<AppointmentListEntity.ResultBean> appointmentOrderList;
    /**
     * Picks the user view over the keeper view for accounts whose approveAble is 3; other accounts
     * take the user path whatever this holds, except for the detail screen's "user" extra.
     */
    private boolean isUser = false;


    @Override
    protected int getLayoutId() {
        return R.layout.appointment_order_all_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Must exist before initRecycleView hands it to the adapter, and the list object is never
        // replaced afterwards, only cleared and refilled.
        appointmentOrderList = new ArrayList<>();
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Subscribes onEvent for role changes; the matching unregister happens in onDestroyView.
        EventBus.getDefault().register(this);
        // The logged-in user saved in shared preferences as JSON; its approveAble value is read on
        // every list request, row bind and head-image tap.
        userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(), UserBean.class);
        // The adapter must exist before getList runs, because getList starts by disabling
        // load-more and setting the empty view on it.
        initRecycleView();
        showLoading(getResources().getString(R.string.loading));
        getList();
    }

    @Override
    protected void setListener() {
        // Child views become clickable only because convert registers their ids with
        // addOnClickListener; the position given here indexes appointmentOrderList.
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.appointment_recycle_item_cancel:
                        showCancelMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_confirm:
                        showConfirmMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_chose_again:
                        // Opens the keeper list screen without passing any order data.
                        mActivity.jumpToOtherActivity(new Intent(mActivity, HouseKeeperActivity.class), false);
                        break;
                    case R.id.appointment_recycle_item_delete:
                        showDeleteMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_evaluation_keeper:
                        // Collects the order id and the keeper's avatar, nickname and company from
                        // the tapped row; the id is turned into a String by appending an empty
                        // string.
                        Intent intent = new Intent(mActivity, EvaluationKeeperActivity.class);
                        intent.putExtra("orderId", appointmentOrderList.get(position).getId() + "");
                        intent.putExtra("head_img", appointmentOrderList.get(position).getBasicInfo().getAvatar());
                        intent.putExtra("name", appointmentOrderList.get(position).getBasicInfo().getNickName());
                        intent.putExtra("company", appointmentOrderList.get(position).getBasicInfo().getCompany());
                        mActivity.jumpToOtherActivity(intent, false);
                        break;
                    case R.id.appointment_recycle_item_update_time:
                        Intent intent2 = new Intent(mActivity, AppointmentSelectTimeActivity.class);
                        // Passes the steward id and the order id as Strings to the time-picker
                        // screen, which is started directly rather than through
                        // jumpToOtherActivity.
                        intent2.putExtra("user_id", appointmentOrderList.get(position).getStewardId() + "");
                        intent2.putExtra("orderId", appointmentOrderList.get(position).getId() + "");
                        startActivity(intent2);
                        break;
                    case R.id.appointment_recycle_item_order_receive_order:
                        receiveOrder(position);
                        break;
                    // For an account with approveAble 3 in the keeper view, the tap does nothing;
                    // in every other case the steward's home page opens, with the steward id
                    // passed as its raw value rather than as a String.
                    case R.id.appointment_recycle_item_head_img://头像点击
                        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
                            if (isUser) {//用户
                                Intent intent3 = new Intent(mActivity, PersonalHomePage2Activity.class);
                                intent3.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                                mActivity.jumpToOtherActivity(intent3, false);
                            }
                        } else {//用户
                            Intent intent3 = new Intent(mActivity, PersonalHomePage2Activity.class);
                            intent3.putExtra("user_id", appointmentOrderList.get(position).getStewardId());
                            mActivity.jumpToOtherActivity(intent3, false);
                        }

                        break;
                }
            }
        });

        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, AppointmentDetailActivity.class);
                // The "user"/"keeper" extra depends only on isUser, so an account without
                // approveAble 3 whose role has never been switched sends "keeper".
                if (isUser) {
                    intent.putExtra("user", "user");
                } else {
                    intent.putExtra("user", "keeper");
                }
                // Passes the order id as its raw value, while the review screen gets it as a
                // String.
                intent.putExtra("orderId", appointmentOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 取消订单确认 dialog
     */
    private void showCancelMakeSureDialog(final int position) {
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_cancel_order));
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));

                CustomCancelParams customCancelParams = new CustomCancelParams();
                // The order id is read by index when Sure is tapped, from whatever row sits at
                // that position in the list at that moment.
                customCancelParams.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(customCancelParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                        // Only the success message is shown here; the row keeps its current status
                        // on screen until the list is next reloaded.
                        dismissLoading(R.string.confirm_cancel_order_success);
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                        dismissLoading();
                        mActivity.toast(msg);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

        // Uses an empty tag, so more than one confirm dialog can be added to the fragment manager.
        makeSureDialog.show(getFragmentManager(), "");
    }


    /**
     * 删除订单确认 dialog
     */
    private void showDeleteMakeSureDialog(final int position) {
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_delete_order));
        makeSureDialog.setRemainContent(getResources().getString(R.string.order_delete_cant_restore));
        makeSureDialog.setVisibility(true);
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));

                CustomDeleteParams customDeleteParams = new CustomDeleteParams();
                // Looked up by index at Sure time, like the cancel flow, so the row removed on
                // success is the one at that same index.
                customDeleteParams.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(customDeleteParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                        dismissLoading(R.string.confirm_cancel_order_success);
                        // Dropping the row from the shared list and calling notifyDataSetChanged
                        // redraws the list without another server request; the page counter is
                        // left unchanged.
                        appointmentOrderList.remove(position);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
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


    private void receiveOrder(final int position) {
        // Accepting an order has no confirm dialog, unlike cancel, confirm and delete; the request
        // starts right away.
        showLoading(getResources().getString(R.string.loading));
        KeeperReceiveOrderParams keeperReceiveOrderParams = new KeeperReceiveOrderParams();
        keeperReceiveOrderParams.setOrderId(appointmentOrderList.get(position).getId());
        MtopFactory.request(keeperReceiveOrderParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading(R.string.receive_order_success);
                // Status 1 makes convert show the accepted state, hiding the accept button and, in
                // the keeper view, showing the on-the-way text.
                appointmentOrderList.get(position).setStatus(1);
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                dismissLoading();
                mActivity.toast(msg);
            }
        });
    }


    /**
     * 确认订单确认 dialog
     */
    private void showConfirmMakeSureDialog(final int position) {
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_confirm_order));
        makeSureDialog.setRemainContent(getResources().getString(R.string.if_complete_you_can_evaluation));
        makeSureDialog.setVisibility(true);
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                showLoading(getResources().getString(R.string.loading));

                CustomConfirmParams customConfirmParams = new CustomConfirmParams();
                // Reads the order id by index when Sure is tapped, the same way the cancel and
                // delete flows do.
                customConfirmParams.setOrderId(appointmentOrderList.get(position).getId());
                MtopFactory.request(customConfirmParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                        dismissLoading(R.string.confirm_order_success);
                        // Status 3 makes convert show the completed state, with delete visible and
                        // the review button shown unless reviewedAble is 1.
                        appointmentOrderList.get(position).setStatus(3);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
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
        // Built with the application context rather than the activity, so the layout manager holds
        // no reference to the activity.
        appointmentOrderRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        appointmentOrderRecycleView.setNestedScrollingEnabled(false);
        appointmentOrderRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.appointment_recycle_item_layout, appointmentOrderList);
        // Binding the listener to this RecyclerView lets the adapter call onLoadMoreRequested when
        // the last row scrolls into view.
        recycleViewAdapter.setOnLoadMoreListener(this,
                appointmentOrderRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        appointmentOrderRecycleView.setAdapter(recycleViewAdapter);
    }


    /**
     * A pull-to-refresh always restarts from page one; the spinner stays visible until getList's
     * callback calls setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        getList();
    }


    private void getList() {
        // Load-more is switched off during a reload so that a page request cannot append to a list
        // that is about to be cleared; both callbacks switch it back on.
        recycleViewAdapter.setEnableLoadMore(false);
        pageNo = 1;
        AppointmentParams params = new AppointmentParams();
        View view = null;
        // The API name and empty view are chosen again on every reload because a role switch
        // changes them: an account with approveAble 3 in the keeper view gets the steward page and
        // the second empty layout, and every other case gets the user page.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
            if (isUser) {//用户
                view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_appointorder, null);
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
            } else {//保管员
                view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_appointorder2, null);
                params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
            }
        } else {//用户
            view = mActivity.getLayoutInflater().inflate(R.layout.empty_view_appointorder, null);
            params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
        }
        // Shown by the adapter in place of rows when the list is empty after the reload.
        recycleViewAdapter.setEmptyView(view);
        params.setStatus(status);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                // 判斷是否已經 detach 或者還沒 attach
                if (mActivity == null || !isAdded()) {
                    return;
                }
                dismissLoading();
                // The bound views and the list can be gone if the view was torn down while the
                // request was in flight, so rows are replaced only when all four are still
                // present.
                if (swipeLayout != null && recycleViewAdapter != null
                        && appointmentOrderNotOrder != null && appointmentOrderList != null) {
                    swipeLayout.setRefreshing(false);
                    recycleViewAdapter.setEnableLoadMore(true);
                    // Clearing before addAll means a reload replaces the whole list rather than
                    // appending; a row deleted or edited locally is reset to the server's state.
                    appointmentOrderList.clear();
                    // Expects the response body to parse into an entity whose result list is not
                    // null; that list becomes page one.
                    AppointmentListEntity listEntity = JSON.parseObject(s, AppointmentListEntity.class);
                    appointmentOrderList.addAll(listEntity.getResult());

                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                // 判斷是否已經 detach 或者還沒 attach
                if (mActivity == null || !isAdded()) {
                    return;
                }
                dismissLoading();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                if (recycleViewAdapter != null) {
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                // On failure the rows already shown stay in place; only the loading state is
                // cleared and the server message is shown.
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads so a reload cannot clear the list in the
        // middle of an append; each callback enables it again.
        swipeLayout.setEnabled(false);
        // Raised before the request, so after a reload (pageNo 1) the first load-more asks for
        // page 2.
        pageNo++;
        AppointmentParams params = new AppointmentParams();
        // Only an account with approveAble 3 in the keeper view sets the steward API here; every
        // other case leaves the API name that AppointmentParams starts with.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3 && !isUser)//保管员
            params.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
        params.setStatus(status);
        params.setPageNo(pageNo);
        params.setPageSize(pageSize);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                if (swipeLayout != null)
                    swipeLayout.setEnabled(true);
                if (null != recycleViewAdapter)
                    recycleViewAdapter.setEnableLoadMore(true);

                AppointmentListEntity entity = JSON.parseObject(s, AppointmentListEntity.class);

                // A non-empty page ends this round and more pages may follow; with 23 orders, page
                // 3 brings 3 rows and still takes this branch, and only the empty page 4 takes the
                // else branch.
                if (entity != null && entity.getResult().size() > 0) {
                    recycleViewAdapter.loadMoreComplete();
                    appointmentOrderList.addAll(entity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    // With the true flag the adapter stops asking for more pages and hides its
                    // end-of-list footer; the addAll after it appends whatever that last response
                    // held.
                    recycleViewAdapter.loadMoreEnd(true);
                    if (entity != null)
                        appointmentOrderList.addAll(entity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String msg) throws Exception {
                if (swipeLayout != null)
                    swipeLayout.setEnabled(true);
                if (null != recycleViewAdapter)
                    recycleViewAdapter.setEnableLoadMore(true);
                // Undoes the increment so the next attempt asks for the same page: with pageNo 2
                // failing, it drops back to 1 and the retry requests page 2 again.
                pageNo--;
                if (null != recycleViewAdapter)
                    recycleViewAdapter.loadMoreFail();
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }


    /**
     * Binds one order row: fills the text fields, registers the clickable child ids and sets each
     * button's visibility from the order status and the viewer's role.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AppointmentListEntity.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AppointmentListEntity.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppointmentListEntity.ResultBean item) {
            // The avatar, nickname, service area and company are read from nested objects that are
            // expected to be present on every row; the schedule is the only one checked for null.
            ImageView imageView = helper.getView(R.id.appointment_recycle_item_head_img);
            ImageLoaderUtils.loadWithEffect(mActivity, item.getBasicInfo().getAvatar(), imageView);
            helper.setText(R.id.appointment_recycle_item_name, item.getBasicInfo().getNickName());
            // The time line is only set when the order has a schedule time, and then shows the
            // appointment-time label followed by that time.
            if (item.getSchedule() != null && !TextUtils.isEmpty(item.getSchedule().getTime())) {
                helper.setText(R.id.appointment_recycle_item_time, getResources().getString(R.string.appointment_home_time) + item.getSchedule().getTime());
            }
            helper.setText(R.id.appointment_recycle_item_service_type, item.getServiceAreaDto().getName());
            if (!TextUtils.isEmpty(item.getBasicInfo().getCompany()))
                helper.setText(R.id.appointment_recycle_item_type, item.getBasicInfo().getCompany());

            // Each id registered here makes a tap on that child go to onItemChildClick in
            // setListener, with the child's view id as the switch key.
            helper.addOnClickListener(R.id.appointment_recycle_item_evaluation_keeper);
            helper.addOnClickListener(R.id.appointment_recycle_item_delete);
            helper.addOnClickListener(R.id.appointment_recycle_item_chose_again);
            helper.addOnClickListener(R.id.appointment_recycle_item_confirm);
            helper.addOnClickListener(R.id.appointment_recycle_item_cancel);
            helper.addOnClickListener(R.id.appointment_recycle_item_update_time);
            helper.addOnClickListener(R.id.appointment_recycle_item_order_receive_order);
            helper.addOnClickListener(R.id.appointment_recycle_item_head_img);

            // Rows are recycled, so each status branch sets every action button to VISIBLE or
            // GONE, rather than relying on the defaults from the layout; a status outside 0 to 4
            // matches no case and keeps the previous row's buttons and status text.
            switch (item.getStatus()) {
                case 0://等待接单
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.wait_receive_order));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    // For waiting orders, the keeper view offers only accept, while the user view
                    // offers cancel and change-time; accounts without approveAble 3 always get the
                    // user buttons.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
                        if (isUser) {//用户
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                        } else {//保管员
                            helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                        }
                    } else {//用户
                        helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.VISIBLE);
                        helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    }


                    break;
                case 1://已经接单
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_receive_order));
                    // For accepted orders, the user view offers confirm, and the keeper view shows
                    // a text message in the receive field instead of a button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
                        if (isUser) {//用户
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.VISIBLE);
                        } else {//保管员
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.you_already_receive_order_place_go));

                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                        }
                    } else {//用户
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
                case 2://未接单
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.not_receive_order));
                    // For orders not accepted in time, the user view offers choosing another
                    // keeper, and the keeper view shows a timeout message and a delete button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
                        if (isUser) {//用户
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                        } else {//保管员
                            helper.setText(R.id.appointment_recycle_item_order_receive, getResources().getString(R.string.time_out_not_receive));

                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                        }
                    } else {//用户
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
                case 3://已完成
                    helper.setText(R.id.appointment_recycle_item_order_status, getResources().getString(R.string.already_complete));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                    // For completed orders the review button shows only in the user view and only
                    // while reviewedAble is not 1, so a reviewedAble of 1 hides it.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3) {//保管员
                        if (isUser) {//用户
                            if (item.getReviewedAble() == 1) {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                            }
                        } else {//保管员
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        }
                    } else {//用户
                        if (item.getReviewedAble() == 1) {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                        }
                    }

                    // Delete is offered in every role for completed orders, as it is for cancelled
                    // ones.
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);

                    break;
                case 4://已取消
                    // Cancelled orders show only the delete button, in every role.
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
     * 切换用户角色的时候，自动刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangeEvent mEvent) {
        // Role 1 switches to the user view; any other role switches to the keeper view. Both
        // reload the list from page one.
        if (mEvent.getRole() == 1) { //切换到用户身份
            // getList itself chooses the user API and empty view from this flag, so the flag must
            // be set before the reload starts.
            isUser = true;
            //自动刷新一次列表
            getList();
        } else { //切换到保管员身份
            // Only an account with approveAble 3 moves to the steward API on this switch; other
            // accounts keep the user page even with isUser false.
            isUser = false;
            //自动刷新一次列表
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so after the view is gone no role event
        // reaches a fragment whose bound views no longer exist.
        EventBus.getDefault().unregister(this);
    }
}
