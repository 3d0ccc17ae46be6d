/*
 * A list screen for appointment orders that pages through one status filter and shows a per-row
 * set of action buttons. getList loads page 1 and replaces the list, and onLoadMoreRequested
 * appends later pages; both share pageNo and appointmentOrderList with the adapter. Which request
 * name is used, and which buttons a row shows, depend on the stored user's approveAble value and
 * on isUser, which a RoleChangeEvent sets before a reload. Button taps either open another
 * activity or send a request and then patch the local list. setListener dereferences
 * recycleViewAdapter, so it relies on initData having built the adapter first.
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
 * 待接单的fragment
 */

public class AppointmentOrderWaitFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The recycler sits inside swipeLayout; getList shows either swipeLayout or the empty-state
     * panel appointmentOrderNotOrder, never both.
     */
    @BindView(R.id.appointment_order_recycle_view)
    RecyclerView appointmentOrderRecycleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.appointment_order_not_order)
    RelativeLayout appointmentOrderNotOrder;

    /**
     * The same list object is handed to the adapter in initRecycleView. Every change is made in
     * place and followed by notifyDataSetChanged, and click positions index straight into it, so
     * it must never be swapped for a new list.
     */
    private List<AppointmentListEntity.ResultBean> appointmentOrderList;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * Parsed once in initData from the stored "user_bean" JSON. Its features, user info and
     * approveAble are read with no null checks in getList, onLoadMoreRequested, the click handler
     * and convert.
     */
    private UserBean userBean;

    /**
     * The page counter starts at 1. getList resets it to 1, each load-more raises it before
     * sending, and a failed load-more lowers it again. For example, after a refresh pageNo is 1,
     * the first load-more asks for 2, a failure puts it back to 1, and the retry asks for 2 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The status filter is sent unchanged with every page request, both first page and load-more.
     */
    private String status = "0";
    /**
     * Only changed by onEvent. It changes behaviour only where approveAble is 3; otherwise the
     * user-side branches are always taken.
     */
    private boolean isUser = false;//判断用户是否为发单方

    @Override
    protected int getLayoutId() {
        return R.layout.appointment_order_all_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must exist before initData calls initRecycleView, which passes this list to the adapter
        // constructor.
        appointmentOrderList = new ArrayList<>();

        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView; without it onEvent never receives role
        // changes.
        EventBus.getDefault().register(this);

        String userStr = SharedPrefsUtils.get(mActivity,"user_bean","").toString();
        // Later code reads features and user info from this object without checks, so the stored
        // JSON must hold them.
        userBean = JSON.parseObject(userStr,UserBean.class);

        // getList calls setEnableLoadMore on the adapter, so the adapter has to be built before
        // the first load.
        initRecycleView();

        // Both callbacks of getList dismiss this loading indicator.
        showLoading(getResources().getString(R.string.loading));

        getList();
    }

    @Override
    protected void setListener() {
        // The view ids handled here are the ones registered with addOnClickListener in convert;
        // ids not registered there never reach this switch. The position is used directly as an
        // index into appointmentOrderList.
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.appointment_recycle_item_evaluation_keeper:
                        //评价管家
                        Intent evaluationKeeperIntent = new Intent(mActivity, EvaluationKeeperActivity.class);
                        // The id is concatenated with "" so the extra is a String, while the row
                        // click below passes getId() as-is. Receivers therefore see different
                        // extra types for "orderId".
                        evaluationKeeperIntent.putExtra("orderId",""+appointmentOrderList.get(position).getId());
                        evaluationKeeperIntent.putExtra("head_img",appointmentOrderList.get(position).getBasicInfo().getAvatar());
                        evaluationKeeperIntent.putExtra("name",appointmentOrderList.get(position).getBasicInfo().getNickName());
                        evaluationKeeperIntent.putExtra("company",appointmentOrderList.get(position).getBasicInfo().getCompany());
                        mActivity.jumpToOtherActivity(evaluationKeeperIntent,false);
                        break;
                    case R.id.appointment_recycle_item_delete:
                        //删除
                        showDeleteMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_chose_again:
                        //重选管家
                        mActivity.jumpToOtherActivity(new Intent(mActivity, HouseKeeperActivity.class), false);
                        break;
                    case R.id.appointment_recycle_item_confirm:
                        //确认完成
                        showConfirmMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_cancel:
                        //取消预约
                        showCancelMakeSureDialog(position);
                        break;
                    case R.id.appointment_recycle_item_update_time:
                        //修改时间
                        Intent updateIntent = new Intent(mActivity,AppointmentSelectTimeActivity.class);
                        // The steward id and order id are both sent as String extras, built the
                        // same way as the evaluation extras.
                        updateIntent.putExtra("user_id",""+appointmentOrderList.get(position).getStewardId());
                        updateIntent.putExtra("orderId",""+appointmentOrderList.get(position).getId());
                        startActivity(updateIntent);
                        break;
                    case R.id.appointment_recycle_item_order_receive_order:
                        //接单
                        receiveOrder(position);
                        break;
                    case R.id.appointment_recycle_item_head_img:
                        //头像
                        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){

                            if (isUser){
                                Intent intent = new Intent(mActivity,PersonalHomePage2Activity.class);
                                intent.putExtra("user_id",appointmentOrderList.get(position).getStewardId());
                                mActivity.jumpToOtherActivity(intent,false);

                            }
                        } else {
                            Intent intent = new Intent(mActivity,PersonalHomePage2Activity.class);
                            intent.putExtra("user_id",appointmentOrderList.get(position).getStewardId());
                            mActivity.jumpToOtherActivity(intent,false);
                        }

                        break;

                }
            }
        });

        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "user" extra depends only on isUser, unlike the list request, which also
                // checks approveAble.
                Intent intent = new Intent(mActivity,AppointmentDetailActivity.class);
                if (isUser){
                    intent.putExtra("user","user");
                } else {
                    intent.putExtra("user","keeper");
                }
                intent.putExtra("orderId",appointmentOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation, then sends a cancel request for the order at the tapped position. On
     * success only a message is shown; the row keeps its old status until the list is reloaded.
     */
    private void showCancelMakeSureDialog(final int position) {
        MakeSureDialog makeSureDialog = new MakeSureDialog();
        makeSureDialog.setContent(getResources().getString(R.string.confirm_cancel_order));
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // Both callbacks dismiss the loading indicator, so it cannot stay on screen after
                // the request ends.
                showLoading(getResources().getString(R.string.loading));

                CustomCancelParams customCancelParams = new CustomCancelParams();
                customCancelParams.setOrderId(appointmentOrderList.get(position).getId());

                MtopFactory.request(customCancelParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String seqNo) {
                        dismissLoading(R.string.confirm_cancel_order_success);
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerCode, String message) throws Exception {
                        dismissLoading();

                        mActivity.toast(message);
                    }
                });
            }

            @Override
            public void onCancelClick() {
            }
        });

        // The dialog is shown through the fragment manager with an empty tag.
        makeSureDialog.show(getFragmentManager(),"");
    }

    /**
     * Builds a delete confirmation with an extra line of text below the main one. Only on success
     * is the row removed locally, with no reload.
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
                customDeleteParams.setOrderId(appointmentOrderList.get(position).getId());

                MtopFactory.request(customDeleteParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String seqNo) {
                        dismissLoading(R.string.confirm_cancel_order_success);

                        // The index is the one captured when the row was tapped, and removing it
                        // shifts every later row up. For example, deleting position 2 from five
                        // rows turns the old positions 3 and 4 into 2 and 3. The full notify that
                        // follows rebinds all rows.
                        appointmentOrderList.remove(position);

                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerCode, String message) throws Exception {
                        dismissLoading();

                        mActivity.toast(message);
                    }
                });
            }

            @Override
            public void onCancelClick() {
            }
        });

        makeSureDialog.show(getFragmentManager(),"");
    }

    /**
     * Unlike cancel, delete and confirm, accepting an order sends its request at once with no
     * dialog. On success it sets the row to status 1 so convert redraws it as accepted without a
     * reload.
     */
    private void receiveOrder(final int position) {
        showLoading(getResources().getString(R.string.loading));

        KeeperReceiveOrderParams keeperReceiveOrderParams = new KeeperReceiveOrderParams();
        keeperReceiveOrderParams.setOrderId(appointmentOrderList.get(position).getId());

        MtopFactory.request(keeperReceiveOrderParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String s) {
                dismissLoading(R.string.receive_order_success);

                // With approveAble 3 and the keeper role, status 1 makes convert show the accepted
                // note instead of the accept button.
                appointmentOrderList.get(position).setStatus(1);
                recycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String s, String s1) throws Exception {

                dismissLoading();

                mActivity.toast(s1);
            }
        });
    }

    /**
     * Confirmation dialog for finishing an order. On success the row's status becomes 3, so
     * convert shows delete and, if reviewedAble allows, the evaluate button.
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
                customConfirmParams.setOrderId(appointmentOrderList.get(position).getId());

                MtopFactory.request(customConfirmParams, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String seqNo) {
                        dismissLoading(R.string.confirm_order_success);

                        //在这里修改list的状态
                        //修改status为3,代表已完成
                        appointmentOrderList.get(position).setStatus(3);
                        recycleViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerCode, String message) throws Exception {
                        dismissLoading();

                        mActivity.toast(message);
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });
        makeSureDialog.show(getFragmentManager(),"");
    }

    private void initRecycleView() {
        // A vertical list built with the application context. Nested scrolling is turned off, so
        // scroll gestures are not passed on to nested-scrolling parents.
        appointmentOrderRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        appointmentOrderRecycleView.setNestedScrollingEnabled(false);
        appointmentOrderRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.appointment_recycle_item_layout, appointmentOrderList);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end while load-more is enabled.
        recycleViewAdapter.setOnLoadMoreListener(this,appointmentOrderRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        appointmentOrderRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    public void onRefresh() {
        // Runs on a pull-to-refresh gesture; reloads from page 1 and replaces the list.
        getList();
    }

    private void getList(){
        // Load-more stays off while page 1 is loading, so a load-more cannot raise pageNo in the
        // middle of the reset. Both callbacks turn it back on.
        recycleViewAdapter.setEnableLoadMore(false);//将加载更多置为不可用状态

        pageNo = 1;

        final AppointmentParams appointmentParams = new AppointmentParams();

        // Chooses the request name. With approveAble 3 and the keeper role it uses stewardPage; in
        // every other combination it uses userPage.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){
            if (isUser){
                appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
            } else {
                appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
            }
        } else {
            //普通或者认证中用户
            appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.userPage");
        }
        appointmentParams.setStatus(status);
        appointmentParams.setPageNo(pageNo);
        appointmentParams.setPageSize(pageSize);

        MtopFactory.request(appointmentParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String seqNo) {

                // The response may arrive after the fragment has left its activity. This check
                // returns before any resources or views are touched, leaving the loading indicator
                // in place.
                if (mActivity == null || !isAdded()){
                    return;
                }else {
                    dismissLoading();

                    // The views may already have been unbound even when the fragment is still
                    // added. In that case the response is dropped.
                    if (swipeLayout == null || recycleViewAdapter == null|| appointmentOrderNotOrder == null || appointmentOrderList == null){
                        return;
                    }else {
                        swipeLayout.setRefreshing(false);
                        recycleViewAdapter.setEnableLoadMore(true);

                        // The list is cleared before parsing, so a refresh replaces the rows
                        // rather than appending to them.
                        appointmentOrderList.clear();

                        // The third callback argument is parsed as the JSON page payload.
                        // getResult() is then used without a null check.
                        AppointmentListEntity appointmentListEntity = JSON.parseObject(seqNo, AppointmentListEntity.class);

                        // An empty first page hides the swipe layout and shows the empty panel.
                        // Pull-to-refresh is then out of reach until another getList call, for
                        // example after a role change.
                        if (appointmentListEntity.getResult().size() <= 0){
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
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerCode, String message) throws Exception {
                // On failure the existing rows stay as they were; only the refresh spinner and
                // load-more state are reset before the message is shown.
                if (mActivity == null || !isAdded()){
                    return;
                }else {
                    dismissLoading();

                    if (swipeLayout != null){
                        swipeLayout.setRefreshing(false);
                    }

                    if (recycleViewAdapter != null){
                        recycleViewAdapter.setEnableLoadMore(true);
                    }

                    ToastUtils.show(getActivity(),message);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is loading, so getList cannot reset pageNo
        // during the request. Both callbacks enable it again.
        swipeLayout.setEnabled(false);
        pageNo++;

        AppointmentParams appointmentParams = new AppointmentParams();
        // Only the keeper case sets a request name here. In every other case the request goes out
        // with whatever name AppointmentParams holds by default.
        if (userBean.getFeatures().getUserInfo().getApproveAble() == 3 && !isUser)//保管员
            appointmentParams.setAPI_NAME("com.dallazo.insurance.api.service.OrderService.stewardPage");
        appointmentParams.setStatus(status);
        appointmentParams.setPageNo(pageNo);
        appointmentParams.setPageSize(pageSize);

        MtopFactory.request(appointmentParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String seqNo) {

                if (swipeLayout != null){
                    swipeLayout.setEnabled(true);
                }

                if (recycleViewAdapter != null){
                    recycleViewAdapter.setEnableLoadMore(true);
                }

                AppointmentListEntity appointmentListEntity = JSON.parseObject(seqNo,AppointmentListEntity.class);

                // A page with at least one item counts as "more may follow", even if it has fewer
                // than pageSize items. With 23 orders, pages 2 and 3 return 10 and 3 rows, and the
                // end is only detected when page 4 comes back empty.
                if (appointmentListEntity != null && appointmentListEntity.getResult().size() > 0){

                    recycleViewAdapter.loadMoreComplete();

                    appointmentOrderList.addAll(appointmentListEntity.getResult());
                    recycleViewAdapter.notifyDataSetChanged();

                }else {
                    // Ends load-more for this listing. A null payload adds nothing, and an empty
                    // result adds no rows either.
                    recycleViewAdapter.loadMoreEnd(true);
                    if (appointmentListEntity != null){
                        appointmentOrderList.addAll(appointmentListEntity.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerCode, String message) throws Exception {
                if (swipeLayout != null){
                    swipeLayout.setEnabled(true);
                }

                if (recycleViewAdapter != null){
                    recycleViewAdapter.setEnableLoadMore(true);
                    // Marks this load-more attempt as failed so the adapter can offer a retry. The
                    // pageNo decrement below makes that retry ask for the same page.
                    recycleViewAdapter.loadMoreFail();
                }
                pageNo--;

                ToastUtils.show(getActivity(),message);
            }
        });

    }

    /**
     * Runs on the main thread because it reloads and redraws the list. Role 1 selects the user
     * view and any other value selects the keeper view. Both paths reload page 1, because the
     * request name, the row buttons and the head-image behaviour all depend on isUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleChangeEvent roleChangeEvent) {
        //身份切换
        if (roleChangeEvent.getRole() == 1){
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
        // Undoes the register in initData. If the view is created again, initData registers once
        // more, so the two must stay paired.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each order to a row. It reads the outer userBean and isUser at bind time, so a role
     * change shows only after rows are rebound, which getList's notify does.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<AppointmentListEntity.ResultBean,BaseViewHolder>{


        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<AppointmentListEntity.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppointmentListEntity.ResultBean item) {
            ImageView headImg = (ImageView) helper.getView(R.id.appointment_recycle_item_head_img);
            // Avatar, name and service area name are read without null checks on basic info or the
            // service area.
            ImageLoaderUtils.loadWithEffect(mActivity,item.getBasicInfo().getAvatar(),headImg);
            helper.setText(R.id.appointment_recycle_item_name,item.getBasicInfo().getNickName());
            // The time and company labels are set only when a value is present; otherwise the
            // label keeps whatever the layout or an earlier bind left there.
            if (item.getSchedule() != null && !TextUtils.isEmpty(item.getSchedule().getTime())){
                helper.setText(R.id.appointment_recycle_item_time,getResources().getString(R.string.appointment_home_time) + item.getSchedule().getTime());
            }
            helper.setText(R.id.appointment_recycle_item_service_type,item.getServiceAreaDto().getName());

            if (!TextUtils.isEmpty(item.getBasicInfo().getCompany())){
                helper.setText(R.id.appointment_recycle_item_type, item.getBasicInfo().getCompany());
            }

            // Registering these ids is what routes taps to the OnItemChildClickListener in
            // setListener. A button not listed here would not respond.
            helper.addOnClickListener(R.id.appointment_recycle_item_evaluation_keeper);//评价管家
            helper.addOnClickListener(R.id.appointment_recycle_item_delete);//删除
            helper.addOnClickListener(R.id.appointment_recycle_item_chose_again);//重选管家
            helper.addOnClickListener(R.id.appointment_recycle_item_confirm);//完成
            helper.addOnClickListener(R.id.appointment_recycle_item_cancel);//取消
            helper.addOnClickListener(R.id.appointment_recycle_item_update_time);//修改时间
            helper.addOnClickListener(R.id.appointment_recycle_item_order_receive_order);//接单
            helper.addOnClickListener(R.id.appointment_recycle_item_head_img);//头像

            // Each case sets all eight action views explicitly because row holders are reused
            // between orders. A status outside 0 to 4 matches no case, so the status text and
            // buttons keep their previous state.
            switch (item.getStatus()){
                //用户状态0:待接单;1:已接单;2:未接单;3:已完成;4:已取消
                //管家状态0:待接单;1:已接单;2:未接单;3:已完成;4:已取消
                case 0:
                    helper.setText(R.id.appointment_recycle_item_order_status,getResources().getString(R.string.wait_receive_order));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);

                    // With approveAble 3 the buttons depend on role: the user side gets cancel and
                    // change-time, while the keeper side gets only the accept button. Any other
                    // approveAble value always gets the user-side buttons.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){

                        //isUser为用户fragment内容是新建状态的,包括取消,修改时间
                        if (isUser){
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
                    helper.setText(R.id.appointment_recycle_item_order_status,getResources().getString(R.string.already_receive_order));

                    // For an accepted order, the user side sees the confirm button. The keeper
                    // side with approveAble 3 sees a text note instead of any button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){

                        //isUser为用户fragment内容是已经接单的,包括重选管家,完成(去掉重选管家)
                        if (isUser){
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.VISIBLE);
                        } else {
                            helper.setText(R.id.appointment_recycle_item_order_receive,getResources().getString(R.string.you_already_receive_order_place_go));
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
                    helper.setText(R.id.appointment_recycle_item_order_status,getResources().getString(R.string.not_receive_order));

                    // For an order that was not accepted, the user side gets reselect. The keeper
                    // side with approveAble 3 gets a time-out note and a delete button.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){

                        //isUser为true时是用户fragment内容是未接单的,包括重选管家
                        if (isUser){
                            helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);
                            helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.VISIBLE);
                            helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.GONE);
                        } else {
                            helper.setText(R.id.appointment_recycle_item_order_receive,getResources().getString(R.string.time_out_not_receive));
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
                    helper.setText(R.id.appointment_recycle_item_order_status,getResources().getString(R.string.already_complete));
                    helper.getView(R.id.appointment_recycle_item_order_receive).setVisibility(View.GONE);

                    // The evaluate button is hidden when reviewedAble is 1 and shown for any other
                    // value. In the keeper role with approveAble 3 it is always hidden. Delete
                    // shows in all completed rows.
                    if (userBean.getFeatures().getUserInfo().getApproveAble() == 3){

                        if (isUser){
                            if (item.getReviewedAble() == 1){
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                            }
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        }
                    } else {
                        if (item.getReviewedAble() == 1){
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.appointment_recycle_item_evaluation_keeper).setVisibility(View.VISIBLE);
                        }
                    }

                    helper.getView(R.id.appointment_recycle_item_delete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.appointment_recycle_item_chose_again).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_confirm).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_cancel).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_update_time).setVisibility(View.GONE);
                    helper.getView(R.id.appointment_recycle_item_order_receive_order).setVisibility(View.GONE);
                    break;
                case 4:
                    // A cancelled order shows only the status text and the delete button, whatever
                    // the role or approveAble value.
                    helper.setText(R.id.appointment_recycle_item_order_status,getResources().getString(R.string.already_cancel));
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
