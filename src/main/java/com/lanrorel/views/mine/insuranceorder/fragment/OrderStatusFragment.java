/*
 * Shows a paged list of insurance orders, filtered by a status string taken from the fragment
 * arguments, and lets the user open, cancel, delete or pay for an order. getOrderList fetches one
 * page through MtopFactory. Its callback branches on mRefresh to either replace the list (initial
 * load or pull-to-refresh) or append to it (load more), while mPageNo holds the page that was
 * asked for. Each item-button tap stores the row in resultBean and id, and the cancel popup,
 * delete dialog and pay popups later read those fields, so they act on the last tapped row. A
 * successful cancel posts OrderChangedEvent, and onEvent, registered in initData and unregistered
 * in onDestroyView, then reloads page 1 as a refresh.
 */
package com.lanrorel.views.mine.insuranceorder.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.event.OrderChangedEvent;
import com.lanrorel.adapter.InsuranceOrderStatusAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.InsuranceOrderBean;
import com.lanrorel.model.OfferPayBean;
import com.lanrorel.params.CancelOrderParams;
import com.lanrorel.params.DeleteOrderParams;
import com.lanrorel.params.GetPageOrderParams;
import com.lanrorel.params.OrderGoPayParams;
import com.lanrorel.pay.PayManager;
import com.lanrorel.pay.PayResultApi;
import com.lanrorel.pay.WechatPayInfo;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.insuranceorder.PersonOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, for the adapter's load-more trigger and
 * for every clickable view in the cancel-reason popup.
 */
