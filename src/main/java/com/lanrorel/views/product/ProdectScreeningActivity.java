/*
 * Shows a paged product list that the user narrows by search text, sort order, insurance type, age
 * band and company, and opens a web detail page for a tapped row. Every filter change writes a
 * field, resets mPageNo to 1 and mRefresh to 0, shows the loading dialog and calls getProductList,
 * which sends all filter fields together. Pull-to-refresh and load-more reuse that same path with
 * modes 1 and 2. The type and company lists are fetched once in onCreate, and their header buttons
 * stay disabled until each arrives. Popups are rebuilt on every open from the shared selection
 * maps, so choices survive closing them.
 */
package com.lanrorel.views.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.CompanyAdapter;
import com.lanrorel.adapter.InsuranceOneAdapter;
import com.lanrorel.adapter.InsuranceTwoAdapter;
import com.lanrorel.framework.util.PopupWindowHelper;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CompanyBean;
import com.lanrorel.model.InsuranceTypeBeen;
import com.lanrorel.model.PageAboutRiskProductBean;
import com.lanrorel.params.PageAboutInsuranceCompanyDtoParams;
import com.lanrorel.params.PageAboutRiskProductDtoParams;
import com.lanrorel.params.PageAboutRiskSpeciesDtoParams;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.view.IconCenterEditText;
import com.lanrorel.views.base.BaseActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The activity is both the swipe layout's refresh listener and the adapter's load-more listener,
 * so onRefresh and onLoadMoreRequested are the entry points for request modes 1 and 2.
 */
