/*
 * Lets the user pick one job position from a server-supplied list and save it to their profile.
 * initData reads the cached user from shared preferences, sets up the RecyclerView with a
 * JobAdapter, and calls getList, which fills the adapter through setNewData. Tapping an item child
 * records that item's code and name and passes a single-entry selection map to the adapter. The
 * save button requires a chosen code and calls updatePosition. A true result updates the cached
 * user's position, writes it back under "user_bean" and leaves the screen.
 */
package com.lanrorel.views.mine.userinfo;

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
import com.lanrorel.adapter.JobAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ListStaffPostBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.ListStaffPostParams;
import com.lanrorel.params.UpdatePositionParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectJobActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.rv_select_job)
    RecyclerView rvSelectJob;
    private JobAdapter jobAdapter;
    /**
     * Maps an adapter position to its checked flag. It is cleared before every put, so it holds at
     * most one entry.
     */
    private HashMap<Integer, Boolean> selectedHashMap = new HashMap<>();
    private List<ListStaffPostBean.ResultBean> result;
    /**
     * Code of the tapped post. It stays null until an item is tapped, and the save handler treats
     * that as nothing chosen.
     */
    private String code;
    private UserBean user_bean;
    /**
     * Display name paired with code. This name, not the code, is what gets stored locally on
     * success.
     */
    private String job;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_job;
    }

    @Override
    protected void initData() {

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        // The user id sent in updatePosition and the object rewritten on success both come from
        // this cached JSON copy.
        user_bean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);

        tvIncludeTitle.setText("个人资料");
        tvIncludeRight.setText("保存");

        rvSelectJob.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvSelectJob.setItemAnimator(new DefaultItemAnimator());

        // getList later swaps the server data in with setNewData.
        jobAdapter = new JobAdapter(R.layout.item_job, result);
        rvSelectJob.setAdapter(jobAdapter);
        getList();
    }

    @Override
    protected void setListener() {

        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // Code and name are read from the same item, so they always stay paired.
                code = ((ListStaffPostBean.ResultBean) data.get(position)).getCode();
                job = ((ListStaffPostBean.ResultBean) data.get(position)).getName();
                // Clearing first keeps the choice single. For example, tapping 2 and then 5 leaves
                // only {5: true}.
                selectedHashMap.clear();
                selectedHashMap.put(position, true);
                jobAdapter.setChoose(selectedHashMap);
                // A full refresh is needed so that the previously checked row also redraws as
                // unchecked.
                jobAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                // TextUtils.isEmpty is true for both null and "", so saving before any tap only
                // shows a toast.
                if (TextUtils.isEmpty(code)) {
                    toast("请选择职位");
                } else {
                    updatePosition();
                }
                break;
            case R.id.iv_include_back:
                doBack();
                break;
        }
    }


    private void updatePosition() {
        showLoading("修改中...");
        UpdatePositionParams params = new UpdatePositionParams();
        params.setId(user_bean.getFeatures().getUserInfo().getId());
        params.setCode(code);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optBoolean returns false when "result" is missing. In that case, as with an
                    // explicit false, the loader closes with no message and the screen stays open.
                    if (jsonObject.optBoolean("result")) {
                        user_bean.getFeatures().getUserInfo().setPosition(job);
                        SharedPrefsUtils.put(SelectJobActivity.this, "user_bean", JSON.toJSONString(user_bean));
                        toast("修改成功");
                        doBack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    private void getList() {
        showLoading("加载中...");
        MtopFactory.request(new ListStaffPostParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                dismissLoading();
                ListStaffPostBean parse = JSON.parseObject(data, ListStaffPostBean.class);
                List<ListStaffPostBean.ResultBean> result = parse.getResult();
                // This replaces the adapter's list but leaves selectedHashMap, code and job
                // untouched.
                jobAdapter.setNewData(result);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }
}
