/*
 * Shows the product tab: a pull-to-refresh list of products whose header holds an image banner and
 * a two-column grid of modules. initView builds the list and, through addHead, the header adapter
 * and banner. initData and onRefresh then fire two independent remote requests, one filling the
 * product list and one filling the banner and module grid. Their callbacks parse the JSON and
 * replace adapter data. Tapping a banner image or a module opens its URL in a web view when a URL
 * is present.
 */
package com.lanrorel.views.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BannerProductImageLoader;
import com.lanrorel.adapter.ProductAdapter;
import com.lanrorel.adapter.ProductHeadAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ProductHeadBean;
import com.lanrorel.model.ProductListBean;
import com.lanrorel.params.ProductBannerParams;
import com.lanrorel.params.ProductListParams;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 产品页
 */
public class ProductFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ProductAdapter productAdapter;
    private ProductHeadAdapter productHeadAdapter;
    /**
     * Starts at 0 and is set to 1 by onRefresh and never reset; only when it is 1 do the
     * product-list callbacks stop the refresh spinner.
     */
    private int mRefresh = 0;//0第一次请求，1刷新
    private Banner banner;
    /**
     * Backs the banner; the click handler indexes this list by banner position, so it must hold
     * the same entries the banner was last given.
     */
    private List<ProductHeadBean.BannerListBean> data = new ArrayList<>();

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.sl_product)
    SwipeRefreshLayout slProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The shared title bar has no back or right action on this tab.
        ivIncludeBack.setVisibility(View.GONE);
        tvIncludeRight.setVisibility(View.GONE);
        tvIncludeTitle.setText("产品");
        slProduct.setColorSchemeColors(Color.BLUE, Color.RED);

        productAdapter = new ProductAdapter(R.layout.item_product2);
        //创建默认的线性LayoutManager
        rvProduct.setLayoutManager(new LinearLayoutManager(mActivity));
        // addHead also creates productHeadAdapter and banner, which getBanner's success callback
        // uses without a null check.
        productAdapter.addHeaderView(addHead());
        rvProduct.setAdapter(productAdapter);

        slProduct.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The two requests are independent, so their responses can arrive in either order.
        getBanner();
        getProductList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 头部
     */
    private View addHead() {
        View head = mActivity.getLayoutInflater().inflate(R.layout.product_head, null);
        RecyclerView rvProductHead = (RecyclerView) head.findViewById(R.id.rv_product_head);
        // Two columns, so module items fill the grid row by row, two per row.
        rvProductHead.setLayoutManager(new GridLayoutManager(mActivity, 2));
        productHeadAdapter = new ProductHeadAdapter();
        rvProductHead.setAdapter(productHeadAdapter);
        //轮播
        banner = (Banner) head.findViewById(R.id.banner);
        //设置图片集合
        banner.setImages(data)
                .setImageLoader(new BannerProductImageLoader(mActivity.getApplicationContext()))
                .start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // TextUtils.isEmpty is true for null or empty text, so entries without a URL do
                // nothing when tapped.
                String bannerUrl = data.get(position).getUrl();
                if (!TextUtils.isEmpty(bannerUrl)) {
                    Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                    intent.putExtra("is_share", false);
                    intent.putExtra("url", bannerUrl);
                    mActivity.jumpToOtherActivity(intent, false);
                }
            }
        });
        productHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the module list that getBanner's callback passes to
                // setNewData, hence this cast.
                String moudleUrl = ((ProductHeadBean.ModuleListBean) adapter.getData().get(position)).getUrl();
                if (!TextUtils.isEmpty(moudleUrl)) {
                    Intent intent = new Intent(mActivity, WebViewShareActivity.class);
                    intent.putExtra("is_share", false);
                    intent.putExtra("url", moudleUrl);
                    mActivity.jumpToOtherActivity(intent, false);
                }
            }
        });

        return head;
    }

    @Override
    public void onRefresh() {
        // Marks the refresh so the product-list callbacks clear the spinner; the banner callbacks
        // never clear it.
        mRefresh = 1;
        getProductList();
        getBanner();
    }

    /**
     * 获取产品列表数据
     */
    private void getProductList() {
        MtopFactory.request(new ProductListParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopsdkBaseOutDo, String data) {
                // The response may arrive after the fragment has left its activity, when mActivity
                // and the views may no longer be usable.
                if (isAdded()) {
                    ProductListBean productListBean = JSON.parseObject(data, ProductListBean.class);
                    List<ProductListBean.ResultBean> result = productListBean.getResult();
                    // Replaces rather than appends, so a refresh shows only the newest results.
                    productAdapter.setNewData(result);
                    // slProduct is checked because it is nulled when the views are unbound, which
                    // can happen before a late response.
                    if (1 == mRefresh && slProduct != null) {
                        slProduct.setRefreshing(false);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopsdkBaseOutDo, String errorCode, String errorMsg) throws Exception {
                if (isAdded()) {
                    mActivity.toast(errorMsg);
                    if (1 == mRefresh && slProduct != null) {
                        // Stops the spinner on failure too, so a failed refresh does not spin
                        // forever.
                        slProduct.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * banner图
     */
    private void getBanner() {
        MtopFactory.request(new ProductBannerParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopsdkBaseOutDo, String json) {
                if (isAdded()) {
                    ProductHeadBean productHeadBean = JSON.parseObject(json, ProductHeadBean.class);
                    List<ProductHeadBean.BannerListBean> bannerListBeans = productHeadBean.getBannerList();
                    List<ProductHeadBean.ModuleListBean> moduleListBean = productHeadBean.getModuleList();
                    productHeadAdapter.setNewData(moduleListBean);
                    //轮播
                    if (bannerListBeans != null && bannerListBeans.size() > 0) {
                        data.clear();
                        data.addAll(bannerListBeans);
                        banner.update(bannerListBeans);
                    } else {
                        // With a null or empty list, one entry with an empty image URL is appended
                        // to data without clearing it, and the banner is updated from data.
                        ProductHeadBean.BannerListBean bannerListBean = new ProductHeadBean.BannerListBean();
                        bannerListBean.setImageUrl("");
                        data.add(bannerListBean);
                        banner.update(data);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopsdkBaseOutDo, String errorCode, String errorMsg) throws Exception {
                if (isAdded()) {
                    // Only reports the error; the spinner state is left to the product-list
                    // callbacks.
                    mActivity.toast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束轮播
        banner.stopAutoPlay();
    }
}
