/*
 * Renders the products of one group in a nested list. Only the first row shows the group header
 * with its name and image, and the last row hides its divider line. The header is registered as a
 * child-click view so the enclosing adapter can react to it. Prices are rounded to two decimals
 * before display.
 */
package com.lanrorel.adapter;

import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.model.ProductListBean;
import com.lanrorel.tools.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ProductItemAdapter extends BaseQuickAdapter<ProductListBean.ResultBean.ProductBean, BaseViewHolder> {

    /**
     * The data size, taken once in the constructor, used to find the last row.
     */
    private int size;
    private String riskSpeciesName;
    private String riskRiskSpeciesImageUrl;

    public ProductItemAdapter(List<ProductListBean.ResultBean.ProductBean> data, String riskSpeciesName, String riskRiskSpeciesImageUrl) {
        super(R.layout.item_product_item, data);
        size = data.size();
        this.riskSpeciesName = riskSpeciesName;
        this.riskRiskSpeciesImageUrl = riskRiskSpeciesImageUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean.ResultBean.ProductBean item) {

        // Layout position decides which decorations appear, so every branch sets visibility
        // explicitly and a recycled row cannot keep an earlier state.
        int postion = helper.getLayoutPosition();
        //判断显示
        if (postion == 0) {
            helper.setVisible(R.id.rl_product_type, true);
            ImageLoaderUtils.loadWithPlaceholders(mContext, riskRiskSpeciesImageUrl, (ImageView) helper.getView(R.id.iv_product_type), R.drawable.z_pic, R.drawable.z_pic);
        } else {
            helper.setVisible(R.id.rl_product_type, false);
        }

        // With three products, size is 3 and only the row at position 2 hides its line.
        if (postion == size - 1) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        // Rounds half up to two decimals, then formats with "#0.00" so trailing zeros and a
        // leading zero stay, e.g. 7.125 becomes "7.13" and 5 becomes "5.00".
        BigDecimal bigDecimal = new BigDecimal(item.getProductPrice());
        DecimalFormat df = new DecimalFormat("#0.00");
        //保留两位小数，四舍五入。
        double d = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        String pricr = df.format(d);

        // Every row registers the header as a click target, although the header is visible only on
        // the first row.
        helper.addOnClickListener(R.id.rl_product_type)
                .setText(R.id.tv_product_type, riskSpeciesName)
                .setText(R.id.tv_product_name, item.getProductName())
                .setText(R.id.tv_product_max_money, item.getInsureDeadline())
                .setText(R.id.tv_product_price, pricr);


        ImageLoaderUtils.loadWithPlaceholders(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.iv_product), R.drawable.z_pic, R.drawable.z_pic);
    }
}
