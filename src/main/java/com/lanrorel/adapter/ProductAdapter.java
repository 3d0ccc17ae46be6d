/*
 * Renders one product group per row, each row holding a nested vertical list of that group's
 * products, which a fresh ProductItemAdapter fills. Taps on a nested row's group header open the
 * screening screen for the group's risk species id. Taps on a product open a sharing web view at
 * that product's URL. The listeners capture the bound group item, so each nested list acts on its
 * own group.
 */
package com.lanrorel.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrorel.R;
import com.lanrorel.model.ProductListBean;
import com.lanrorel.views.product.ProdectScreeningActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductAdapter extends BaseQuickAdapter<ProductListBean.ResultBean, BaseViewHolder> {

    public ProductAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final ProductListBean.ResultBean item) {

        // The nested list is part of a recycled row view, so a new layout manager and adapter are
        // attached on every bind rather than once.
        RecyclerView recyclerView = helper.getView(R.id.rv_product_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The inner adapter receives this group's product list together with the group-level name
        // and image URL that its first row shows as a header.
        final ProductItemAdapter productItemAdapter = new ProductItemAdapter(item.getProductList(), item.getRiskSpeciesName(), item.getRiskRiskSpeciesImageUrl());

        recyclerView.setAdapter(productItemAdapter);

        // Fires for the header view that ProductItemAdapter registers with addOnClickListener,
        // whichever product row is tapped.
        productItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //启动筛选;
                Intent intent = new Intent(mContext, ProdectScreeningActivity.class);
                intent.putExtra("riskSpeciesId", item.getRiskSpeciesId());
                mContext.startActivity(intent);
            }
        });

        productItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the inner adapter was built from, so it picks the
                // tapped product. For example, tapping the third nested row opens
                // getProductList().get(2).
                ProductListBean.ResultBean.ProductBean productBean = item.getProductList().get(position);
                Intent intent2 = new Intent(mContext, WebViewShareActivity.class);
                intent2.putExtra("url", productBean.getRiskProductUrl());
                intent2.putExtra("is_share", true);
                intent2.putExtra("is_call", true);
                mContext.startActivity(intent2);
            }
        });

    }
}
