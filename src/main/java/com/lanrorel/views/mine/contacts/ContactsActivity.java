/*
 * Shows a paged list of emergency contacts, fetched ten at a time through MtopFactory, and lets
 * the user open, pick, delete or attach them depending on how the screen was started. The intent
 * flags read in initData choose one of three modes: recharge, where tapping a row returns its
 * phone number as the result; policy-add, where rows are selectable and the right button submits
 * them; or the default list with an edit/delete toggle. getContactsList is the single loader.
 * Before each call, onResume, onRefresh and onLoadMoreRequested set mRefresh and mPageNo, which
 * tell its callback whether to replace the list or append to it. Selections live in two
 * position-keyed maps, which the delete and submit paths turn into a comma-joined id string.
 */
package com.lanrorel.views.mine.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.ContactsRefreshEvent;
import com.lanrorel.adapter.ContactsAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ContactsBean;
import com.lanrorel.params.ContactsListParams;
import com.lanrorel.params.PolicySetContactsParams;
import com.lanrorel.params.deleteContactsParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the swipe-refresh listener and the adapter's load-more listener, so both gestures
 * reach getContactsList through onRefresh and onLoadMoreRequested.
 */
public class ContactsActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra keys: IS_EDIT and EDIT_NAME go to EditContactsActivity along with the tapped
     * ContactsBean, and RECHARGE_PHONE carries the chosen phone back in the result intent.
     */
    public static final String IS_EDIT = "is_edit";
    public static final String EDIT_NAME = "edit_name";
    public static final String RECHARGE_PHONE = "recharge_phone";


    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;
    @BindView(R.id.rl_contacts_add)
    RelativeLayout rlContactsAdd;
    @BindView(R.id.sl_contacts)
    SwipeRefreshLayout slContacts;
    @BindView(R.id.tv_contacts_addordelete)
    TextView tvContactsAddordelete;
    @BindView(R.id.ll_contact_empty)
    LinearLayout llContactEmpty;

    private ContactsAdapter mAdapter;
    // 0: first load, 1: pull to refresh, 2: load more
    private int mRefresh = 0;
    /**
     * Page number to request next. It starts at 1, is reset to 1 by first loads and refreshes, and
     * is raised before each load-more call.
     */
    private int mPageNo = 1;
    /**
     * Backing list given to the adapter at construction. The load callback parses into a local
     * list of the same name and passes that list to the adapter instead.
     */
    private ArrayList<ContactsBean> mContactsBeanArrayList = new ArrayList<>();
    /**
     * Maps adapter position to a selected flag, where a missing key counts as unselected. It is
     * passed to the adapter through setChoose after every toggle.
     */
    private HashMap<Integer, Boolean> selectedHashMap = new HashMap<>();
    /**
     * Maps adapter position to the id submitted for that row: the contact's userId in policy-add
     * mode and its id otherwise. Only currently selected positions have entries.
     */
    private HashMap<Integer, Integer> idHashMap = new HashMap<>();
    /**
     * True while the default mode is in delete mode, which turns the bottom bar into a delete
     * button.
     */
    private boolean isDelete = false;
    private boolean isRecharge = false;
    private boolean is_policy_add = false;
    /**
     * Policy id from the policy_add_id extra (default 0), sent together with the selected user ids
     * in addContacts.
     */
    private int id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("紧急联系人");
        Intent intent = getIntent();
        isRecharge = intent.getBooleanExtra("is_phone_recharge", false);
        is_policy_add = intent.getBooleanExtra("is_policy_add", false);
        // Recharge mode hides the right button entirely. Policy-add mode relabels it as the submit
        // button and hides the bottom add bar, since contacts are only picked on this screen.
        if (isRecharge) {
            tvIncludeRight.setVisibility(View.GONE);
        } else {
            if (is_policy_add) {
                tvIncludeTitle.setText("设置紧急联系人");
                tvIncludeRight.setText("完成");
                id = intent.getIntExtra("policy_add_id", 0);
                rlContactsAdd.setVisibility(View.GONE);
            } else {
                tvIncludeRight.setText("编辑");
            }
        }
        slContacts.setColorSchemeColors(Color.BLUE, Color.RED);
        rvContactsList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactsAdapter(this, R.layout.item_contacts_list, mContactsBeanArrayList);
        // Policy-add mode puts the adapter into its selectable state from the start and adds a
        // header row above the list.
        if (is_policy_add) {
            mAdapter.setDelete(true);
            View view = getLayoutInflater().inflate(R.layout.policy_add_contacts_head, null);
            mAdapter.addHeaderView(view);
        }
        rvContactsList.setItemAnimator(new DefaultItemAnimator());
        rvContactsList.setAdapter(mAdapter);
        // Keeps load-more from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage(rvContactsList);
        showLoading("加载中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 as a first load, so changes made in the edit or add screens
        // appear on return. The loading dialog opened in initData is closed by that load's
        // callback.
        mRefresh = 0;
        mPageNo = 1;
        getContactsList();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsBean contactsBean = (ContactsBean) adapter.getData().get(position);
                // In recharge mode the tapped contact's phone is returned to the caller with
                // RESULT_OK and the screen closes. Otherwise the contact opens for editing.
                if (isRecharge) {
                    Intent intent = new Intent();
                    intent.putExtra(RECHARGE_PHONE, contactsBean.getPhone());
                    setResult(RESULT_OK, intent);
                    doBack();
                } else {
                    Intent intent = new Intent(ContactsActivity.this, EditContactsActivity.class);
                    intent.putExtra(IS_EDIT, true);
                    intent.putExtra(EDIT_NAME, contactsBean);
                    jumpToOtherActivity(intent, false);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsBean contactsBean = (ContactsBean) adapter.getData().get(position);
                // Toggles the row. A selected position loses its id and is marked false; an
                // unselected or never-touched position stores its id and is marked true. Example:
                // tapping position 2 twice leaves selectedHashMap as {2=false} and idHashMap
                // empty.
                if (selectedHashMap.get(position) != null) {
                    if (selectedHashMap.get(position)) {
                        idHashMap.remove(position);
                        selectedHashMap.put(position, false);
                    } else {
                        if (is_policy_add) {
                            idHashMap.put(position, contactsBean.getUserId());
                        } else {
                            idHashMap.put(position, contactsBean.getId());
                        }
                        selectedHashMap.put(position, true);
                    }
                } else {
                    if (is_policy_add) {
                        idHashMap.put(position, contactsBean.getUserId());
                    } else {
                        idHashMap.put(position, contactsBean.getId());
                    }
                    selectedHashMap.put(position, true);
                }
                mAdapter.setChoose(selectedHashMap);
                mAdapter.notifyDataSetChanged();
            }
        });

        slContacts.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back, R.id.rl_contacts_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                // The right button has three roles: leaving delete mode (clearing all selections
                // and restoring the add bar), submitting the selection in policy-add mode, or
                // entering delete mode.
                if (isDelete) {
                    selectedHashMap.clear();
                    idHashMap.clear();
                    tvIncludeRight.setText("编辑");
                    isDelete = false;
                    mAdapter.setDelete(isDelete);
                    mAdapter.notifyDataSetChanged();
                    tvContactsAddordelete.setTextColor(getResources().getColor(R.color.bg_white));
                    rlContactsAdd.setBackgroundColor(getResources().getColor(R.color.new_text_blue));
                    tvContactsAddordelete.setText("添加紧急联系人");
                } else {
                    if (is_policy_add) {
                        // Appends every selected id followed by a comma, so ids 12 and 7 give
                        // "12,7,". HashMap order is not defined, so the ids may come out in any
                        // order. An empty string means nothing is selected.
                        Iterator iterator = idHashMap.entrySet().iterator();
                        String userId = "";
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            Integer key = (Integer) entry.getValue();
                            userId += key + ",";
                        }
                        if ("".equals(userId)) {
                            ToastUtils.show(this, "请至少选择一位联系人");
                            return;
                        }
                        addContacts(userId);
                    } else {
                        tvIncludeRight.setText("完成");
                        isDelete = true;
                        mAdapter.setDelete(isDelete);
                        mAdapter.notifyDataSetChanged();
                        tvContactsAddordelete.setTextColor(getResources().getColor(R.color.black));
                        rlContactsAdd.setBackgroundColor(getResources().getColor(R.color.bg_white));
                        tvContactsAddordelete.setText("删除选中项");
                    }
                }
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.rl_contacts_add:
                // In delete mode the bottom bar deletes the selected contacts after a confirmation
                // dialog. Otherwise it opens the add screen.
                if (isDelete) {
                    Iterator iterator = idHashMap.entrySet().iterator();
                    String userId = "";
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Integer key = (Integer) entry.getValue();
                        userId += key + ",";
                    }
                    if ("".equals(userId)) {
                        ToastUtils.show(this, "请选择联系人");
                        return;
                    }
                    showDeleteMakeSureDialog(userId);
                } else {
                    Intent intent = new Intent(ContactsActivity.this, AddContactsActivity.class);
                    jumpToOtherActivity(intent, false);
                }
                break;
        }
    }

    /**
     * 获取联系人列表
     */
    private void getContactsList() {
        // Requests page mPageNo with a page size of 10 and branches on mRefresh in the callback,
        // so callers must set both fields before calling.
        ContactsListParams contactsListParams = new ContactsListParams();
        contactsListParams.setPageNo(mPageNo);
        contactsListParams.setPageSize(10);
        MtopFactory.request(contactsListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject resultObject, String resultResponse) {
                rvContactsList.setVisibility(View.VISIBLE);
                dismissLoading();
                Logger.d("联系人", response.toString());
                try {
                    JSONObject obj = new JSONObject(resultResponse);
                    //解析list数据
                    List<ContactsBean> mContactsBeanArrayList = JSON.parseArray(obj.optJSONArray("result").toString(), ContactsBean.class);
                    // First load: an empty page shows the empty view, relabels the bottom bar as
                    // an invite and hides the right button. A non-empty page shows the right
                    // button except in recharge mode. In both cases the page replaces the adapter
                    // data.
                    if (mRefresh == 0) {
                        if (mContactsBeanArrayList.size() <= 0) {
                            llContactEmpty.setVisibility(View.VISIBLE);
                            tvContactsAddordelete.setText("邀请亲友共管保单");
                            tvIncludeRight.setVisibility(View.GONE);
                        } else {
                            tvContactsAddordelete.setText("添加紧急联系人");
                            llContactEmpty.setVisibility(View.GONE);
                            if (isRecharge) {
                                tvIncludeRight.setVisibility(View.GONE);
                            } else {
                                tvIncludeRight.setVisibility(View.VISIBLE);
                            }
                        }
                        mAdapter.setNewData(mContactsBeanArrayList);
                    }

                    // Pull-to-refresh stops the spinner and applies the same empty or non-empty
                    // handling, but only a non-empty page removes footers and replaces the adapter
                    // data.
                    if (mRefresh == 1) {
                        if (mContactsBeanArrayList.size() <= 0) {
                            slContacts.setRefreshing(false);
                            llContactEmpty.setVisibility(View.VISIBLE);
                            tvContactsAddordelete.setText("邀请亲友共管保单");
                            tvIncludeRight.setVisibility(View.GONE);
                        } else {
                            tvContactsAddordelete.setText("添加紧急联系人");
                            mAdapter.removeAllFooterView();
                            slContacts.setRefreshing(false);
                            mAdapter.setNewData(mContactsBeanArrayList);
                            llContactEmpty.setVisibility(View.GONE);
                            tvIncludeRight.setVisibility(isRecharge ? View.GONE : View.VISIBLE);
                        }
                    }
                    //标记为加载更多
                    if (mRefresh == 2) {
                        if (slContacts != null) {
                            slContacts.setEnabled(true);
                        }
                        if (mContactsBeanArrayList != null && mContactsBeanArrayList.size() > 0) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd(true);
                        }
                        mAdapter.addData(mContactsBeanArrayList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resultObject, String resultResponse, String resultMsg) throws Exception {
                // Undoes the pending state of the current mode. A failed refresh stops the spinner
                // and turns load-more back on. A failed load-more re-enables refresh and steps
                // mPageNo back, so the next attempt asks for the same page: if page 3 fails,
                // mPageNo returns to 2 and the retry raises it to 3 again.
                if (mRefresh == 1) {
                    slContacts.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slContacts.setEnabled(true);
                    mPageNo--;
                    mAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(resultMsg);
            }
        });
    }

    private void addContacts(String userId) {
        showLoading("添加中...");
        PolicySetContactsParams policySetContactsParams = new PolicySetContactsParams();
        // Drops the trailing comma left by the joining loop, so "12,7," becomes "12,7". The caller
        // only gets here with a non-empty string, so there is always a character to remove.
        policySetContactsParams.setUserIds(userId.substring(0, userId.length() - 1));
        policySetContactsParams.setId(id);
        MtopFactory.request(policySetContactsParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject resultObject, String resultResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(resultResponse);
                    // Only a true "result" counts as success. On false the loading dialog is
                    // closed and a failure message is shown.
                    if (jsonObject.optBoolean("result")) {
                        // On success, listeners for ContactsRefreshEvent are told to reload, the
                        // temporary activities on the ActivityStack are finished, and this screen
                        // closes.
                        ContactsRefreshEvent contactsRefreshEvent = new ContactsRefreshEvent();
                        EventBus.getDefault().post(contactsRefreshEvent);
                        ActivityStack.getInstance().finishTempActivities();
                        dismissLoading();
                        toast("添加成功");
                        doBack();
                    } else {
                        dismissLoading();
                        toast("添加失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resultObject, String resultResponse, String resultMsg) throws Exception {
                dismissLoading();
                toast(resultMsg);
            }
        });
    }

    /**
     * Deletion starts only when the user confirms; cancelling just closes the dialog and keeps the
     * selection.
     */
    private void showDeleteMakeSureDialog(final String userId) {
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("您确定要删除这些联系人吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                deleteContact(userId);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 删除联系人
     *
     * @param userId 选中联系人的ID，以逗号分隔
     */
    private void deleteContact(String userId) {

        deleteContactsParams deleteContactsParams = new deleteContactsParams();
        // The joined string, trailing comma included, is sent as the id field.
        deleteContactsParams.setId(userId);

        // No loading dialog is shown for deletion. An error only shows the server message and
        // leaves delete mode and the selection as they were.
        MtopFactory.request(deleteContactsParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject resultObject, String resultResponse) {
                // Resets paging, selection and delete mode, then reloads as a first load.
                mPageNo = 1;
                mRefresh = 0;
                selectedHashMap.clear();
                idHashMap.clear();
                isDelete = false;
                tvIncludeRight.setText("编辑");
                mAdapter.setDelete(isDelete);
                tvContactsAddordelete.setTextColor(getResources().getColor(R.color.bg_white));
                rlContactsAdd.setBackgroundColor(getResources().getColor(R.color.new_text_blue));
                tvContactsAddordelete.setText("添加紧急联系人");
                ToastUtils.show(ContactsActivity.this, "删除成功");
                getContactsList();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resultObject, String resultResponse, String resultMsg) throws Exception {
                toast(resultMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and switches load-more off so the two requests cannot
        // overlap. The error path turns load-more back on.
        mRefresh = 1;
        mPageNo = 1;
        mAdapter.setEnableLoadMore(false);
        getContactsList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more disables the swipe gesture until the page arrives or fails, then requests the
        // next page.
        slContacts.setEnabled(false);
        mRefresh = 2;
        mPageNo++;
        getContactsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume for Umeng session statistics.
        MobclickAgent.onPause(this);
    }
}
