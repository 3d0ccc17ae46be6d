/*
 * Shows one policy's emergency contacts in a vertical list, with an edit view added above the
 * rows. The list and the policy id come in through the constructor's arguments and are read back
 * in initView. Tapping edit opens ContactsActivity for this policy with request code 100. When
 * that screen returns, onActivityResult calls getPolicyDetail, which fetches the policy detail
 * again and replaces the adapter's rows with the contacts in the response.
 */
package com.lanrorel.views.policy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.PolicyDetailContactsAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PolicyDetailBean;
import com.lanrorel.params.PolicyDetailParams;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.contacts.ContactsActivity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The fragment takes its data through a constructor that keeps the list and id in the arguments, so
 * they are restored if the system recreates it.
 */
@SuppressLint("ValidFragment")
public class ContactsFragment extends BaseSimpleFragment {
    /**
     * Read back from the arguments in initView and given to the adapter; later refreshes go
     * straight into the adapter, so this field keeps the first list.
     */
    List<PolicyDetailBean.PolicyEmergencyContactsBean> emergencyContactList;
    @BindView(R.id.rv_detail_contacts)
    RecyclerView rvDetailContacts;
    private PolicyDetailContactsAdapter mAdapter;
    /**
     * Policy id from the arguments; it is sent to the edit screen as an extra and used as the
     * request id when refreshing.
     */
    private int id;

    public ContactsFragment() {
    }

    public ContactsFragment(List<PolicyDetailBean.PolicyEmergencyContactsBean> emergencyContactList, int id) {
        Bundle args = new Bundle();
        // The cast needs the passed list to be Serializable, for example an ArrayList; any other
        // list type throws ClassCastException here.
        args.putSerializable("emergencyContactList", (Serializable) emergencyContactList);
        args.putInt("id", id);
        setArguments(args);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Values are taken from the arguments rather than the constructor, so the same code works
        // whichever constructor built the fragment.
        emergencyContactList = (List<PolicyDetailBean.PolicyEmergencyContactsBean>) getArguments().getSerializable("emergencyContactList");
        id = getArguments().getInt("id");

        rvDetailContacts.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        //为RecyclerView设置默认的增删动画
        rvDetailContacts.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new PolicyDetailContactsAdapter(R.layout.item_policy_detail_contacts, emergencyContactList);
        rvDetailContacts.setAdapter(mAdapter);

        // The view from getFootView is added as the adapter's header, so the edit link sits above
        // the contact rows.
        mAdapter.addHeaderView(getFootView());
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    private View getFootView() {
        View mView = mActivity.getLayoutInflater().inflate(R.layout.include_policy_datail_contacts_footview, null);
        mView.findViewById(R.id.tv_detail_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ContactsActivity.class);
                //表示通过保单详情跳转
                intent.putExtra("is_policy_add", true);
                intent.putExtra("policy_add_id", id);
                // The request code 100 must match the check in onActivityResult, or no refresh
                // happens after editing.
                startActivityForResult(intent, 100);
            }
        });
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled edit, triggers a fresh fetch; only the request
        // code is checked.
        if (requestCode == 100) {
            getPolicyDetail();
        }
    }

    /**
     * 根据id获取保单详情信息
     */
    private void getPolicyDetail() {
        PolicyDetailParams detailParams = new PolicyDetailParams();
        // The id goes into the request as text, so 42 becomes "42".
        detailParams.setId(id + "");
        MtopFactory.request(detailParams, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retType) {

                // The response string is parsed as JSON into PolicyDetailBean, and its contacts
                // list replaces the adapter's data.
                PolicyDetailBean detailBean = JSON.parseObject(retType, PolicyDetailBean.class);
                List<PolicyDetailBean.PolicyEmergencyContactsBean> emergencyContactList = detailBean.getPolicyEmergencyContacts();
                mAdapter.setNewData(emergencyContactList);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String retType, String errorMsg) throws Exception {
                // On a failed request the list keeps its old rows and the error text is shown as a
                // toast.
                mActivity.toast(errorMsg);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
