/*
 * Second step of posting: the user picks one policy type from a cached list and one group of
 * people from four fixed choices, then publishes. initData fills both lists before building the
 * adapters on them, and reads the photo paths and AskBarAddParams sent by AddAskActivity.
 * setListener relies on those adapters already existing. Publishing opens login when no user is
 * stored. Otherwise it uploads every photo, puts the joined URLs into the params, and sends the
 * request through MtopFactory. On success it closes the temporary activities, including the first
 * step.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BarPeopleAdapter;
import com.lanrorel.adapter.BarPolicyTypeAdapter;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.ActionCallbackListener;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PeopleBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.params.AskBarAddParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class AddAskSecondActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.rv_add_ask_type)
    RecyclerView rvAddAskType;
    @BindView(R.id.rv_add_ask_peopel)
    RecyclerView rvAddAskPeopel;

    private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();
    private List<PeopleBean> peopleBeen = new ArrayList<>();
    /**
     * Maps an adapter position to a selected flag and is shared with the adapter. It is cleared
     * before each put, so it holds at most one entry.
     */
    private HashMap<Integer, Boolean> seclectdType = new HashMap<>();
    private HashMap<Integer, Boolean> seclectdPeople = new HashMap<>();
    private BarPolicyTypeAdapter barPolicyTypeAdapter;
    private BarPeopleAdapter barPeopleAdapter;
    /**
     * These stay empty until the user taps an item. sendAsk sends whatever they hold, empty or
     * not.
     */
    private String typeCode = "";
    private String peopleCode = "";
    private String typeName = "";

    private String[] photos;
    /**
     * Uploaded URLs, each followed by a comma, so two uploads give "u1,u2,".
     */
    private String photoUrl = "";
    /**
     * Count of uploads that have succeeded in the current publish attempt.
     */
    private int mIndex = 0;
    private AskBarAddParams askBarAddParams;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_ask_second;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("选择分类");
        // The lists must be filled before the two init calls below, because each adapter is built
        // on these list objects.
        getPolicyType();
        getPeople();
        initTypeGridView();
        initPeopleGridView();
        Intent intent = getIntent();
        photos = intent.getStringArrayExtra("photo");
        askBarAddParams = (AskBarAddParams) intent.getSerializableExtra("add_ask");
    }

    @Override
    protected void setListener() {
        barPolicyTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // This local list comes from the adapter and hides the field of the same name.
                List<PolicyTypeBean.DataBean.ResultBean> beanList = baseQuickAdapter.getData();
                typeCode = beanList.get(i).getCode();
                typeName = beanList.get(i).getName();
                seclectdType.clear();
                seclectdType.put(i, true);
                barPolicyTypeAdapter.notifyDataSetChanged();
            }
        });
        barPeopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<PeopleBean> peopleBeen = baseQuickAdapter.getData();
                peopleCode = peopleBeen.get(i).getCode();
                seclectdPeople.clear();
                seclectdPeople.put(i, true);
                barPeopleAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_include_back, R.id.tv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                // Reset so that a retry after a failed upload counts and joins URLs from scratch.
                mIndex=0;
                photoUrl="";
                // An empty stored user_bean counts as not logged in, so login opens instead of
                // publishing.
                if(TextUtils.isEmpty(SharedPrefsUtils.get(this, "user_bean", "").toString())){
                    Intent intent=new Intent(this,LoginActivity.class);
                    jumpToOtherActivity(intent,true);
                }else{
                    upAsk();
                }
                break;
            default:
                break;
        }
    }

    private void getPolicyType() {
        // Parses cached JSON stored under policy_type. When nothing is stored, beanList stays
        // empty and the type grid shows no items.
        String prefs_info = (String) SharedPrefsUtils.get(this, "policy_type", "");
        if (!TextUtils.isEmpty(prefs_info)) {
            PolicyTypeBean.DataBean dataBean = JSON.parseObject(prefs_info, PolicyTypeBean.DataBean.class);
            // Replaces the field's list, so this must run before initTypeGridView passes beanList
            // to the adapter.
            beanList = dataBean.getResult();
        }
    }

    private void getPeople(){
        PeopleBean peopleBean=new PeopleBean();
        peopleBean.setName("单身贵族");
        peopleBean.setCode("0");
        peopleBeen.add(peopleBean);
        PeopleBean peopleBean1=new PeopleBean();
        peopleBean1.setName("爱人和自己");
        peopleBean1.setCode("1");
        peopleBeen.add(peopleBean1);
        PeopleBean peopleBean2=new PeopleBean();
        peopleBean2.setName("孩子");
        peopleBean2.setCode("2");
        peopleBeen.add(peopleBean2);
        PeopleBean peopleBean3=new PeopleBean();
        peopleBean3.setName("父母");
        peopleBean3.setCode("3");
        peopleBeen.add(peopleBean3);
    }

    private void initTypeGridView() {
        // The type grid uses four columns and the people grid uses three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        rvAddAskType.setLayoutManager(gridLayoutManager);
        barPolicyTypeAdapter = new BarPolicyTypeAdapter(this,R.layout.item_bar_type,beanList,false);
        barPolicyTypeAdapter.setChooseType(seclectdType);
        rvAddAskType.setAdapter(barPolicyTypeAdapter);
    }

    private void initPeopleGridView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rvAddAskPeopel.setLayoutManager(gridLayoutManager);
        barPeopleAdapter=new BarPeopleAdapter(this,R.layout.item_bar_people,peopleBeen,false);
        barPeopleAdapter.setChooseType(seclectdPeople);
        rvAddAskPeopel.setAdapter(barPeopleAdapter);
    }

    private void upAsk(){
        showLoading("发布中...");
        // With no photos the request goes out at once. Otherwise all uploads start together, and
        // the last one to succeed triggers sendAsk.
        if(photos.length>0){
            for(int i=0;i<photos.length;i++){
                upPhoto(i);
            }
        }else{
            sendAsk();
        }
    }

    private void upPhoto(int index){
        MtopFactory.uploadFile(photos[index], new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(boolean isSuccess, String message, String url) {
                if(isSuccess){
                    // URLs are added in the order uploads finish, which may differ from the order
                    // of the photos.
                    photoUrl=photoUrl+url+",";
                    mIndex++;
                    // sendAsk runs only when every upload has succeeded. If one fails, the count
                    // never reaches the length and loading is dismissed with that message.
                    if(mIndex==photos.length){
                        askBarAddParams.setPic(photoUrl);
                        sendAsk();
                    }
                }else{
                    dismissLoading();
                    toast(message);
                }
            }
        });
    }

    private void sendAsk(){
        askBarAddParams.setPeopleCode(peopleCode);
        askBarAddParams.setTypeName(typeName);
        askBarAddParams.setTypeCode(typeCode);
        MtopFactory.request(askBarAddParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String message) {
                // Closes the activities registered as temporary, such as AddAskActivity, before
                // going back from this one.
                ActivityStack.getInstance().finishTempActivities();
                toast("发布成功");
                dismissLoading();
                doBack();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String message) throws Exception {
                dismissLoading();
                toast(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //MobclickAgent页面统计代码
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //MobclickAgent页面统计代码
        MobclickAgent.onPause(this);
    }

}