public class OrderStatusFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_order_status)
    RecyclerView rvOrderStatus;
    @BindView(R.id.sl_order_status)
    SwipeRefreshLayout slOrderStatus;
    /**
     * Created in initRecycleView, which initView runs; setListener and every request callback use
     * it, so the view must be set up before either runs.
     */
    private InsuranceOrderStatusAdapter mAdapter;
    private List<InsuranceOrderBean.ResultBean> orderBeen;
    /**
     * Rebound to fresh views each time shopPopupWindow inflates the cancel popup; onClick swaps
     * their drawables so that only the chosen reason looks selected.
     */
    private ImageView ivCancleReason1, ivCancleReason2, ivCancleReason3, ivCancleReason4, ivCancleReason5;
    private PopupWindow mPopupWindow;
    /**
     * The order whose button was tapped last; showPayPopupWindow reads its company name, product
     * name and amount.
     */
    private InsuranceOrderBean.ResultBean resultBean;
    /**
     * Page number sent with the next request. It is reset to 1 for initial load, refresh and
     * events, incremented before a load-more request, and decremented when that request fails, so
     * a retry asks for the same page: page 2 fails, mPageNo goes back to 1, and the next load-more
     * asks for 2 again.
     */
    private int mPageNo = 1;
    // 0: initial load, 1: pull to refresh, 2: load more
    private int mRefresh = 0;
    /**
     * Insured id of the last tapped order, sent by cancelOrder, deleteOrder and pay, and handed to
     * the detail screen after an Alipay result.
     */
    private String id;
    /**
     * Status filter sent with every page request; it stays empty for flag 0, when arguments are
     * missing, or for any flag outside 0 to 3.
     */
    private String status = "";
    /**
     * Selected cancel reason: 0 means none, so submit refuses to cancel, and 1 to 5 pick a remark
     * text in cancelOrder.
     */
    private int reasonId = 0;
    /**
     * Payment summary popup; it is rebuilt on every showPayPopupWindow call, so it always shows
     * the current payType.
     */
    private PopupWindow mPayPopup;
    // 1: Alipay, 0: WeChat Pay
    private int payType = 1;
    /**
     * Payment method chooser; dismissing it always reopens the summary popup.
     */
    private PopupWindow mPayMethodPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_status;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only flag 0 shows the loading dialog here, so the other tabs load without one;
        // dismissLoading in the callbacks closes it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int flag = arguments.getInt("order_flat");
            switch (flag) {
                case 0:
                    status = "";
                    showLoading("加载中...");
                    break;
                case 1:
                    status = "1";
                    break;
                case 2:
                    status = "2";
                    break;
                case 3:
                    status = "3";
                    break;
            }
        }
        // Runs after status is set but before setListener, which needs mAdapter to exist.
        initRecycleView();
    }

    @Override
    protected void initData() {
        // Registering here pairs with the unregister in onDestroyView; a second register without
        // an unregister would make EventBus throw.
        EventBus.getDefault().register(this);
        // Initial mode (mRefresh 0) makes the success callback replace the adapter data with page
        // 1.
        mPageNo = 1;
        mRefresh = 0;
        getOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        slOrderStatus.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // A row tap opens the order detail screen and passes the row's insured id under
        // "insurance_id".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<InsuranceOrderBean.ResultBean> data = adapter.getData();
                String orderId = data.get(position).getInsuredId();
                Intent intent = new Intent(mActivity, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id", orderId);
                mActivity.jumpToOtherActivity(intent, false);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                List<InsuranceOrderBean.ResultBean> data = adapter.getData();
                // The row is saved before the switch because the popup and dialog handlers run
                // later and read resultBean and id instead of a position.
                resultBean = data.get(position);
                id = resultBean.getInsuredId();
                switch (view.getId()) {
                    case R.id.tv_order_status_cancle:
                        //取消订单
                        shopPopupWindow(view);
                        break;
                    case R.id.tv_order_status_pay:
                        showPayPopupWindow();
                        break;
                    case R.id.tv_order_status_delete:
                        //确定删除订单吗
                        showDeleteMakeSureDialog(position);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps onEvent from reloading into a view that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    private void initRecycleView() {
        slOrderStatus.setColorSchemeColors(Color.BLUE, Color.RED);
        rvOrderStatus.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        rvOrderStatus.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new InsuranceOrderStatusAdapter(R.layout.item_order_status, orderBeen);
        // The empty view is shown by the adapter whenever its data list is empty, including after
        // a page-1 response with no orders.
        View view = mActivity.getLayoutInflater().inflate(
                R.layout.empty_view_list, null);
        TextView tvEmptyBar = (TextView) view.findViewById(R.id.tv_bar_empty);
        tvEmptyBar.setText("opps，当前无保险订单");
        mAdapter.setEmptyView(view);
        rvOrderStatus.setAdapter(mAdapter);
        // Must follow setAdapter because it checks the RecyclerView's layout; it keeps load-more
        // from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(rvOrderStatus);
    }

    private void getOrderList() {
        GetPageOrderParams params = new GetPageOrderParams();
        params.setPageNo(mPageNo);
        params.setStatus(status);
        // The same request serves all three modes; only mRefresh, set by the caller before the
        // call, decides how the callback uses the result.
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutData, String dataJsonStr) {
                dismissLoading();
                InsuranceOrderBean order = JSON.parseObject(dataJsonStr, InsuranceOrderBean.class);
                List<InsuranceOrderBean.ResultBean> orderBeanList = order.getResult();
                // Initial load replaces whatever the adapter holds with the first page.
                if (mRefresh == 0) {
                    mAdapter.setNewData(orderBeanList);
                }
                // Refresh mode turns load-more back on, because onRefresh turned it off, stops the
                // spinner and replaces the list with page 1.
                if (1 == mRefresh) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.removeAllFooterView();
                    if (slOrderStatus != null) slOrderStatus.setRefreshing(false);
                    mAdapter.setNewData(orderBeanList);
                }
                // Load-more mode re-enables the swipe gesture that onLoadMoreRequested disabled.
                if (2 == mRefresh) {
                    if (slOrderStatus != null) {
                        slOrderStatus.setEnabled(true);
                    }
                    // A non-empty page completes loading normally; an empty or null page ends
                    // paging. For example, if page 3 returns zero orders, loadMoreEnd stops
                    // further requests and nothing is appended.
                    if (orderBeanList != null && orderBeanList.size() > 0) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd(true);
                        mAdapter.removeAllFooterView();
                    }
                    //刷新数据
                    if (orderBeanList != null) mAdapter.addData(orderBeanList);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutData, String errorCode, String errorMsg) throws Exception {
                // Failures undo the UI state each mode set up; an initial-load failure only shows
                // the message and closes the dialog.
                if (mRefresh == 1) {
                    mAdapter.setEnableLoadMore(true);
                    if (slOrderStatus != null) slOrderStatus.setRefreshing(false);
                }
                if (mRefresh == 2) {
                    if (slOrderStatus != null) {
                        slOrderStatus.setEnabled(true);
                    }
                    // The page counter was already advanced for this request, so it steps back
                    // before loadMoreFail lets the user retry.
                    mPageNo--;
                    mAdapter.loadMoreFail();
                }
                mActivity.toast(errorMsg);
                dismissLoading();
            }
        });
    }

    private void cancelOrder() {
        String contentReason = "";
        // Maps the selected reason to the remark the server receives; any reasonId outside 1 to 5
        // leaves the remark empty, although submit blocks 0.
        switch (reasonId) {
            case 1:
                contentReason = "操作有误（产品、地址等选错）";
                break;
            case 2:
                contentReason = "重复下单／误下单";
                break;
            case 3:
                contentReason = "其他渠道价格更低";
                break;
            case 4:
                contentReason = "不想买了";
                break;
            case 5:
                contentReason = "其他原因";
                break;
        }
        // The progress toast is shown before the request, and no loading dialog is used for
        // cancelling.
        mActivity.toast("提交中正在为您取消订单");
        CancelOrderParams params = new CancelOrderParams();
        params.setRemark(contentReason);
        params.setInsuredId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutData, String dataJsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(dataJsonStr);
                    boolean result = jsonObject.optBoolean("result");
                    // Success only counts when the response's "result" flag is true; a false or
                    // missing flag shows nothing.
                    if (result) {
                        mActivity.toast("订单取消成功");
                        // Resetting the reason means the next cancel popup starts with no reason
                        // chosen.
                        reasonId = 0;
                        // The posted event reaches onEvent in this fragment, which reloads page 1
                        // so the cancelled order's new state is shown.
                        EventBus.getDefault().post(new OrderChangedEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutData, String errorCode, String errorMsg) throws Exception {
                mActivity.toast(errorMsg);
            }
        });
    }

    /**
     * position is the adapter index captured when the delete button was tapped, and it is used to
     * remove that row locally instead of reloading the list.
     */
    private void deleteOrder(final int position) {
        showLoading("删除中...");
        DeleteOrderParams params = new DeleteOrderParams();
        params.setInsuredId(id);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutData, String dataJsonStr) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(dataJsonStr);
                    boolean result = object.optBoolean("result");
                    // The row disappears only if the server returns "result" true.
                    if (result) {
                        mAdapter.remove(position);
                        mActivity.toast("删除成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutData, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                mActivity.toast(errorMsg);
            }
        });
    }

    private void showDeleteMakeSureDialog(final int position) {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除订单吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // Delete starts before the dialog is dismissed; deleteOrder shows its own loading
                // dialog.
                deleteOrder(position);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "");

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled while a page is appended so that a refresh cannot reset mPageNo during
        // the load; the load-more callbacks enable it again.
        slOrderStatus.setEnabled(false);
        // The page is advanced before the request, and error() undoes this step on failure.
        mPageNo++;
        mRefresh = 2;
        getOrderList();
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the refresh callback succeeds or fails, so no page-2 request
        // can overlap with reloading page 1.
        mAdapter.setEnableLoadMore(false);
        mPageNo = 1;
        mRefresh = 1;
        getOrderList();
    }

    private void shopPopupWindow(View view) {
        // The popup is inflated fresh on each open, so the five icon fields always point at the
        // visible popup's views.
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.popu_order_cancle, null);
        ivCancleReason1 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason1);
        ivCancleReason2 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason2);
        ivCancleReason3 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason3);
        ivCancleReason4 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason4);
        ivCancleReason5 = (ImageView) contentView.findViewById(R.id.iv_canlce_reason5);

        // The close, submit and reason-row clicks all go to this fragment's onClick, which
        // switches on the view id.
        contentView.findViewById(R.id.iv_canlce_close).setOnClickListener(this);
        contentView.findViewById(R.id.tv_canlce_submit).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason1).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason2).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason3).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason4).setOnClickListener(this);
        contentView.findViewById(R.id.ll_canlce_reason5).setOnClickListener(this);

        //处理popWindow 显示内容
        mPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(mActivity, contentView, view, 0, 0,
                1, 0.5f, false);
    }

    private void showPayPopupWindow() {
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.pop_insurance_pay, null);
        // Anchored to the list rather than the tapped button; the window is kept so the close,
        // method and confirm handlers can dismiss it.
        mPayPopup = PopupWindowHelper.getInstance().showPopupWindow(mActivity, inflate, rvOrderStatus, 0, 0,
                1, 0.5f, true);

        ImageView close = (ImageView) inflate.findViewById(R.id.pop_offer_pay_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayPopup.dismiss();
            }
        });

        TextView pop_offer_pay_company_name = (TextView) inflate.findViewById(R.id.pop_offer_pay_company_name);
        // All displayed values come from resultBean, which onItemChildClick set just before this
        // method was called.
        pop_offer_pay_company_name.setText(resultBean.getInsuranceCompanyName());
        TextView pop_offer_pay_should_money = (TextView) inflate.findViewById(R.id.pop_offer_pay_should_money);
        TextView pop_offer_pay_shop_name = (TextView) inflate.findViewById(R.id.pop_offer_pay_shop_name);
        pop_offer_pay_shop_name.setText(resultBean.getProductName());
        // Concatenating with an empty string turns the amount into text, because a bare int passed
        // to setText would be treated as a resource id.
        pop_offer_pay_should_money.setText(resultBean.getAmount() + "");

        TextView pop_offer_pay_way = (TextView) inflate.findViewById(R.id.pop_offer_pay_way);
        // The label reflects payType, which showPayMethodView may have changed before reopening
        // this popup.
        if (payType == 1) {
            pop_offer_pay_way.setText(getResources().getString(R.string.zhi_fu_pay));
        } else {
            pop_offer_pay_way.setText(getResources().getString(R.string.w_chat_pay));
        }

        LinearLayout pop_offer_pay_way_ly = (LinearLayout) inflate.findViewById(R.id.pop_offer_pay_way_ly);
        pop_offer_pay_way_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayPopup.dismiss();
                showPayMethodView();
            }
        });

        TextView pop_offer_pay_confirm = (TextView) inflate.findViewById(R.id.pop_offer_pay_confirm);
        pop_offer_pay_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the popup and charges with the payType shown in the label.
                mPayPopup.dismiss();
                pay();
            }
        });

    }

    private void showPayMethodView() {
        View payMethodView = mActivity.getLayoutInflater().inflate(R.layout.recharge_paymenth, null);
        mPayMethodPopupWindow = PopupWindowHelper.getInstance().showPopupWindow(mActivity, payMethodView, rvOrderStatus, 0, 0, 1, 0.5f, true);

        LinearLayout ll_recharge_paymenth_zfb = (LinearLayout) payMethodView.findViewById(R.id.ll_recharge_paymenth_zfb);
        LinearLayout ll_recharge_paymenth_wx = (LinearLayout) payMethodView.findViewById(R.id.ll_recharge_paymenth_wx);

        // Each choice stores payType and rebuilds the summary popup so that its label updates; for
        // example, tapping the second row sets payType to 0 and the reopened popup shows the
        // w_chat_pay string.
        ll_recharge_paymenth_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });

        ll_recharge_paymenth_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                mPayMethodPopupWindow.dismiss();
                showPayPopupWindow();
            }
        });
    }

    private void pay() {
        showLoading(getResources().getString(R.string.loading));
        OrderGoPayParams params = new OrderGoPayParams();
        params.setInsuredId(id);
        params.setPayType(payType);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutData, String dataJsonStr) {
                // Results that arrive after the activity starts finishing are ignored, so no
                // dialog, toast or payment screen is shown for a closing screen.
                if (!mActivity.isFinishing()) {
                    dismissLoading();
                    Logger.d("json", dataJsonStr);
                    OfferPayBean offerPayBean = JSON.parseObject(dataJsonStr, OfferPayBean.class);
                    // The two methods read thirdParty differently: for payType 1 it is taken as a
                    // string from OfferPayBean, and for payType 0 it is parsed as a JSON object of
                    // WeChat fields.
                    if (payType == 1) {
                        toAliPay(offerPayBean.getThirdParty(), id + "");
                    } else {
                        try {
                            JSONObject json = new JSONObject(dataJsonStr);
                            JSONObject payMsgJson = json.optJSONObject("thirdParty");
                            WechatPayInfo wechatPayInfo = new WechatPayInfo();
                            wechatPayInfo.setAppId(payMsgJson.optString("wechantAPPID"));
                            wechatPayInfo.setPrepayId(payMsgJson.optString("wechantPREPAYID"));
                            wechatPayInfo.setPartnerId(payMsgJson.optString("wechantPARTNERID"));
                            wechatPayInfo.setNonceStr(payMsgJson.optString("wechantNONCESTR"));
                            wechatPayInfo.setTimeStamp(payMsgJson.optString("wechantTIMESTAMP"));
                            wechatPayInfo.setPackageValue(payMsgJson.optString("wechantPACKAGE"));
                            wechatPayInfo.setSign(payMsgJson.optString("wechantSign"));

                            // The WeChat path gets no result callback here, unlike toAliPay, so
                            // the order id and a payment marker are left in static MyApplication
                            // fields before the payment screen is launched.
                            MyApplication.offerPayId = id + "";
                            MyApplication.whichPay = "1";
                            PayManager mPayManager = new PayManager();
                            mPayManager.wechatPay(mActivity, wechatPayInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutData, String errorCode, String errorMsg) throws Exception {
                if (!mActivity.isFinishing()) {
                    dismissLoading();
                    mActivity.toast(errorMsg);
                }
            }
        });
    }

    /**
     * s is the thirdParty string from the pay response, handed to PayManager unchanged.
     */
    private void toAliPay(String s, final String insuranceId) {
        PayManager payManager = new PayManager();
        payManager.alipay(mActivity, s, new PayResultApi() {
            @Override
            public void PaySuccess() {
                // Success and failure both open the order detail screen and finish the temporary
                // activities; only the toast text differs.
                Intent intent = new Intent(mActivity, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id", insuranceId);
                mActivity.jumpToOtherActivity(intent, false);
                ActivityStack.getInstance().finishTempActivities();
                mActivity.toast("支付宝支付成功");
            }

            @Override
            public void PayFail(String message) {
                Intent intent = new Intent(mActivity, PersonOrderDetailActivity.class);
                intent.putExtra("insurance_id", insuranceId);
                mActivity.jumpToOtherActivity(intent, false);
                ActivityStack.getInstance().finishTempActivities();
                mActivity.toast(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing the popup without submitting discards the selected reason.
            case R.id.iv_canlce_close:
                mPopupWindow.dismiss();
                reasonId = 0;
                break;
            // Each reason row stores its number and marks only its own icon with zuanzhong,
            // setting the other four to weixuan1 so that only one reason ever looks selected.
            case R.id.ll_canlce_reason1:
                reasonId = 1;
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason2:
                reasonId = 2;
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason3:
                reasonId = 3;
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason4:
                reasonId = 4;
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.ll_canlce_reason5:
                reasonId = 5;
                ivCancleReason5.setImageDrawable(getResources().getDrawable(R.drawable.zuanzhong));
                ivCancleReason1.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason2.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason3.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                ivCancleReason4.setImageDrawable(getResources().getDrawable(R.drawable.weixuan1));
                break;
            case R.id.tv_canlce_submit:
                // Submit needs a chosen reason; with one, it starts cancelOrder and closes the
                // popup without waiting for the result.
                if (reasonId == 0) {
                    mActivity.toast("请选择原因");
                } else {
                    cancelOrder();
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Runs on the main thread so the adapter can be updated directly from the callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderChangedEvent event) {
        mPageNo = 1;
        // Treated as a pull-to-refresh, so the success callback replaces the list with page 1 and
        // turns load-more back on.
        mRefresh = 1;
        getOrderList();
    }

}
