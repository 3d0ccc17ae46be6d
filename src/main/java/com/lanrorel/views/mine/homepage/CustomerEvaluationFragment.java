/*
 * Shows the customer evaluations for one user: a summary of counts and percentages for each star
 * level from one to five, and a paged list of single reviews with load-more. initView reads the
 * user_id argument and creates the backing list. initData builds the RecyclerView and adapter
 * around that list and sends two independent MtopFactory requests, one for the star summary and
 * one for page 1 of reviews. When the list is scrolled to its end, onLoadMoreRequested fetches the
 * next page and appends it; pageNo is the state shared between that method and initData. The inner
 * adapter draws each review's avatar, name, star image and text.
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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CustomerEvaluationListBean;
import com.lanrorel.model.CustomerStarBean;
import com.lanrorel.params.CustomerEvaluationListParams;
import com.lanrorel.params.CustomerStarParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.NumberUtils;
import com.lanrorel.views.base.BaseSimpleFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested on this fragment.
 */
public class CustomerEvaluationFragment extends BaseSimpleFragment implements BaseQuickAdapter.RequestLoadMoreListener{
   /**
    * The ten star summary views are only written together, after a null check that covers all of
    * them.
    */
   @BindView(R.id.customer_evaluation_ono_star_man)
    TextView customerEvaluationOnoStarMan;
    @BindView(R.id.customer_evaluation_ono_star_percent)
    TextView customerEvaluationOnoStarPercent;
    @BindView(R.id.customer_evaluation_two_star_percent)
    TextView customerEvaluationTwoStarPercent;
    @BindView(R.id.customer_evaluation_two_star_man)
    TextView customerEvaluationTwoStarMan;
    @BindView(R.id.customer_evaluation_three_star_percent)
    TextView customerEvaluationThreeStarPercent;
    @BindView(R.id.customer_evaluation_three_star_man)
    TextView customerEvaluationThreeStarMan;
    @BindView(R.id.customer_evaluation_four_star_percent)
    TextView customerEvaluationFourStarPercent;
    @BindView(R.id.customer_evaluation_four_star_man)
    TextView customerEvaluationFourStarMan;
    @BindView(R.id.customer_evaluation_five_star_percent)
    TextView customerEvaluationFiveStarPercent;
    @BindView(R.id.customer_evaluation_five_star_man)
    TextView customerEvaluationFiveStarMan;
    @BindView(R.id.home_page_customer_evaluation_recycle_view)
    RecyclerView homePageCustomerEvaluationRecycleView;
    /**
     * Passed to the adapter in initRecycleView and afterwards only changed in place, never
     * replaced, with notifyDataSetChanged called after each change.
     */
    private List<CustomerEvaluationListBean.ResultBean> customerEvaluationList;
    /**
     * Read from the arguments in initView. Every request parses it with Integer.parseInt, so it
     * must be a decimal integer string, or parseInt throws NumberFormatException before the
     * request is built.
     */
    private String user_id;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * pageNo starts at 1 and grows through load-more; initData sets it back to 1, so a reload asks
     * for page 1 again and a later load-more continues from page 2.
     */
    private int pageNo=1;
    /**
     * Sent unchanged with page 1 and with every load-more page.
     */
    private int pageSize=10;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_evaluation;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        customerEvaluationList = new ArrayList<>();
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced directly.
        user_id = getArguments().getString("user_id");
    }

    @Override
    protected void initData() {
        // The adapter has to exist before the list request goes out: its success callback fills
        // the list only when recycleViewAdapter is non-null, and it drops the response otherwise.
        initRecycleView();
        CustomerStarParams customerStarParams = new CustomerStarParams();
        // The summary request fills only the ten star views and does not depend on the list
        // request below.
        customerStarParams.setCounselorId(Integer.parseInt(user_id));
        MtopFactory.request(customerStarParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject datas, String dataJsonArray) {
                // Drops the response if the fragment has no activity or is no longer added to one.
                if (mActivity!=null&&isAdded()){
                    CustomerStarBean customerStarBean = JSON.parseObject(dataJsonArray, CustomerStarBean.class);
                    // If any one of the ten views is null, none of them is updated.
                    if (customerEvaluationOnoStarMan != null && customerEvaluationOnoStarPercent != null && customerEvaluationTwoStarPercent != null && customerEvaluationTwoStarMan != null && customerEvaluationThreeStarPercent != null && customerEvaluationThreeStarMan != null && customerEvaluationFourStarPercent != null && customerEvaluationFourStarMan != null && customerEvaluationFiveStarPercent != null && customerEvaluationFiveStarMan != null) {
                        // Each proportion is scaled to a percentage and turned into a string
                        // before NumberUtils.format. For example, a proportion of 0.25 gives 0.25
                        // * 100.0 = 25.0, the string "25.0" is passed to format, and "%" is
                        // appended to its result.
                        customerEvaluationOnoStarPercent.setText(NumberUtils.format(customerStarBean.getOneProportion() * 100.0 + "") + "%");
                        customerEvaluationTwoStarPercent.setText(NumberUtils.format(customerStarBean.getTwoProportion() * 100.0 + "") + "%");
                        customerEvaluationThreeStarPercent.setText(NumberUtils.format(customerStarBean.getThreeProportion() * 100.0 + "") + "%");
                        customerEvaluationFourStarPercent.setText(NumberUtils.format(customerStarBean.getFourProportion() * 100.0 + "") + "%");
                        customerEvaluationFiveStarPercent.setText( NumberUtils.format(customerStarBean.getFiveProportion() * 100.0 + "") + "%");
                        // Counts are shown as they come, followed by a fixed unit character.
                        customerEvaluationOnoStarMan.setText(customerStarBean.getOne() + "人");
                        customerEvaluationTwoStarMan.setText(customerStarBean.getTwo() + "人");
                        customerEvaluationThreeStarMan.setText(customerStarBean.getThree() + "人");
                        customerEvaluationFourStarMan.setText(customerStarBean.getFour() + "人");
                        customerEvaluationFiveStarMan.setText(customerStarBean.getFive() + "人");
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject errorMsg, String dataJasonObject, String errorReason) throws Exception {
                if (mActivity!=null&&isAdded()){
                    mActivity.toast(errorReason);
                }

            }
        });
        pageNo = 1;
        CustomerEvaluationListParams customerEvaluationListParams = new CustomerEvaluationListParams();
        customerEvaluationListParams.setStewardId(Integer.parseInt(user_id));
        customerEvaluationListParams.setPageNo(pageNo);
        customerEvaluationListParams.setPageSize(pageSize);
        // The first page replaces the list instead of appending, so running initData again does
        // not double the entries. A null parse result or a null result list leaves the list empty.
        MtopFactory.request(customerEvaluationListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject datas, String dataJsonArray) {
                CustomerEvaluationListBean customerEvaluationListBean = JSON.parseObject(dataJsonArray, CustomerEvaluationListBean.class);
                // If either the list or the adapter is missing, the response is dropped and
                // nothing is shown.
                if (customerEvaluationList != null && recycleViewAdapter != null) {
                    customerEvaluationList.clear();
                    if (customerEvaluationListBean != null && customerEvaluationListBean.getResult() != null) {
                        customerEvaluationList.addAll(customerEvaluationListBean.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject errorMsg, String dataJasonObject, String errorReason) throws Exception {
                mActivity.toast(errorReason);
            }
        });
    }

    /**
     * Sets up the review list around customerEvaluationList and registers this fragment for
     * load-more. It uses mActivity, so it must run while the fragment has its activity.
     */
    private void initRecycleView() {
        homePageCustomerEvaluationRecycleView.setLayoutManager(new LinearLayoutManager(mActivity.getApplicationContext()));
        homePageCustomerEvaluationRecycleView.setNestedScrollingEnabled(false);
        homePageCustomerEvaluationRecycleView.setItemAnimator(new DefaultItemAnimator());
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_customer_evaluation_fragment, customerEvaluationList);
        // The adapter calls onLoadMoreRequested when the RecyclerView reaches the end of the
        // loaded items.
        recycleViewAdapter.setOnLoadMoreListener(this,homePageCustomerEvaluationRecycleView);
        recycleViewAdapter.openLoadAnimation(4);
        homePageCustomerEvaluationRecycleView.setAdapter(recycleViewAdapter);
    }

    @Override
    protected void setListener() {

    }
    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request and rolled back on error, so the next
        // load-more asks for the failed page again.
        pageNo++;
        CustomerEvaluationListParams customerEvaluationListParams = new CustomerEvaluationListParams();
        customerEvaluationListParams.setStewardId(Integer.parseInt(user_id));
        // For example, after initData pageNo is 1, so the first load-more asks for page 2 with 10
        // items per page, and the next one asks for page 3.
        customerEvaluationListParams.setPageNo(pageNo);
        customerEvaluationListParams.setPageSize(pageSize);
        MtopFactory.request(customerEvaluationListParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject datas, String dataJsonArray) {
                if (recycleViewAdapter!=null){
                    // Load-more is switched back on for every successful response, before the page
                    // contents are checked.
                    recycleViewAdapter.setEnableLoadMore(true);
                }
                CustomerEvaluationListBean customerEvaluationListBean = JSON.parseObject(dataJsonArray, CustomerEvaluationListBean.class);
                // A non-empty page ends the loading state and keeps load-more enabled. A null or
                // empty page marks the end of the data, and loadMoreEnd(true) hides the
                // end-of-list footer, as does a null result list.
                if (customerEvaluationListBean != null && customerEvaluationListBean.getResult() != null && customerEvaluationListBean.getResult().size()>0) {
                    recycleViewAdapter.loadMoreComplete();
                    // New items go after the existing ones, so the pages build up in the order
                    // their responses arrive.
                    customerEvaluationList.addAll(customerEvaluationListBean.getResult());
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    recycleViewAdapter.loadMoreEnd(true);
                    if (customerEvaluationListBean != null && customerEvaluationListBean.getResult() != null) {
                        customerEvaluationList.addAll(customerEvaluationListBean.getResult());
                    }
                    recycleViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject errorMsg, String dataJasonObject, String errorReason) throws Exception {
                pageNo--;
                if (recycleViewAdapter != null) {
                    // loadMoreFail puts the adapter's load-more footer into its failed state.
                    recycleViewAdapter.loadMoreFail();
                }
                mActivity.toast(errorReason);
            }
        });
    }
    /**
     * Renders one ResultBean per row using item_customer_evaluation_fragment, with the fragment's
     * customerEvaluationList as its data.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<CustomerEvaluationListBean.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId, @Nullable List<CustomerEvaluationListBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerEvaluationListBean.ResultBean item) {
            // The avatar is loaded through ImageLoaderUtils, with the fragment's activity as the
            // context.
            ImageLoaderUtils.loadWithEffect(mActivity,item.getUserIcon(),(ImageView) helper.getView(R.id.item_customer_evaluation_head_img));
            helper.setText(R.id.item_customer_evaluation_name,item.getNickName());
            // Picks one of five star drawables by star value. A value outside 1 to 5 matches no
            // case, and the star image is left as it was.
            switch (item.getStar()) {
                case 1:
                    helper.setImageResource(R.id.item_customer_evaluation_star, R.drawable.one_stars);
                    break;
                case 2:
                    helper.setImageResource(R.id.item_customer_evaluation_star, R.drawable.two_stars);
                    break;
                case 3:
                    helper.setImageResource(R.id.item_customer_evaluation_star, R.drawable.three_stars);
                    break;
                case 4:
                    helper.setImageResource(R.id.item_customer_evaluation_star, R.drawable.four_stars);
                    break;
                case 5:
                    helper.setImageResource(R.id.item_customer_evaluation_star, R.drawable.five_stars);
                    break;
            }
            helper.setText(R.id.item_customer_evaluation_detail_tv,item.getContent());
        }
    }

}
