/*
 * Lets the user tick any number of service scopes, taken from a list cached under "find_fragment"
 * and shown in a four-column grid, and saves them to the server. hashMap records per-position
 * toggles. convert reads it to draw each check icon, and the item click listener flips it. On
 * save, getInsuance joins the names and codes of the ticked entries, sends the codes, and on
 * success stores the joined names in the cached user before going back. Resume and pause are
 * reported to Umeng's MobclickAgent for analytics.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.MainFindBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.UpdateGoodAtInsuranceParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ServiceScopeActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.select_service_scope_recycle_view)
    RecyclerView selectServiceScopeRecycleView;
    private RecycleViewAdapter recycleViewAdapter;

    /**
     * Maps a grid position to its checked flag. A missing key and false both mean unchecked, and
     * unticking stores false instead of removing the key.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * The same list is given to the adapter, so the positions kept in hashMap index it directly in
     * getInsuance.
     */
    private List<MainFindBean.MainFoundServiceDtoBean> mainFoundServiceDto = new ArrayList<>();
    /**
     * insurance and code are rebuilt on each save. insurance is read again later inside the
     * success callback.
     */
    String insurance = "";
    String code = "";
    private UserBean userBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_scope;
    }

    @Override
    protected void initData() {

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText(getResources().getString(R.string.service_scope));
        tvIncludeRight.setText(getResources().getString(R.string.save));

        // The options come only from this cached copy; this screen makes no network request for
        // them.
        MainFindBean mainFindBean = JSON.parseObject(SharedPrefsUtils.get(this, "find_fragment", "").toString(), MainFindBean.class);

        userBean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);

        // addAll keeps the adapter's list reference the same field.
        mainFoundServiceDto.addAll(mainFindBean.getMainFoundServiceDto());

        initRecycleView();
    }

    private void initRecycleView() {
        selectServiceScopeRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        selectServiceScopeRecycleView.setNestedScrollingEnabled(false);
        selectServiceScopeRecycleView.setItemAnimator(new DefaultItemAnimator());

        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_service_scope_recycle_view, mainFoundServiceDto);
        recycleViewAdapter.openLoadAnimation(4);
        selectServiceScopeRecycleView.setAdapter(recycleViewAdapter);
    }

    private class RecycleViewAdapter extends BaseQuickAdapter<MainFindBean.MainFoundServiceDtoBean, BaseViewHolder> {
        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<MainFindBean.MainFoundServiceDtoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MainFindBean.MainFoundServiceDtoBean item) {
            helper.setText(R.id.item_service_scope_check_tv, item.getName());
            // The null check comes first because unboxing a missing Boolean would throw.
            if (hashMap.get(helper.getLayoutPosition()) != null && hashMap.get(helper.getLayoutPosition())) {
                helper.setImageResource(R.id.item_service_scope_check_img, R.drawable.btn_checked);
            } else {
                helper.setImageResource(R.id.item_service_scope_check_img, R.drawable.btn_checked_b);
            }
            // The item name picks the icon, and any unlisted name falls back to the first icon.
            switch (item.getName()) {
                case "理赔咨询":
                    helper.setImageResource(R.id.item_service_scope_img, R.drawable.select_appointment_zoom_one);
                    break;
                case "保险咨询":
                    helper.setImageResource(R.id.item_service_scope_img, R.drawable.select_appointment_zoom_two);
                    break;
                case "保单年检":
                    helper.setImageResource(R.id.item_service_scope_img, R.drawable.select_appointment_zoom_three);
                    break;
                case "保全服务":
                    helper.setImageResource(R.id.item_service_scope_img, R.drawable.select_appointment_zoom_four);
                    break;
                default:
                    helper.setImageResource(R.id.item_service_scope_img, R.drawable.select_appointment_zoom_one);
                    break;
            }
        }

    }

    @Override
    protected void setListener() {
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggle rules: an absent key becomes true, true becomes false, and false becomes
                // true.
                if (hashMap.get(position) != null && hashMap.get(position)) {
                    hashMap.put(position, false);
                } else {
                    hashMap.put(position, true);
                }

                // A full refresh redraws every check icon from hashMap.
                recycleViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                getInsuance();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
        }
    }

    private void getInsuance() {
        // Resetting both strings stops a repeated save from appending to the previous result.
        insurance = "";
        code = "";
        // The joined order follows HashMap iteration, which the map does not promise to match grid
        // order.
        for (Map.Entry<Integer, Boolean> entry : hashMap.entrySet()) {
            Integer key = entry.getKey();
            Boolean value = entry.getValue();

            // Entries left as false after being unticked are skipped here.
            if (value) {
                // The first ticked entry starts both strings, and later ones are prefixed with a
                // separator. For example, positions 0 and 2 named A and C with codes a and c give
                // insurance "A/C" and code "a,c".
                if (!TextUtils.isEmpty(insurance)) {
                    insurance = insurance + "/" + mainFoundServiceDto.get(key).getName();
                    code = code + "," + mainFoundServiceDto.get(key).getCode();
                } else {
                    insurance = mainFoundServiceDto.get(key).getName();
                    code = mainFoundServiceDto.get(key).getCode();
                }
            }
        }

        // code is empty when nothing is ticked, including when every box was ticked and then
        // unticked.
        if (TextUtils.isEmpty(code)) {
            toast(getResources().getString(R.string.place_service_scope));
        } else {
            showLoading(getResources().getString(R.string.loading));

            UpdateGoodAtInsuranceParams updateGoodAtInsuranceParams = new UpdateGoodAtInsuranceParams();
            updateGoodAtInsuranceParams.setId(userBean.getFeatures().getUserInfo().getId());
            updateGoodAtInsuranceParams.setKind(code);
            MtopFactory.request(updateGoodAtInsuranceParams, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                    // The isFinishing check skips UI work if the activity is already closing. The
                    // success path stores the names without inspecting data.
                    if (!isFinishing()) {
                        dismissLoading();
                        // The slash-joined display names, not the codes, are what get cached
                        // locally.
                        userBean.getFeatures().getUserInfo().setScopeOfServices(insurance);
                        SharedPrefsUtils.put(ServiceScopeActivity.this, "user_bean", JSON.toJSONString(userBean));

                        doBack();
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String data, String errorMsg) throws Exception {
                    if (!isFinishing()) {
                        dismissLoading();
                        toast(errorMsg);
                    }
                }
            });
            
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs this call paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
