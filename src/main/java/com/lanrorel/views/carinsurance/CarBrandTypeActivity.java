/*
 * Shows a paged list of car models picked by one of three sources chosen by the "date_resource"
 * intent extra: 2 shows a list passed in the intent, 1 loads models by the brand id "car_id", and
 * 0 (also when the extra is absent) runs a keyword search. Pull-to-refresh and load-more share
 * mPageNo and mRefresh, and they set both before a request goes out. Each network callback reads
 * mRefresh when the answer comes back to decide whether to replace the list, append to it or end
 * paging. Tapping a row posts a BrandSelectEvent on the default EventBus and closes the screen. A
 * footer or empty view links to CarBrandActivity.
 */
package com.lanrorel.views.carinsurance;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.BrandSelectEvent;
import com.lanrorel.adapter.CarBrandTypeAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CarInfoTypeBean;
import com.lanrorel.params.GetCarModelByBrandParams;
import com.lanrorel.params.SearchCarModelParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 厂家车型
 */
public class CarBrandTypeActivity extends BaseSimpleActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These fields are package-private so the generated binding class can assign them before
     * initData runs.
     */
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.rv_car_brand_type)
    RecyclerView rvCarBrandType;
    @BindView(R.id.sl_car_brand_type)
    SwipeRefreshLayout slCarBrandType;

    private CarBrandTypeAdapter carBrandTypeAdapter;
    /**
     * The brand id sent with GetCarModelByBrandParams. It is set only in source 1.
     */
    private String car_id;
    //1 车品牌列表   0 默认查询
    private int date_resource;
    /**
     * Still null when the adapter is built. It is filled only in source 2, from the "car_brand"
     * extra.
     */
    private List<CarInfoTypeBean.ResultBean> listBeen;

    /**
     * Page number, starting at 1. Load-more adds one before the request, and a failed load-more
     * takes one back, so page 3 failing leaves 2 and the retry asks for 3 again.
     */
    private int mPageNo = 1;
    /**
     * 0 means a first or new query, 1 a pull-to-refresh and 2 a load-more. Search, onRefresh and
     * onLoadMoreRequested set it before each request.
     */
    private int mRefresh = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_brand_type;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        Intent intent = getIntent();
        slCarBrandType.setColorSchemeColors(Color.BLUE, Color.RED);

        // The list is null at this point, so rows arrive later through setNewData.
        carBrandTypeAdapter = new CarBrandTypeAdapter(R.layout.item_car_brand_type, listBeen);
        rvCarBrandType.setAdapter(carBrandTypeAdapter);
        rvCarBrandType.setLayoutManager(new LinearLayoutManager(this));
        rvCarBrandType.setItemAnimator(new DefaultItemAnimator());
        date_resource = intent.getIntExtra("date_resource", 0);
        // For a list handed in whole, refresh and paging are switched off and the footer is added
        // at once, so the user can still reach the brand list.
        if (date_resource == 2) {
            carBrandTypeAdapter.addFooterView(addFootView());
            slCarBrandType.setEnabled(false);
            carBrandTypeAdapter.setEnableLoadMore(false);
            listBeen = (List<CarInfoTypeBean.ResultBean>) intent.getSerializableExtra("car_brand");
            carBrandTypeAdapter.setNewData(listBeen);
        } else if (date_resource == 1) {
            slCarBrandType.setOnRefreshListener(this);
            carBrandTypeAdapter.setOnLoadMoreListener(this);
            slCarBrandType.setEnabled(true);
            carBrandTypeAdapter.setEnableLoadMore(true);
            car_id = intent.getStringExtra("car_id");
            getCarTypeList();
        } else {
            slCarBrandType.setOnRefreshListener(this);
            carBrandTypeAdapter.setOnLoadMoreListener(this);
            slCarBrandType.setEnabled(true);
            carBrandTypeAdapter.setEnableLoadMore(true);
            String car_search = intent.getStringExtra("car_search");
            if (!TextUtils.isEmpty(car_search)) {
                edSearch.setText(car_search);
                getSearchResult(car_search);
            }
        }
        // Checks the rows present right after the branches, so in sources 0 and 1 it runs before
        // the network answer arrives.
        carBrandTypeAdapter.disableLoadMoreIfNotFullPage(rvCarBrandType);
    }

    @Override
    protected void setListener() {
        carBrandTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarInfoTypeBean.ResultBean resultBean = (CarInfoTypeBean.ResultBean) adapter.getData().get(position);
                // The display name joins the brand, engine description and family with no
                // separators, then adds a space, the seat count and 座. For example, "A", "1.6L",
                // "B" and 5 give "A1.6LB 5座".
                String car_name = resultBean.getBrandName() + resultBean.getEngineDesc() + resultBean.getFamilyName() + " " + resultBean.getSeat() + "座";

                BrandSelectEvent event = new BrandSelectEvent();
                event.setDisplayName(car_name);
                event.setBrandName(resultBean.getBrandName());
                event.setBrandCode(resultBean.getBrandCode());
                // The event is posted before doBack, so subscribers receive the selection while
                // this screen is closing.
                EventBus.getDefault().post(event);
                doBack();
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false lets other
                // actions take their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        mPageNo = 1;
        mRefresh = 0;
        // A typed search always switches to source 0 with refresh and paging on, even when the
        // screen opened in source 1 or 2.
        date_resource = 0;
        slCarBrandType.setOnRefreshListener(this);
        carBrandTypeAdapter.setOnLoadMoreListener(this);
        slCarBrandType.setEnabled(true);
        carBrandTypeAdapter.setEnableLoadMore(true);
        getSearchResult(edSearch.getText().toString().trim());
    }

    private void getSearchResult(String searchkey) {
        // A blank key sends no request and shows no loading dialog, so the list and the refresh
        // state stay as they were.
        if (!TextUtils.isEmpty(searchkey)) {
            showLoading("搜索中...");
            SearchCarModelParams params = new SearchCarModelParams();
            params.setKey(searchkey);
            params.setPageNo(mPageNo);
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {

                    // Every success clears the footers first. One comes back only as the empty
                    // view or after an empty load-more page.
                    carBrandTypeAdapter.removeAllFooterView();
                    dismissLoading();
                    // The result list from fastjson may be null, and the branches below allow for
                    // that.
                    CarInfoTypeBean carInfoTypeBean = JSON.parseObject(data, CarInfoTypeBean.class);
                    List<CarInfoTypeBean.ResultBean> result = carInfoTypeBean.getResult();
                    // mRefresh picks the handling: 0 replaces the list on a first or new search, 1
                    // replaces it after pull-to-refresh, 2 appends a page. A null result is
                    // treated as empty.
                    if (mRefresh == 0) {
                        if (result == null || result.size() <= 0) {
                            carBrandTypeAdapter.setEmptyView(addFootView());
                        }
                        carBrandTypeAdapter.setNewData(result);
                    }
                    //刷新
                    if (1 == mRefresh) {
                        carBrandTypeAdapter.setEnableLoadMore(true);
                        if (slCarBrandType != null) {
                            slCarBrandType.setRefreshing(false);
                        }
                        carBrandTypeAdapter.setNewData(result);
                    }
                    //上拉
                    if (2 == mRefresh) {
                        if (slCarBrandType != null) {
                            slCarBrandType.setEnabled(true);
                        }
                        // An empty page marks the end of paging, and the footer offers the brand
                        // list. addData runs only for a page with rows.
                        if (result == null || result.size() <= 0) {
                            carBrandTypeAdapter.loadMoreEnd(true);
                            carBrandTypeAdapter.addFooterView(addFootView());
                        } else {
                            carBrandTypeAdapter.loadMoreComplete();
                            carBrandTypeAdapter.addData(result);
                        }
                    }

                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String mappingCode) throws Exception {
                    // Each failure undoes the UI state its mode set: a refresh gets load-more back
                    // and the spinner stopped, a load-more gets swipe re-enabled and the page
                    // rolled back. A mode-0 failure only shows the toast.
                    if (mRefresh == 1) {
                        carBrandTypeAdapter.setEnableLoadMore(true);
                        if (slCarBrandType != null) {
                            slCarBrandType.setRefreshing(false);
                        }
                    }
                    if (mRefresh == 2) {
                        if (slCarBrandType != null) {
                            slCarBrandType.setEnabled(true);
                        }
                        mPageNo--;
                        carBrandTypeAdapter.loadMoreFail();
                    }
                    // The toast shows mappingCode, not errorCode.
                    toast(mappingCode);
                    dismissLoading();
                }
            });
        }
    }


    /**
     * Works like getSearchResult but queries by car_id and sends the request without checking that
     * car_id is set.
     */
    private void getCarTypeList() {
        showLoading("加载中...");
        GetCarModelByBrandParams params = new GetCarModelByBrandParams();
        params.setId(car_id);
        params.setPageNo(mPageNo);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                carBrandTypeAdapter.removeAllFooterView();
                dismissLoading();
                CarInfoTypeBean carInfoTypeBean = JSON.parseObject(data, CarInfoTypeBean.class);
                List<CarInfoTypeBean.ResultBean> result = carInfoTypeBean.getResult();
                // As in search, a null result list is treated as empty here.
                if (mRefresh == 0) {
                    if (result == null || result.size() <= 0) {
                        carBrandTypeAdapter.setEmptyView(addFootView());
                    }
                    carBrandTypeAdapter.setNewData(result);
                }
                //刷新
                if (1 == mRefresh) {
                    carBrandTypeAdapter.setEnableLoadMore(true);
                    if (slCarBrandType != null) {
                        slCarBrandType.setRefreshing(false);
                    }
                    carBrandTypeAdapter.setNewData(result);
                }
                //上拉
                if (2 == mRefresh) {
                    if (slCarBrandType != null) {
                        slCarBrandType.setEnabled(true);
                    }
                    if (result == null || result.size() <= 0) {
                        carBrandTypeAdapter.loadMoreEnd(true);
                        carBrandTypeAdapter.addFooterView(addFootView());
                    } else {
                        carBrandTypeAdapter.loadMoreComplete();
                        carBrandTypeAdapter.addData(result);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String mappingCode) throws Exception {
                if (mRefresh == 1) {
                    carBrandTypeAdapter.setEnableLoadMore(true);
                    if (slCarBrandType != null) {
                        slCarBrandType.setRefreshing(false);
                    }
                }
                if (mRefresh == 2) {
                    if (slCarBrandType != null) {
                        slCarBrandType.setEnabled(true);
                    }
                    mPageNo--;
                    carBrandTypeAdapter.loadMoreFail();
                }
                toast(mappingCode);
                dismissLoading();
            }
        });

    }

    @OnClick(R.id.iv_city_back)
    public void onViewClicked() {
        doBack();
    }

    /**
     * Each call inflates a fresh view with no parent, because the empty view and footers cannot
     * share one instance.
     */
    private View addFootView() {
        View view = getLayoutInflater().inflate(R.layout.item_car_brand_type_foot, null);
        view.findViewById(R.id.tv_brand_type_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarBrandTypeActivity.this, CarBrandActivity.class);
                // Opens the brand list; the meaning of the true flag depends on
                // jumpToOtherActivity in the base class.
                jumpToOtherActivity(intent, true);
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // Load-more is off while a refresh runs so the two requests cannot both change mRefresh
        // and mPageNo.
        carBrandTypeAdapter.setEnableLoadMore(false);
        mPageNo = 1;
        mRefresh = 1;
        String searchkey = edSearch.getText().toString().trim();
        // When there is nothing to re-query (source 0 with a blank key, or source 2), the spinner
        // is just stopped. Only source 0 gets load-more back, because source 2 keeps paging off.
        if (date_resource == 0 && !TextUtils.isEmpty(searchkey)) {
            getSearchResult(searchkey);
        } else if (1 == date_resource) {
            getCarTypeList();
        } else {
            if (date_resource == 0) {
                carBrandTypeAdapter.setEnableLoadMore(true);
            }
            if (slCarBrandType != null) {
                slCarBrandType.setRefreshing(false);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is blocked during the page load. The success and error callbacks re-enable
        // it.
        slCarBrandType.setEnabled(false);
        mPageNo++;
        mRefresh = 2;
        if (date_resource == 0) {
            getSearchResult(edSearch.getText().toString().trim());
        } else if (1 == date_resource) {
            getCarTypeList();
        } else {
            // Source 2 has no server paging, so the request ends at once. mPageNo has already been
            // raised, but no request uses it.
            carBrandTypeAdapter.loadMoreComplete();
        }
    }
}