public class ProdectScreeningActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.icet_search)
    IconCenterEditText icetSearch;
    @BindView(R.id.search_ly)
    LinearLayout searchLy;
    @BindView(R.id.screening_ly)
    LinearLayout screeningLy;
    @BindView(R.id.insurance_ly)
    LinearLayout insuranceLy;
    @BindView(R.id.company_ly)
    LinearLayout companyLy;
    @BindView(R.id.screening)
    TextView screening;
    @BindView(R.id.insurance_tv)
    TextView insuranceTv;
    @BindView(R.id.company_tv)
    TextView companyTv;
    @BindView(R.id.insurance_iv)
    ImageView insuranceIv;
    @BindView(R.id.company_iv)
    ImageView companyIv;
    @BindView(R.id.insurance_company_rl)
    RelativeLayout insuranceCompanyRl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sl_product_screen)
    SwipeRefreshLayout slProductScreen;
    /**
     * Built once in initRecycle. Every response path in getProductList writes into it, so
     * initRecycle must run before the first request.
     */
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * Each popup field holds the most recently created window. The show methods replace it on
     * every open, and onDestroy closes whichever one is still referenced.
     */
    private PopupWindow screeningPopwindow;
    private PopupWindow insurancePopwindow;
    private PopupWindow companyPopwindow;
    /**
     * Maps a tapped row position in the insurance-type grid to that row's id. Key 0 is the "全部"
     * row, which the click handler keeps exclusive of every other key.
     */
    private HashMap<Integer, String> seclectdOneType = new HashMap<>();
    /**
     * Age-band selection keyed by row position, whose value is the position itself as text, so
     * ageCode becomes e.g. "1,3" for the first and third bands.
     */
    private HashMap<Integer, String> seclectdTwoType = new HashMap<>();
    /**
     * Company selection keyed by grid position, with values from getInsuranceCompanyCode. Key 0 is
     * the synthetic "全部" row added in getCompany.
     */
    private HashMap<Integer, String> seclectdCompanyType = new HashMap<>();
    /**
     * One-based page number sent with each request. Every new query or refresh resets it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int mPageNo = 1;
    /**
     * Mode of the next request: 0 replaces the list after a filter or search change, 1 is
     * pull-to-refresh, and 2 appends a further page. getProductList copies it at send time.
     */
    private int mRefresh = 0;
    /**
     * Raised by every page-1 request. A response whose request saw a lower value belongs to a
     * replaced query.
     */
    private int mRequestSeq = 0;
    /**
     * Company rows for the popup, filled once by getCompany with the "全部" row first. The popup
     * adapter is given this list directly.
     */
    private List<CompanyBean.ResultBean> companyBeen = new ArrayList<>();
    /**
     * Insurance-type rows for the upper popup grid, filled once by getInsuranceType with its own
     * "全部" row first.
     */
    private List<InsuranceTypeBeen.ResultBean> insuranceBeen = new ArrayList<>();
    /**
     * These filter fields go into every product request. "0" is what the clear buttons restore and
     * what the synthetic "全部" rows carry. onCreate replaces riskSpeciesId with the intent extra
     * before the first request.
     */
    private String riskSpeciesId = "0";
    /**
     * Sort order. The screening popup sets only 0, 1 or 3, and its highlight switch handles
     * exactly those values.
     */
    private int filterCode = 0;
    private String ageCode = "0";
    private String insuranceCompanyId = "0";
    /**
     * Search text, taken when the search icon is clicked. The filter popups never clear it.
     */
    private String productName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prodect_screening);
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ButterKnife.bind(this);
        initRecycle();
        // Both filter headers start disabled because their popups need companyBeen and
        // insuranceBeen, which stay empty until getCompany and getInsuranceType succeed. Each
        // success handler enables its own header.
        companyLy.setEnabled(false);
        insuranceLy.setEnabled(false);
        // Read before getProductList below, so the first page is already filtered by the type the
        // caller passed in.
        riskSpeciesId = getIntent().getStringExtra("riskSpeciesId");
        showLoading("正在加载中...");
        // The three requests run side by side, and the product list does not wait for the filter
        // lists.
        getProductList();
        getCompany();
        getInsuranceType();
        icetSearch.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Search keeps the other filters as they stand and replaces only the name,
                // restarting at page 1 in replace mode.
                productName = icetSearch.getText().toString();
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups are created only when first opened, so any of them may still be null here.
        if (screeningPopwindow != null) {
            screeningPopwindow.dismiss();
        }
        if (insurancePopwindow != null) {
            insurancePopwindow.dismiss();
        }
        if (companyPopwindow != null) {
            companyPopwindow.dismiss();
        }
    }

    private void initRecycle() {
        //设置刷新控件颜色，颜色自定义
        slProductScreen.setColorSchemeColors(Color.BLUE, Color.RED);
        //设置下拉刷新
        slProductScreen.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row uses item_product_screening and is bound by RecycleViewAdapter.convert below.
        recycleViewAdapter = new RecycleViewAdapter(R.layout.item_product_screening);
        recycleViewAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(recycleViewAdapter);
        // Called after setAdapter so the library can check the attached list and keep load-more
        // off while the first page does not fill the screen.
        recycleViewAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the current list after setNewData or addData, so position
                // indexes the same rows the user sees.
                PageAboutRiskProductBean.ResultBean item = (PageAboutRiskProductBean.ResultBean) adapter.getData().get(position);
                Intent intent = new Intent(ProdectScreeningActivity.this, WebViewShareActivity.class);
                // The product's own URL opens in the web screen with both the share and call flags
                // set to true.
                intent.putExtra("url", item.getRiskProductUrl());
                intent.putExtra("is_share", true);
                intent.putExtra("is_call", true);
                jumpToOtherActivity(intent, false);
            }
        });
    }

    /**
     * R.id.insurance_tv is bound here and opens the same popup as insurance_ly once that header is
     * enabled.
     */
    @OnClick({R.id.back, R.id.screening, R.id.insurance_ly, R.id.company_ly, R.id.insurance_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                doBack();
                break;
            case R.id.screening:
                showScreeningPopwindow();
                break;
            case R.id.insurance_tv:
                // The label waits for the insurance list just like its header.
                if (!insuranceLy.isEnabled()) {
                    break;
                }
            case R.id.insurance_ly:
                // Opening a header turns its arrow to icon_packup and colors its label. The
                // popup's dismiss listener restores icon_pulldown and _404040.
                insuranceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_packup));
                insuranceTv.setTextColor(getResources().getColor(R.color.new_text_blue));
                showInsurancePopwindow();
                break;
            case R.id.company_ly:
                companyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_packup));
                companyTv.setTextColor(getResources().getColor(R.color.new_text_blue));
                showCompanyPopwindow();
                break;
        }
    }

    private void showScreeningPopwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_screening, null);
        // Anchored to screeningLy. Unlike the other two popups, this one sets no dismiss listener,
        // because its header never changes look.
        screeningPopwindow = PopupWindowHelper.getInstance().createPopupWindow(ProdectScreeningActivity.this, view, screeningLy, 0, 1, 1, 1.0F, true);
        LinearLayout allLy = (LinearLayout) view.findViewById(R.id.screening_all_ly);
        TextView sortTextView0 = (TextView) view.findViewById(R.id.tv_sort0);
        TextView sortTextView1 = (TextView) view.findViewById(R.id.tv_sort1);
        TextView sortTextView2 = (TextView) view.findViewById(R.id.tv_sort2);
        // Marks the current sort so that reopening the popup shows the last choice: the chosen row
        // gets _439cff and the others _404040.
        switch (filterCode) {
            case 0:
                sortTextView0.setTextColor(ContextCompat.getColor(this, R.color._439cff));
                sortTextView1.setTextColor(ContextCompat.getColor(this, R.color._404040));
                sortTextView2.setTextColor(ContextCompat.getColor(this, R.color._404040));
                break;
            case 1:
                sortTextView0.setTextColor(ContextCompat.getColor(this, R.color._404040));
                sortTextView1.setTextColor(ContextCompat.getColor(this, R.color._439cff));
                sortTextView2.setTextColor(ContextCompat.getColor(this, R.color._404040));
                break;
            case 3:
                sortTextView0.setTextColor(ContextCompat.getColor(this, R.color._404040));
                sortTextView1.setTextColor(ContextCompat.getColor(this, R.color._404040));
                sortTextView2.setTextColor(ContextCompat.getColor(this, R.color._439cff));
                break;
        }
        sortTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortTextView0.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._439cff));
                sortTextView1.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                sortTextView2.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                // Each sort row repaints all three labels, stores its code, closes the popup and
                // reloads from page 1 in replace mode. The third row stores 3, not 2, which the
                // switch above matches.
                filterCode = 0;
                screeningPopwindow.dismiss();
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
        sortTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortTextView0.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                sortTextView1.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._439cff));
                sortTextView2.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                filterCode = 1;
                screeningPopwindow.dismiss();
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
        sortTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortTextView0.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                sortTextView1.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._404040));
                sortTextView2.setTextColor(ContextCompat.getColor(ProdectScreeningActivity.this, R.color._439cff));
                filterCode = 3;
                screeningPopwindow.dismiss();
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
        // Tapping the popup's root container closes it without changing the sort.
        allLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screeningPopwindow.dismiss();
            }
        });
    }


    private void showCompanyPopwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_company, null);
        // Anchored to insuranceCompanyRl, the same view the insurance popup uses.
        companyPopwindow = PopupWindowHelper.getInstance().createPopupWindow(ProdectScreeningActivity.this, view, insuranceCompanyRl, 0, 1, 1, 1.0F, true);
        RecyclerView companyRecycleView = (RecyclerView) view.findViewById(R.id.company_recycle_view);
        TextView clearSelectView = (TextView) view.findViewById(R.id.insurance_clear_select);
        TextView confirmView = (TextView) view.findViewById(R.id.insurance_confirm);
        // Confirm can be used only with at least one selection, so it never sends an empty id
        // list.
        if (seclectdCompanyType.size() > 0) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
        LinearLayout allLy = (LinearLayout) view.findViewById(R.id.company_all_ly);
        allLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyPopwindow.dismiss();
            }
        });
        companyRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        companyRecycleView.setNestedScrollingEnabled(false);
        companyRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives companyBeen itself, which is why the header stays disabled until
        // getCompany has filled it.
        CompanyAdapter companyAdapter = new CompanyAdapter(R.layout.item_insurance_one, companyBeen);
        // The adapter reads the shared map to draw selected cells, and it is handed the map again
        // after every change below.
        companyAdapter.setChooseType(seclectdCompanyType);
        companyRecycleView.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 0 means "all". Tapping it while unselected clears the other choices and
                // keeps only row 0, and tapping it again empties the map. Any other row first
                // drops row 0, then toggles itself. Example: from {0}, tapping 2 and then 4 gives
                // {2,4}, tapping 2 again gives {4}, and tapping 0 gives {0}.
                if (position == 0) {
                    if (seclectdCompanyType.get(position) == null) {
                        seclectdCompanyType.clear();
                        seclectdCompanyType.put(position, companyBeen.get(position).getInsuranceCompanyCode());
                    } else {
                        seclectdCompanyType.clear();
                    }
                } else {
                    seclectdCompanyType.remove(0);
                    if (seclectdCompanyType.get(position) != null) {
                        seclectdCompanyType.remove(position);
                    } else {
                        seclectdCompanyType.put(position, companyBeen.get(position).getInsuranceCompanyCode());
                    }
                }
                companyAdapter.setChooseType(seclectdCompanyType);
                companyAdapter.notifyDataSetChanged();
                // Re-checked after each tap, using the same rule applied when the popup opened.
                if (seclectdCompanyType.size() > 0) {
                    confirmView.setEnabled(true);
                } else {
                    confirmView.setEnabled(false);
                }
            }
        });
        clearSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the filter to "0" and reloads from page 1.
                seclectdCompanyType.clear();
                insuranceCompanyId = "0";
                // The popup stays open after clearing, so the grid is redrawn from the emptied map
                // and confirm is disabled.
                companyAdapter.notifyDataSetChanged();
                confirmView.setEnabled(false);
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the selected codes with commas in the map's iteration order, then drops
                // the trailing comma. For values "A" and "B" the loop builds "A,B," and the
                // substring gives "A,B". Selecting only row 0 sends "0".
                Iterator iter = seclectdCompanyType.entrySet().iterator();
                String str = "";
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    str += (String) entry.getValue() + ",";
                }
                // If the map is empty, insuranceCompanyId keeps its previous value.
                if (seclectdCompanyType.size() > 0) {
                    str = str.substring(0, str.length() - 1);
                    insuranceCompanyId = str;
                }
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
                Logger.d(insuranceCompanyId);
                companyPopwindow.dismiss();
            }
        });
        // Runs on each close, whether from the root tap or from confirm, and returns the header to
        // its closed look.
        companyPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                companyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_pulldown));
                companyTv.setTextColor(getResources().getColor(R.color._404040));
            }
        });
    }

    private void showInsurancePopwindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_insurance, null);
        // Uses the same anchor as the company popup.
        insurancePopwindow = PopupWindowHelper.getInstance().createPopupWindow(ProdectScreeningActivity.this, view, insuranceCompanyRl, 0, 1, 1, 1.0F, true);
        RecyclerView insuranceRecycleView = (RecyclerView) view.findViewById(R.id.insurance_recycle_view);
        RecyclerView insuranceRecycleViewOne = (RecyclerView) view.findViewById(R.id.insurance_recycle_view_one);
        TextView clearSelectView = (TextView) view.findViewById(R.id.insurance_clear_select);
        TextView confirmView = (TextView) view.findViewById(R.id.insurance_confirm);
        // Confirm is enabled when either grid has a selection, since one side alone is enough to
        // filter.
        if (seclectdOneType.size() > 0 || seclectdTwoType.size() > 0) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
        LinearLayout allLy = (LinearLayout) view.findViewById(R.id.insurance_all_ly);
        allLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insurancePopwindow.dismiss();
            }
        });
        insuranceRecycleView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        insuranceRecycleView.setNestedScrollingEnabled(false);
        insuranceRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The upper grid lists insuranceBeen, fetched in getInsuranceType with "全部" first.
        InsuranceOneAdapter insuranceOneAdapter = new InsuranceOneAdapter(R.layout.item_insurance_one, insuranceBeen);
        insuranceOneAdapter.setChooseType(seclectdOneType);
        insuranceRecycleView.setAdapter(insuranceOneAdapter);
        insuranceOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the same exclusive-first-row toggle as the company grid, but stores type
                // ids.
                if (position == 0) {
                    if (seclectdOneType.get(position) == null) {
                        seclectdOneType.clear();
                        seclectdOneType.put(position, insuranceBeen.get(position).getId());
                    } else {
                        seclectdOneType.clear();
                    }
                } else {
                    seclectdOneType.remove(0);
                    if (seclectdOneType.get(position) != null) {
                        seclectdOneType.remove(position);
                    } else {
                        seclectdOneType.put(position, insuranceBeen.get(position).getId());
                    }
                }
                insuranceOneAdapter.setChooseType(seclectdOneType);
                insuranceOneAdapter.notifyDataSetChanged();
                // Both maps are checked because the two grids share one confirm button.
                if (seclectdOneType.size() > 0 || seclectdTwoType.size() > 0) {
                    confirmView.setEnabled(true);
                } else {
                    confirmView.setEnabled(false);
                }
            }
        });
        insuranceRecycleViewOne.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        insuranceRecycleViewOne.setNestedScrollingEnabled(false);
        insuranceRecycleViewOne.setItemAnimator(new DefaultItemAnimator());
        // Fixed age bands, with row 0 "不限" as the unrestricted choice. The age code sent is the
        // row index, not the label.
        List<String> insuranceList = new ArrayList<>();
        insuranceList.add("不限");
        insuranceList.add("0-17周岁");
        insuranceList.add("18-65周岁");
        insuranceList.add("66-100周岁");
        InsuranceTwoAdapter insuranceTwoAdapter = new InsuranceTwoAdapter(R.layout.item_insurance_one, insuranceList);
        insuranceTwoAdapter.setChooseType(seclectdTwoType);
        insuranceRecycleViewOne.setAdapter(insuranceTwoAdapter);
        insuranceTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    if (seclectdTwoType.get(position) == null) {
                        seclectdTwoType.clear();
                        // The stored value is the row index as text, so row 2 stores "2".
                        seclectdTwoType.put(position, position + "");
                    } else {
                        seclectdTwoType.clear();
                    }
                } else {
                    seclectdTwoType.remove(0);
                    if (seclectdTwoType.get(position) != null) {
                        seclectdTwoType.remove(position);
                    } else {
                        seclectdTwoType.put(position, position + "");
                    }
                }
                insuranceTwoAdapter.setChooseType(seclectdTwoType);
                insuranceTwoAdapter.notifyDataSetChanged();
                if (seclectdOneType.size() > 0 || seclectdTwoType.size() > 0) {
                    confirmView.setEnabled(true);
                } else {
                    confirmView.setEnabled(false);
                }
            }
        });
        clearSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing also drops the type passed in by the intent, so the list then covers
                // all types. Both grids are redrawn in place and the list reloads from page 1.
                riskSpeciesId = "0";
                ageCode = "0";
                seclectdOneType.clear();
                seclectdTwoType.clear();
                insuranceOneAdapter.notifyDataSetChanged();
                insuranceTwoAdapter.notifyDataSetChanged();
                confirmView.setEnabled(false);
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each map is joined into its own comma list in the map's iteration order.
                String str = "";
                Iterator iter = seclectdOneType.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    str += (String) entry.getValue() + ",";
                }
                String str1 = "";
                Iterator iter1 = seclectdTwoType.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter1.next();
                    str1 += (String) entry.getValue() + ",";
                }
                // A side with no selection keeps its previous value, so confirming ages alone
                // leaves riskSpeciesId unchanged, including the intent value. Example: types
                // {1:"12",3:"30"} with ages {2:"2"} give riskSpeciesId "12,30" and ageCode "2".
                if (seclectdOneType.size() > 0) {
                    str = str.substring(0, str.length() - 1);
                    riskSpeciesId = str;
                }
                if (seclectdTwoType.size() > 0) {
                    str1 = str1.substring(0, str1.length() - 1);
                    ageCode = str1;
                }
                mPageNo = 1;
                mRefresh = 0;
                showLoading("正在加载中...");
                getProductList();
                insurancePopwindow.dismiss();
                Logger.d(riskSpeciesId + "######" + ageCode);
            }
        });
        // Restores the header arrow and label color on every close.
        insurancePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                insuranceIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_pulldown));
                insuranceTv.setTextColor(getResources().getColor(R.color._404040));
            }
        });
    }

    @Override
    public void onRefresh() {
        recycleViewAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Refresh restarts at page 1 in mode 1. The success path re-enables load-more and stops
        // the spinner, and resetRequestState does the same when the response is discarded.
        mPageNo = 1;
        mRefresh = 1;
        getProductList();

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is switched off while a page loads so the two modes cannot overlap. The
        // response handlers turn it back on.
        slProductScreen.setEnabled(false);
        // The page number is raised before sending. error() lowers it again so that a retry asks
        // for the same page.
        mPageNo++;
        mRefresh = 2;
        getProductList();
    }

    private void getProductList() {
        // All filter fields are sent together, so each request carries the full current filter
        // set.
        PageAboutRiskProductDtoParams params = new PageAboutRiskProductDtoParams();
        params.setPageNo(mPageNo);
        params.setAgeCode(ageCode);
        params.setFilterCode(filterCode);
        params.setInsuranceCompanyId(insuranceCompanyId);
        params.setProductName(productName);
        params.setRiskSpeciesId(riskSpeciesId);
        // Copied into finals because mRefresh and mRequestSeq may change before the callback runs.
        final int refreshMode = mRefresh;
        // Modes 0 and 1 start a new query and raise mRequestSeq. Mode 2 extends the current query
        // and reuses its value. Example: a search sends seq 3 and a load-more also carries 3; a
        // refresh then sends 4, so a late answer to either seq-3 request fails the check below.
        final int requestSeq = mRefresh == 2 ? mRequestSeq : ++mRequestSeq;
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                // Callbacks can arrive after the activity has started finishing, and any view work
                // is skipped in that case.
                if (isFinishing()) {
                    return;
                }
                // The loading dialog is closed even when the response is discarded.
                dismissLoading();
                // A replaced request only restores the controls its mode turned off.
                if (requestSeq != mRequestSeq) {
                    resetRequestState(refreshMode);
                    return;
                }
                // Parsed with fastjson. result holds the rows of the returned page.
                PageAboutRiskProductBean product = JSON.parseObject(response, PageAboutRiskProductBean.class);
                List<PageAboutRiskProductBean.ResultBean> result = product.getResult();
                // The mode is captured when the request starts, so a later request does not
                // change how this response is applied.
                if (refreshMode == 0) {
                    // A filter or search change replaces the whole list with page 1.
                    recycleViewAdapter.setNewData(result);
                }
                if (1 == refreshMode) {
                    // Undoes what onRefresh switched off, then replaces the list.
                    recycleViewAdapter.setEnableLoadMore(true);
                    recycleViewAdapter.removeAllFooterView();
                    if (null != slProductScreen) {
                        slProductScreen.setRefreshing(false);
                    }
                    recycleViewAdapter.setNewData(result);
                }
                if (2 == refreshMode) {
                    if (null != slProductScreen) {
                        // Undoes what onLoadMoreRequested switched off.
                        slProductScreen.setEnabled(true);
                    }
                    // An empty page marks the end of the list and hides the load-more footer.
                    // addData runs only when the page has items.
                    if (result == null || result.size() <= 0) {
                        recycleViewAdapter.loadMoreEnd(true);//true为是否隐藏底部布局
                        recycleViewAdapter.removeAllFooterView();
                    } else {
                        // loadMoreComplete lets the adapter request the next page again when the
                        // user reaches the end.
                        recycleViewAdapter.loadMoreComplete();
                        recycleViewAdapter.addData(result);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String code, String error) throws Exception {
                if (isFinishing()) {
                    return;
                }
                // Uses the same discard rule as success, closing the loading dialog before
                // returning.
                if (requestSeq != mRequestSeq) {
                    dismissLoading();
                    resetRequestState(refreshMode);
                    return;
                }
                // Mode 0 needs nothing restored because it disabled nothing, and the old list
                // stays on screen.
                if (refreshMode == 1) {
                    recycleViewAdapter.setEnableLoadMore(true);
                    if (null != slProductScreen) {
                        slProductScreen.setRefreshing(false);
                    }
                }
                if (refreshMode == 2) {
                    if (null != slProductScreen) {
                        slProductScreen.setEnabled(true);
                    }
                    // Example: loading page 3 fails, so mPageNo goes back to 2 and the next
                    // load-more asks for page 3 again. loadMoreFail puts the adapter footer into
                    // its failed state.
                    mPageNo--;
                    recycleViewAdapter.loadMoreFail();
                }
                // Shows the error text from the callback, then closes the loading dialog.
                toast(error);
                dismissLoading();
            }
        });
    }

    /**
     * Restores only the controls that the given mode turned off. Refresh re-enables load-more and
     * stops the spinner, load-more re-enables swipe, and mode 0 needs nothing.
     */
    private void resetRequestState(int refreshMode) {
        if (refreshMode == 1) {
            recycleViewAdapter.setEnableLoadMore(true);
            if (null != slProductScreen) {
                slProductScreen.setRefreshing(false);
            }
        }
        if (refreshMode == 2 && null != slProductScreen) {
            slProductScreen.setEnabled(true);
        }
    }

    /**
     * Loads the company list. companyBeen is appended to and never cleared, so calling this twice
     * would duplicate rows; onCreate calls it once.
     */
    private void getCompany() {
        PageAboutInsuranceCompanyDtoParams params = new PageAboutInsuranceCompanyDtoParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                if (isFinishing()) {
                    return;
                }
                // Enables the company header that onCreate disabled.
                companyLy.setEnabled(true);
                CompanyBean companyResult = JSON.parseObject(response, CompanyBean.class);
                List<CompanyBean.ResultBean> result = companyResult.getResult();
                // Adds the synthetic "全部" row with code "0" at position 0. The selection logic
                // relies on that row being first.
                CompanyBean.ResultBean resultBean = new CompanyBean.ResultBean();
                resultBean.setInsuranceCompanyName("全部");
                resultBean.setInsuranceCompanyCode("0");
                companyBeen.add(resultBean);
                companyBeen.addAll(result);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String code, String error) throws Exception {
                if (isFinishing()) {
                    return;
                }
                // On failure the header stays disabled, so the company filter cannot be opened on
                // this screen.
                toast(error);
            }
        });
    }


    /**
     * Mirrors getCompany for insurance types, prepending a "全部" row with id "0" so row 0 is the
     * exclusive choice in the type grid.
     */
    private void getInsuranceType() {
        PageAboutRiskSpeciesDtoParams params = new PageAboutRiskSpeciesDtoParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                if (isFinishing()) {
                    return;
                }
                // Enables the insurance header. On error it stays disabled, and so does
                // insurance_tv, which checks the same flag.
                insuranceLy.setEnabled(true);
                InsuranceTypeBeen insuranceTypeBeen = JSON.parseObject(response, InsuranceTypeBeen.class);
                List<InsuranceTypeBeen.ResultBean> result = insuranceTypeBeen.getResult();
                InsuranceTypeBeen.ResultBean resultBean = new InsuranceTypeBeen.ResultBean();
                resultBean.setRiskSpeciesName("全部");
                resultBean.setId("0");
                insuranceBeen.add(resultBean);
                insuranceBeen.addAll(result);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String code, String error) throws Exception {
                if (isFinishing()) {
                    return;
                }
                toast(error);
            }
        });
    }

    /**
     * Tips  隐藏键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, and the event is always passed on so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds, and in that case also clears the view's focus. The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {//判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            // getLocationInWindow gives the view's top-left corner in window coordinates, the same
            // space as this activity-level event's getX and getY.
            v.getLocationInWindow(l);
            int left = l[0],//得到输入框在窗口中上下左右的位置
                    top = l[1], right = left + v.getWidth(), bootom = top + v.getHeight();
            // 点击位置在输入框之外时清除焦点，并需要隐藏键盘
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bootom)) {
                flag = true;//隐藏
                v.clearFocus();
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideKeyboard(IBinder token) {
        // A null token is skipped. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds one product row: title, plan title, formatted price and two images.
     */
    private class RecycleViewAdapter extends BaseQuickAdapter<PageAboutRiskProductBean.ResultBean, BaseViewHolder> {

        public RecycleViewAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, PageAboutRiskProductBean.ResultBean item) {
            // The price is rounded half up to two places and printed with "#0.00", so 7.5 shows as
            // "7.50" and 3 as "3.00". The leading 0 in the pattern keeps 0.5 as "0.50" rather than
            // ".50".
            BigDecimal bigDecimal = new BigDecimal(item.getProductPrice());
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String price = decimalFormat.format(bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            holder.setText(R.id.tv_product_list_title, item.getProductName())
                    .setText(R.id.tv_product_list_content, item.getPlanTitle())
                    .setText(R.id.tv_product_list_price, price);
            // The product image and the company logo each pass banner_ask for both placeholder
            // arguments.
            ImageLoaderUtils.loadWithPlaceholders(mContext,item.getImageUrl(),(ImageView) holder.getView(R.id.iv_product_list), R.drawable.banner_ask,R.drawable.banner_ask);
            ImageLoaderUtils.loadWithPlaceholders(mContext,item.getInsuranceCompanyImageUrl(),(ImageView) holder.getView(R.id.iv_product_list_logo), R.drawable.banner_ask,R.drawable.banner_ask);
        }
    }
}
