/*
 * Shows a list of services read from the fragment's "json" argument, one row per
 * KeeperHomePageBean.ProvideServiceBean. initRecycleView hands appointmentOrderList to the
 * adapter. initData then fills that same list and tells the adapter it changed. Because initData
 * and setListener both use recycleViewAdapter, initView must have run first. Tapping a row's chat
 * button opens that item's action URL and code through NativeLinkRouter. The button is hidden when
 * the "user_id" argument equals the stored user's id.
 */
package com.lanrorel.views.mine.homepage;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.model.KeeperHomePageBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.NativeLinkRouter;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProviceServiceFragment extends BaseSimpleFragment {

    @BindView(R.id.home_page_provide_service)
    RecyclerView homePageProvideService;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * The adapter holds this same list instance, so rows are changed by mutating it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<KeeperHomePageBean.ProvideServiceBean> appointmentOrderList;
    private UserBean userBean;

    /**
     * Created in the constructor so the list already exists when initRecycleView passes it to the
     * adapter.
     */
    public ProviceServiceFragment() {
        appointmentOrderList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provice_service;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initRecycleView();
    }


    @Override
    protected void initData() {
        // Reads the logged-in user from preferences; if nothing is stored, userBean stays null,
        // and convert then shows the chat button on every row.
        userBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "user_bean", "").toString(), UserBean.class);
        // getArguments() must be non-null with a "json" entry. If parsing gives null or the bean
        // has no provideService, the list stays empty and no rows appear.
        String json = getArguments().getString("json");
        KeeperHomePageBean keeperHomePageBean = JSON.parseObject(json, KeeperHomePageBean.class);
        if (keeperHomePageBean != null && keeperHomePageBean.getProvideService() != null) {
            appointmentOrderList.addAll(keeperHomePageBean.getProvideService());
            // Needed because the list was changed behind the adapter's back; without it the newly
            // added rows would not be drawn.
            recycleViewAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycleView() {
        homePageProvideService.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        homePageProvideService.setNestedScrollingEnabled(false);
        homePageProvideService.setItemAnimator(new DefaultItemAnimator());// 设置item动画
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_find_list, appointmentOrderList);
        recycleViewAdapter.openLoadAnimation(4);
        homePageProvideService.setAdapter(recycleViewAdapter);
    }

    @Override
    protected void setListener() {
        // Fires only for child views registered through addOnClickListener in convert, which here
        // is just iv_find_chat.
        recycleViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_find_chat:
                            // position indexes appointmentOrderList directly, which matches the
                            // adapter's own data because it is the same list.
                            NativeLinkRouter.openNativeLink(getActivity(),appointmentOrderList.get(position).getActionUrl(), appointmentOrderList.get(position).getCode());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private class RecycleViewAdapter extends BaseQuickAdapter<KeeperHomePageBean.ProvideServiceBean, BaseViewHolder> {


        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<KeeperHomePageBean.ProvideServiceBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row. The chat-button check depends only on the arguments and the stored user,
         * not on the item, so every row gets the same visibility.
         */
        @Override
        protected void convert(BaseViewHolder helper, KeeperHomePageBean.ProvideServiceBean item) {
            // The same drawable is used both while the image loads and if it fails.
            ImageLoaderUtils.loadWithPlaceholders(getActivity(), item.getBackgroundUrl(), (ImageView) helper.getView(R.id.iv_find_img), R.drawable.banner_ask, R.drawable.banner_ask);
            helper.setText(R.id.tv_find_tepe, item.getName());
            helper.setText(R.id.main_find_center_tv, item.getDescription());
            ((ImageView) helper.getView(R.id.iv_find_img)).setColorFilter(0x7F000000);
            // Registers the chat button with the adapter so that clicking it reaches the
            // child-click listener set in setListener.
            helper.addOnClickListener(R.id.iv_find_chat);
            // the chat button is hidden on the user's own home page
            if (userBean != null && Integer.parseInt(getArguments().getString("user_id")) == userBean.getFeatures().getUserInfo().getUserId()) {
                // Integer.parseInt throws NumberFormatException if "user_id" is absent or not
                // numeric, but only when a user is stored, because the null check runs first.
                helper.getView(R.id.iv_find_chat).setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because row views are recycled, so a row
                // could otherwise keep a state left over from an earlier bind.
                helper.getView(R.id.iv_find_chat).setVisibility(View.VISIBLE);
            }
        }
    }
}
