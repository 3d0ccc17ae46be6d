/*
 * Shows the user's saved addresses as a paged list with pull-to-refresh, and lets each row be
 * edited, deleted or made the default through Mtop requests. onResume, onRefresh and
 * onLoadMoreRequested each set mRefresh and pageNo and then call getAddressList. Its success
 * callback branches on mRefresh to replace or append rows in dataList, and the adapter renders
 * that same list. seclectdType maps a row position to true for the default address and is shared
 * with the adapter, so deletes must re-key it. When opened with a select_appointment extra,
 * tapping a row posts an AddressEvent on EventBus and closes the screen.
 */
package com.lanrorel.views.mine.address;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.AddressEvent;
import com.lanrorel.adapter.AddressAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AddressBean;
import com.lanrorel.params.AddressSetDefault;
import com.lanrorel.params.DeleteAddressParams;
import com.lanrorel.params.PageAddressParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.sl_address)
    SwipeRefreshLayout slAddress;

    /**
     * Built in initRecyclerView over dataList itself, so changing dataList and then calling
     * notifyDataSetChanged redraws the rows.
     */
    private AddressAdapter mAdapter;
    private List<AddressBean> dataList = new ArrayList<>();
    /**
     * Page index starting at 1. Load-more increments it, and a failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Load mode read by the request callbacks: 0 is the first or resume load, 1 is pull-to-refresh
     * and 2 is load-more. It must be set before getAddressList is called.
     */
    private int mRefresh = 0;
    private int mPosition = 0;

    /**
     * Row position to true for the default address. The adapter gets this same map through
     * setChooseType, so changes here show after a notify.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();

    /**
     * Comes from the intent. While it is non-empty, loaded rows get select "1". The edit button
     * sets it to "" so later loads leave rows as parsed.
     */
    private String select_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("我的地址");

        select_time = getIntent().getStringExtra("select_time");
        // The edit button appears only when the extra equals "1". A null, empty or other value
        // hides it, and isEmpty guards the equals call against null.
        if(!TextUtils.isEmpty(select_time) && select_time.equals("1")) {
            tvIncludeRight.setText("编辑");
        }else{
            tvIncludeRight.setVisibility(View.GONE);
        }

        // Dismissed in the success callback when mRefresh is 0, or in the error callback.
        showLoading("加载中...");
        // mAdapter is created here, and setListener dereferences it, so it must exist before
        // listeners are attached.
        initRecyclerView();
    }

    @Override
    protected void setListener() {

        mAdapter.setOnLoadMoreListener(this);
        slAddress.setOnRefreshListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_address_edit:
                        // adapter.getData() is dataList, so position indexes the row that was
                        // tapped.
                        AddressBean addressBean = (AddressBean) adapter.getData().get(position);
                        Intent intent = new Intent(MyAddressActivity.this, AddOrEditAddressActivity.class);
                        intent.putExtra("edit_address", addressBean);
                        jumpToOtherActivity(intent, false);
                        break;
                    case R.id.tv_address_delete:
                        deleteDialog(position);
                        break;

                    case R.id.iv_address_default:
                        // Rows with no entry in the map return null, and the null check avoids
                        // unboxing it. Only a stored true counts as already default.
                        if (seclectdType.get(position) != null && seclectdType.get(position)) {
                            ToastUtils.show(MyAddressActivity.this, "已是默认地址");
                        } else {
                            setDafult(position);
                        }
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps only act when the screen was opened with a non-empty select_appointment
                // extra. Otherwise they do nothing.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("select_appointment"))) {
                    List<AddressBean> list = adapter.getData();
                    AddressEvent event = new AddressEvent();
                    event.setName(list.get(position).getAddressee());
                    event.setPhone(list.get(position).getPhone());
                    // The combined address is region followed by detail with no separator. Both
                    // parts are also sent separately.
                    event.setAddress(list.get(position).getRegion() +list.get(position).getAddress());
                    event.setAddressId(list.get(position).getId() + "");
                    event.setRegion(list.get(position).getRegion());
                    event.setDetailAddress(list.get(position).getAddress());
                    EventBus.getDefault().post(event);
                   finish();

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from the add or edit screen, reloads page 1 in
        // initial-load mode.
        mRefresh = 0;
        pageNo = 1;
        getAddressList();
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.iv_include_back,R.id.tv_include_right, R.id.tv_address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                // Hides itself and clears the select flag on every row when select_time was set.
                // Emptying select_time stops later loads from setting "1" again.
                tvIncludeRight.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(select_time)) {
                    for(int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect("0");
                    }
                }
                mAdapter.notifyDataSetChanged();
                select_time = "";
                break;
            case R.id.tv_address_add:
                // When the adapter reports no items, the new address is flagged to become the
                // default.
                boolean isDefaultAddress = mAdapter.getItemCount() <= 0;
                Intent intent = new Intent(this, AddOrEditAddressActivity.class);
                intent.putExtra("is_default", isDefaultAddress);
                jumpToOtherActivity(intent, false);
                break;
        }
    }


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        slAddress.setColorSchemeColors(Color.BLUE, Color.RED);              // 设置刷新的颜色
        rvAddress.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds dataList by reference rather than a copy.
        mAdapter = new AddressAdapter(this, R.layout.item_address_list, dataList);
        mAdapter.setChooseType(seclectdType);
        rvAddress.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(rvAddress);
    }

    /**
     * 地址列表
     */
    private void getAddressList() {
        PageAddressParams params = new PageAddressParams();
        params.setPageNo(pageNo);
        // Pages hold 10 rows. After the initial load, disableLoadMoreIfNotFullPage turns load-more
        // off when fewer rows than a screen are shown.
        params.setPageSize(10);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject imtopDataObject, String result) {
                rvAddress.setVisibility(View.VISIBLE);
                Logger.d("地址", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Expects a JSON object whose "result" key holds an array of addresses. A
                    // JSONException here is only printed, and the list stays unchanged.
                    List<AddressBean> list = JSON.parseArray(object.optJSONArray("result").toString(),AddressBean.class);
                    if(mRefresh == 0) {
                        dismissLoading();
                        if(list.size() > 0) {
                            // Only the first row is checked. If it is the default, the map becomes
                            // {0: true}; otherwise it keeps its previous entries.
                            if(list.get(0).isDefaultAddress()) {
                                seclectdType.clear();
                                seclectdType.put(0, true);
                            }
                        }else{
                            // The empty view is set only on the initial load when zero rows come
                            // back.
                            View emptyView = getLayoutInflater().inflate(R.layout.empty_view_address, null);
                            mAdapter.setEmptyView(emptyView);
                        }
                        mAdapter.setChooseType(seclectdType);

                        dataList.clear();

                        // Example: opened with select_time "1" and given 3 rows, each row gets
                        // select "1" before it is added.
                        if(!TextUtils.isEmpty(select_time)) {
                            for(int j = 0; j < list.size(); j++) {
                                list.get(j).setSelect("1");
                            }
                        }
                        dataList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.disableLoadMoreIfNotFullPage();
                    }else if (1 == mRefresh) {
                        if (list.size() > 0) {
                            if (list.get(0).isDefaultAddress()) {
                                seclectdType.clear();
                                seclectdType.put(0, true);
                            }
                        }

                        if (slAddress != null && slAddress != null) {
                            slAddress.setRefreshing(false);
                        }
                        // Turns load-more back on after onRefresh disabled it.
                        mAdapter.setEnableLoadMore(true);
                        dataList.clear();

                        if(!TextUtils.isEmpty(select_time)) {
                            for(int j = 0; j < list.size(); j++) {
                                list.get(j).setSelect("1");
                            }
                        }
                        dataList.addAll(list);
                        mAdapter.removeAllFooterView();
                        mAdapter.notifyDataSetChanged();
                    } else if (2 == mRefresh) {
                        // Turns the swipe gesture back on after onLoadMoreRequested disabled it.
                        if (slAddress != null && slAddress != null) {
                            slAddress.setEnabled(true);
                        }

                        // An empty page ends paging through loadMoreEnd. A non-empty page marks
                        // the load done and appends its rows.
                        if(list != null && list.size() > 0){
                            mAdapter.loadMoreComplete();
                            if(!TextUtils.isEmpty(select_time)) {
                                for(int j = 0; j < list.size(); j++) {
                                    list.get(j).setSelect("1");
                                }
                            }
                            // Rows are appended after the existing ones, so positions already
                            // stored in seclectdType still point at the same rows.
                            dataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mAdapter.loadMoreEnd(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // Restores the UI state for the mode that failed. For load-more, pageNo is
                // decremented so a retry asks for the same page: if page 2 fails, pageNo returns
                // to 1 and the next load-more requests 2 again.
                if (mRefresh == 1) {
                    slAddress.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slAddress.setEnabled(true);
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
                dismissLoading();
                // s1 is the error text shown to the user.
                toast(s1);
            }
        });
    }

    /**
     * 地址删除
     */
    private void deleteAddress(final int position) {
        DeleteAddressParams params = new DeleteAddressParams();
        // position is the row index captured when the dialog opened, and it is read again in the
        // success callback.
        params.setId(dataList.get(position).getId() + "");
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject imtopDataObject, String s) {
                // When the deleted row was the default, the map is emptied and no row shows as
                // default.
                if (dataList.get(position).isDefaultAddress()) {
                    seclectdType.clear();
                    mAdapter.setChooseType(seclectdType);
                    mAdapter.notifyDataSetChanged();
                }
                // Re-keys the map to match the row shift. Keys below position stay, keys above it
                // drop by one, and the key at position is discarded. Example: {3: true} with row 1
                // deleted becomes {2: true}.
                HashMap<Integer, Boolean> shifted = new HashMap<>();
                for (Integer key : seclectdType.keySet()) {
                    if (key < position) {
                        shifted.put(key, seclectdType.get(key));
                    } else if (key > position) {
                        shifted.put(key - 1, seclectdType.get(key));
                    }
                }
                seclectdType.clear();
                seclectdType.putAll(shifted);
                // Removes the row from the adapter's data, which is dataList, and animates the
                // removal.
                mAdapter.remove(position);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                ToastUtils.show(MyAddressActivity.this, s1);
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void setDafult(final int position) {
        int id = dataList.get(position).getId();
        AddressSetDefault asd = new AddressSetDefault();
        asd.setId(id + "");
        MtopFactory.request(asd, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject imtopDataObject, String s) {
                // Only one default is kept: the map is replaced by {position: true}.
                seclectdType.clear();
                seclectdType.put(position, true);
                mAdapter.setChooseType(seclectdType);
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(MyAddressActivity.this, "设置成功");
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                ToastUtils.show(MyAddressActivity.this, s1);
            }
        });
    }

    /**
     * 加载更多RecyclerView
     */
    @Override
    public void onLoadMoreRequested() {
        // Swipe is disabled while a page loads so a refresh cannot overlap the append. Both
        // callbacks re-enable it.
        slAddress.setEnabled(false);
        mRefresh = 2;
        pageNo++;
        getAddressList();

    }

    /**
     * 刷新RecyclerView
     */
    @Override
    public void onRefresh() {
        // Load-more is disabled during a refresh so the list is not appended while it is being
        // replaced.
        mAdapter.setEnableLoadMore(false);
        mRefresh = 1;
        pageNo = 1;
        getAddressList();
    }

    /**
     * 确定删除弹窗
     */
    private void deleteDialog(final int position) {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除这个地址吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // The delete request is sent only on confirm. Cancel just closes the dialog.
                deleteAddress(position);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        // Shown with an empty tag through the support fragment manager.
        dialog.show(getSupportFragmentManager(), "");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }
}
