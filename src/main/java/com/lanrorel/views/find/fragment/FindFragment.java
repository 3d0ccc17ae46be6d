/*
 * Shows the find screen: a vertical list of main services below a header that holds a horizontal
 * strip of further services. At start, any JSON cached in shared preferences under "find_fragment"
 * fills both lists at once. A network request then replaces them and rewrites the cache. Each
 * adapter wraps one of the two field lists, so changing a list in place and calling
 * notifyDataSetChanged is how the views update. A tap opens the item's action link, or the login
 * screen when no "user_bean" is stored. setListener relies on both adapters already existing from
 * initView.
 */
package com.lanrorel.views.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.MainFindBean;
import com.lanrorel.params.MainFindParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.NativeLinkRouter;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.mine.login.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class FindFragment extends BaseSimpleFragment {

    @BindView(R.id.rv_find_list)
    RecyclerView rvFindList;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in getHeadView, not directly in initView.
     */
    private FindHeadAdapter findHeadAdapter;
    private FindAdapter findAdapter;

    /**
     * This is the same list object as findAdapter's data, so it is only cleared and refilled and
     * never reassigned.
     */
    private List<MainFindBean.MainFoundServiceDtoBean> mainFoundServiceDto;

    /**
     * Backs findHeadAdapter in the same way.
     */
    private List<MainFindBean.FoundServiceDtoBean> foundServiceDto;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        swipeLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        swipeLayout.setRefreshing(false);
        // Pull-to-refresh is disabled, and the layout only frames the list.
        swipeLayout.setEnabled(false);
        mainFoundServiceDto = new ArrayList<>();
        foundServiceDto = new ArrayList<>();
        rvFindList.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        rvFindList.setItemAnimator(new DefaultItemAnimator());
        findAdapter = new FindAdapter(R.layout.item_find_list, mainFoundServiceDto);
        rvFindList.setAdapter(findAdapter);
        // The header must be added before getListMap, because getHeadView is what creates
        // findHeadAdapter, and getListMap notifies it.
        findAdapter.addHeaderView(getHeadView());
        getListMap();
    }

    private void getListMap() {
        // An empty stored string, which is also the default, means nothing is cached yet, and the
        // cache step is skipped.
        if (!TextUtils.isEmpty(SharedPrefsUtils.get(mActivity, "find_fragment", "").toString())) {
            MainFindBean mainFindBean = JSON.parseObject(SharedPrefsUtils.get(mActivity, "find_fragment", "").toString(), MainFindBean.class);
            // The lists are still empty from initView, so the cached items are shown before the
            // request returns.
            mainFoundServiceDto.addAll(mainFindBean.getMainFoundServiceDto());
            foundServiceDto.addAll(mainFindBean.getFoundServiceDto());
            findAdapter.notifyDataSetChanged();
            findHeadAdapter.notifyDataSetChanged();
        }
        // The request is sent whether or not a cache was found.
        MtopFactory.request(new MainFindParams(),new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject,String result) {
                // Clearing first makes the response replace the cached items rather than append to
                // them.
                mainFoundServiceDto.clear();
                foundServiceDto.clear();
                MainFindBean mainFindBean = JSON.parseObject(result, MainFindBean.class);
                mainFoundServiceDto.addAll(mainFindBean.getMainFoundServiceDto());
                foundServiceDto.addAll(mainFindBean.getFoundServiceDto());
                // The raw result overwrites the cache only once it has parsed and filled both
                // lists, so a body that fails is never shown again at the next start.
                SharedPrefsUtils.put(mActivity, "find_fragment", result);
                findAdapter.notifyDataSetChanged();
                findHeadAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String errorMessage) throws Exception {

                // On failure only a toast is shown, and any cached items stay on screen.
                ToastUtils.showToast(getActivity(),errorMessage);

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Only iv_find_chat reports here, because it is the one child registered with
        // addOnClickListener in FindAdapter.convert.
        findAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_find_chat:
                        // An empty stored "user_bean" counts as logged out, so the login screen
                        // opens instead of the link.
                        if (TextUtils.isEmpty(SharedPrefsUtils.get(getActivity(),"user_bean","").toString())){
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            // The position indexes mainFoundServiceDto, which is the list that
                            // backs this adapter.
                            NativeLinkRouter.openNativeLink(getActivity(),mainFoundServiceDto.get(position).getActionUrl(),mainFoundServiceDto.get(position).getCode());
                        }
                        break;

                }
            }
        });
        findHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(SharedPrefsUtils.get(getActivity(),"user_bean","").toString())){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // Header strip positions index foundServiceDto, which backs findHeadAdapter.
                    NativeLinkRouter.openNativeLink(getActivity(),foundServiceDto.get(position).getActionUrl(),foundServiceDto.get(position).getCode());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View getHeadView() {
        // Inflated without a parent, because addHeaderView attaches it to the main list
        // afterwards.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_find_head1, null);
        RecyclerView headRecycleView = (RecyclerView) headView.findViewById(R.id.rv_find_head_list);
        Context mContext = mActivity.getApplicationContext();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // A horizontal orientation makes the header's services scroll sideways.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecycleView.setLayoutManager(mLayoutManager);
        headRecycleView.setItemAnimator(new DefaultItemAnimator());

        findHeadAdapter = new FindHeadAdapter(R.layout.item_find_gv, foundServiceDto);
        headRecycleView.setAdapter(findHeadAdapter);

        return headView;
    }

    private class FindHeadAdapter extends BaseQuickAdapter<MainFindBean.FoundServiceDtoBean, BaseViewHolder> {
        public FindHeadAdapter(int layoutResId, @Nullable List<MainFindBean.FoundServiceDtoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainFindBean.FoundServiceDtoBean item) {
            // Each strip cell shows the service's logo and name.
            ImageLoaderUtils.loadImage(getActivity(), item.getLogUrl(), (ImageView) helper.getView(R.id.iv_find_gv_type));
            helper.setText(R.id.tv_find_gv_type, item.getName());

        }
    }

    private class FindAdapter extends BaseQuickAdapter<MainFindBean.MainFoundServiceDtoBean, BaseViewHolder> {

        public FindAdapter(int layoutResId, @Nullable List<MainFindBean.MainFoundServiceDtoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainFindBean.MainFoundServiceDtoBean item) {

            // banner_ask is passed for both drawable arguments.
            ImageLoaderUtils.loadWithPlaceholders(getActivity(), item.getBackgroundUrl(), (ImageView) helper.getView(R.id.iv_find_img),
                    R.drawable.banner_ask, R.drawable.banner_ask);

            // Name and description sit with the image, which the next line darkens with a black
            // filter of alpha 0x7F, about half opacity.
            helper.setText(R.id.tv_find_tepe, item.getName());
            helper.setText(R.id.main_find_center_tv, item.getDescription());
            ((ImageView) helper.getView(R.id.iv_find_img)).setColorFilter(0x7F000000);

            // Without this registration, taps on the chat icon never reach the fragment's
            // child-click listener.
            helper.addOnClickListener(R.id.iv_find_chat);

            // Each known code picks its own chat icon, for example "OrderCheck" picks wyzx2. Other
            // codes set nothing, so the view keeps the drawable it already had.
            switch (item.getCode()) {
                case "OrderService":
                    helper.setImageDrawable(R.id.iv_find_chat, mActivity.getResources().getDrawable(R.drawable.wyzx1));
                    break;
                case "OrderCheck":
                    helper.setImageDrawable(R.id.iv_find_chat, mActivity.getResources().getDrawable(R.drawable.wyzx2));
                    break;
                case "InsuranceConsulting":
                    helper.setImageDrawable(R.id.iv_find_chat, mActivity.getResources().getDrawable(R.drawable.wyzx3));
                    break;
                case "ClaimConsulting":
                    helper.setImageDrawable(R.id.iv_find_chat, mActivity.getResources().getDrawable(R.drawable.wyzx4));
                    break;
            }
        }
    }
}
