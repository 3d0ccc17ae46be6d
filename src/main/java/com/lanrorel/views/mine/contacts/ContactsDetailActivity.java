/*
 * Shows the emergency contacts attached to one policy record and lets the user unbind a contact by
 * long-pressing its row. initData reads the serialized ResultBean under "have_contacts" and builds
 * the adapter from its contact list. setListener attaches to that adapter, so it has to be called
 * after initData. A long press only opens a confirmation dialog; the delete request is sent only
 * when the user confirms, and on success the row is removed locally and a ContactsRefreshEvent is
 * posted. The right header button opens ContactsActivity in policy-add mode for the same policy
 * id.
 */
package com.lanrorel.views.mine.contacts;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.event.ContactsRefreshEvent;
import com.lanrorel.adapter.ContactsDetailAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.Policy2Bean;
import com.lanrorel.params.DeleteEmergencyContactsParams;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

public class ContactsDetailActivity extends BaseSimpleActivity {
    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_contacts_detail_content)
    TextView tvContactsDetailContent;
    @BindView(R.id.rv_contacts_detail_list)
    RecyclerView rvContactsDetailList;
    private ContactsDetailAdapter contactsDetailAdapter;
    /**
     * Policy record taken from the intent; its id is the policy id for both the delete request and
     * the reset jump.
     */
    private Policy2Bean.ResultBean resultBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contacts_detail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("紧急联系人");
        tvIncludeRight.setText("重新设置");
        // The caller must put a Policy2Bean.ResultBean under "have_contacts"; without it
        // resultBean is null and the next statement throws NullPointerException.
        resultBean = (Policy2Bean.ResultBean) getIntent().getSerializableExtra("have_contacts");
        final List<Policy2Bean.ResultBean.EmergencyContactListBean> emergency_contact_dto =
                resultBean.getEmergencyContactDto();

        rvContactsDetailList.setLayoutManager(new LinearLayoutManager(this));
        // Each contact gets one row built from item_contacts_detail_list.
        contactsDetailAdapter = new ContactsDetailAdapter(R.layout.item_contacts_detail_list,
                emergency_contact_dto);
        rvContactsDetailList.setItemAnimator(new DefaultItemAnimator());
        rvContactsDetailList.setAdapter(contactsDetailAdapter);

    }

    @Override
    protected void setListener() {
        contactsDetailAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // getData is the adapter's current list, so position indexes the rows as they are
                // shown at the moment of the long press.
                final List<Policy2Bean.ResultBean.EmergencyContactListBean> data = adapter.getData();
                //解绑弹框
                showDeleteMakeSureDialog(resultBean.getId()+"",data.get(position).getUserId()+"", position);
                return false;
            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.tv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                Intent intent = new Intent(this, ContactsActivity.class);
                intent.putExtra("is_policy_add",true);
                // Passing the policy id with is_policy_add true tells ContactsActivity which
                // policy the new contacts belong to.
                intent.putExtra("policy_add_id",resultBean.getId());

                // This screen is added to ActivityStack's temp activities before navigating away.
                ActivityStack.getInstance().addTempActivity(this);
                jumpToOtherActivity(intent,false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session start and end are paired with the activity's own resume and pause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 二次确认
     *
     * @param id
     * @param userId
     */
    private void showDeleteMakeSureDialog( final String id, final String userId, final int position) {
        // Builds a fresh dialog on each long press, so every delete needs its own confirmation.
        final MakeSureDialog dialog = new MakeSureDialog();
        dialog.setContent("确定要解除该紧急联系人吗？");
        dialog.setSureText("确定");
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // The request starts before the dialog closes; cancelling only dismisses and sends
                // nothing.
                unbindContact(id,userId,position);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }
        });
        // The dialog is shown through the support fragment manager with an empty tag.
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 解绑联系人
     *  @param id
     * @param userId
     * @param position
     */
    private void unbindContact(String id, String userId, final int position) {
        // The loading indicator is dismissed in both callbacks, so either outcome clears it.
        showLoading("");
        DeleteEmergencyContactsParams params = new DeleteEmergencyContactsParams();
        params.setPolicyId(id);
        params.setUserId(userId);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject result, String jsonString) {
                // Removes the row at the position captured when the long press happened, which
                // updates the adapter's list and the RecyclerView together.
                contactsDetailAdapter.remove(position);
                dismissLoading();
                toast("解除成功");
                //通知刷新
                ContactsRefreshEvent event = new ContactsRefreshEvent();
                // Posted on the default EventBus only after the local removal, so subscribers are
                // notified only of successful unbinds.
                EventBus.getDefault().post(event);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject result, String retType, String retMsg) throws Exception {
                dismissLoading();
                // On failure the list is left unchanged and the server's retMsg is shown as a
                // toast.
                toast(retMsg);
            }
        });
    }

}
