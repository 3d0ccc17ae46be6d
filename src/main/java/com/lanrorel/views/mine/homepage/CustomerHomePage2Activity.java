/*
 * Shows one customer's protection summary as a list and a pie chart. On start it sets up the title
 * bar and a list whose empty view opens AddPolicyActivity, then requests the customer's policy
 * types through MtopFactory using the user_id extra. The success callback parses the JSON into
 * CustomerHomepageBean, fills the list when at least one type has a positive amount, and hands the
 * same bean to initPieChart. initPieChart keeps the positive types, colours them by name and
 * totals their amounts, styles the PieChart, and passes the filtered list and total to setData.
 * setData builds one slice per type, or a single grey placeholder slice.
 */
package com.lanrorel.views.mine.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.CustomerHomepageAdapter;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.CustomerHomepageBean;
import com.lanrorel.params.CustomerHomePageParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CustomerHomePage2Activity extends BaseSimpleActivity {


    /**
     * Filled by the generated CustomerHomePage2Activity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.pc_homepage)
    PieChart pcHomepage;
    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    @BindView(R.id.rl_homepage)
    RelativeLayout rlHomepage;
    private List<CustomerHomepageBean.PolicyTypeBean> policyTypeBeen;
    /**
     * Created once in initData, and the request callback replaces its rows through setNewData.
     */
    private CustomerHomepageAdapter customerHomepageAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_home_page2;
    }

    /**
     * Builds the screen in order, with the list, adapter and empty view first and the request
     * last, so the callback finds an adapter to fill.
     */
    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText("我的保障");
        tvIncludeRight.setVisibility(View.GONE);

        rvHomepage.setLayoutManager(new LinearLayoutManager(this));
        rvHomepage.setItemAnimator(new DefaultItemAnimator());
        customerHomepageAdapter = new CustomerHomepageAdapter(R.layout.item_homepage, policyTypeBeen);
        rvHomepage.setAdapter(customerHomepageAdapter);

        // Inflated with a null parent, so layout_ attributes on its root are not resolved against
        // any parent at this point.
        View customerhomepagerEmpty = getLayoutInflater().inflate(R.layout.customerhomepager_empty, null);
        customerhomepagerEmpty.findViewById(R.id.rl_main_empty_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerHomePage2Activity.this, AddPolicyActivity.class);
                jumpToOtherActivity(intent, false);
            }
        });
        customerHomepageAdapter.setEmptyView(customerhomepagerEmpty);
        getCustomerHomepage();
    }

    @Override
    protected void setListener() {

    }


    /**
     * Bound to the back icon through the generated binding's debounced listener.
     */
    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
    }

    /**
     * 获取个人保障明细
     */
    private void getCustomerHomepage() {
        showLoading("加载中...");
        CustomerHomePageParams customerHomePageParams = new CustomerHomePageParams();
        // Falls back to 0 when the starting Intent carries no user_id extra, and 0 is then sent as
        // the customer id.
        int intExtra = getIntent().getIntExtra("user_id", 0);
        customerHomePageParams.setCustomerId(intExtra);
        MtopFactory.request(customerHomePageParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String s) {
                // The response may arrive after the activity has started finishing, and in that
                // case the callback leaves the loading indicator and views untouched.
                if (!isFinishing()) {
                    dismissLoading();
                    CustomerHomepageBean customerHomepageBean = JSON.parseObject(s, CustomerHomepageBean.class);
                    List<CustomerHomepageBean.PolicyTypeBean> policyType = customerHomepageBean.getPolicyType();
                    int userAmount = 0;
                    // Counts the types whose amount is above zero: for amounts 0, 1200 and 0 the
                    // count is 1.
                    for (int i = 0; i < policyType.size(); i++) {
                        double amount = policyType.get(i).getUserAmount();
                        if (amount > 0) {
                            userAmount++;
                        }
                    }
                    // Only a positive count replaces the rows, and then the whole list goes in,
                    // zero-amount types included. When every amount is zero the adapter keeps what
                    // it held before.
                    if (userAmount > 0) {
                        customerHomepageAdapter.setNewData(policyType);
                    }
                    // Both views are shown whatever the count, so the chart still appears, with
                    // its grey placeholder, when nothing is positive.
                    rlHomepage.setVisibility(View.VISIBLE);
                    rvHomepage.setVisibility(View.VISIBLE);
                    //创建饼图
                    initPieChart(customerHomepageBean);
                }
            }

            // Hides the loading indicator and shows the second message string as a toast, again
            // only while the activity is not finishing.
            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String s, String s1) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    toast(s1);
                }
            }
        });
    }

    /**
     * 初始化View 设置样式
     *
     * @param customerHomepageBean
     */
    private void initPieChart(CustomerHomepageBean customerHomepageBean) {
        List<CustomerHomepageBean.PolicyTypeBean> policyType = customerHomepageBean.getPolicyType();
        // Collects only types with an amount above zero. pricesss becomes their total and
        // userAmounts their count, so amounts 3000 and 1000 give 4000 and 2.
        ArrayList<CustomerHomepageBean.PolicyTypeBean> policyTypeBeans = new ArrayList<>();
        double pricesss = 0.0f;
        int userAmounts = 0;
        for (int i = 0; i < policyType.size(); i++) {
            CustomerHomepageBean.PolicyTypeBean policyTypeBean = policyType.get(i);
            double userAmount = policyTypeBean.getUserAmount();
            String name = policyTypeBean.getName();

            if (userAmount > 0) {
                pricesss += userAmount;
                userAmounts++;
                // Each of the nine known names gets a fixed colour on the bean itself, and any
                // other name keeps the colour the bean already had, which setData then uses for
                // its slice. These beans are the same objects the list adapter received, so they
                // carry the colour there too.
                switch (name) {
                    case "养老":
                        policyTypeBean.setColor(Color.rgb(70, 204, 187));
                        break;
                    case "健康":
                        policyTypeBean.setColor(Color.rgb(203, 123, 218));
                        break;
                    case "家财":
                        policyTypeBean.setColor(Color.rgb(232, 115, 79));
                        break;
                    case "意外":
                        policyTypeBean.setColor(Color.rgb(244, 124, 124));
                        break;
                    case "车险":
                        policyTypeBean.setColor(Color.rgb(236, 100, 138));
                        break;
                    case "医疗":
                        policyTypeBean.setColor(Color.rgb(157, 161, 244));
                        break;
                    case "寿险":
                        policyTypeBean.setColor(Color.rgb(121, 168, 169));
                        break;
                    case "重疾":
                        policyTypeBean.setColor(Color.rgb(69, 173, 168));
                        break;
                    case "其他":
                        policyTypeBean.setColor(Color.rgb(116, 119, 143));
                        break;

                }
                policyTypeBeans.add(policyTypeBean);
            }
        }
        pcHomepage.setUsePercentValues(true);

        Description description = pcHomepage.getDescription();
        description.setEnabled(false);
        pcHomepage.setExtraOffsets(5, 10, 5, 5);

        pcHomepage.setDragDecelerationFrictionCoef(0.95f);

        // The centre shows the count of positive types, not the amount total.
        pcHomepage.setCenterText(generateCenterSpannableText(userAmounts + ""));

        // This call replaces the offsets set a few lines above, so the chart ends with 20 left and
        // right and no extra top or bottom offset.
        pcHomepage.setExtraOffsets(20, 0, 20, 0);

        pcHomepage.setDrawHoleEnabled(true);
        pcHomepage.setHoleColor(Color.WHITE);

        pcHomepage.setTransparentCircleColor(Color.WHITE);
        pcHomepage.setTransparentCircleAlpha(110);

        //内圆半径
        pcHomepage.setHoleRadius(58f);
        //外圆半径
        pcHomepage.setTransparentCircleRadius(61f);

        pcHomepage.setDrawCenterText(true);

        pcHomepage.setRotationAngle(0);
        // enable rotation of the chart by touch
        pcHomepage.setRotationEnabled(true);
        pcHomepage.setHighlightPerTapEnabled(true);

        // Data is set after styling and before animateY, so the animation plays over the new
        // slices.
        setData(policyTypeBeans, pricesss);

        pcHomepage.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pcHomepage.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured but then disabled, so the data set label given in setData is
        // never drawn as a legend.
        l.setEnabled(false);
    }

    /**
     * Builds the two-line centre text: the metric, a newline, then the label. For metric "3" the
     * string has six characters. Span 0..1 is drawn at double size in text3, and the rest is drawn
     * at normal size in mainbarcolor2.
     */
    private SpannableString generateCenterSpannableText(String metric) {
        SpannableString s = new SpannableString(metric + "\n" + "有效保障");
        s.setSpan(new RelativeSizeSpan(2f), 0, metric.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, metric.length(), 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text3)), 0, metric.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.0f), metric.length(), s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), metric.length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainbarcolor2)), metric.length(), s.length(), 0);
        return s;
    }

    // adding data to pie chart
    private void setData(ArrayList<CustomerHomepageBean.PolicyTypeBean> policyTypeBeens, double pricesss) {

        boolean isNullData = false;

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        ArrayList<Integer> colors = new ArrayList<>();
        // Each entry value is the type's share of the total: amounts 3000 and 1000 over 4000 give
        // 0.75 and 0.25. Percent mode then shows each value as its share of the entry sum, here
        // 75% and 25%.
        if (policyTypeBeens.size() > 0) {
            for (int i = 0; i < policyTypeBeens.size(); i++) {
                yVals1.add(new PieEntry((float) (policyTypeBeens.get(i).getUserAmount() / pricesss), policyTypeBeens.get(i).getName()));
                colors.add(policyTypeBeens.get(i).getColor());
            }
        } else {
            // With no positive types, a single value of 100 with an empty label is drawn, so the
            // chart still renders a full ring.
            isNullData = true;
            yVals1.add(new PieEntry(100, ""));
            colors.add(Color.rgb(238, 238, 238));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        if (!isNullData) {
            dataSet.setValueTextSize(34f);
            dataSet.setValueTextColor(getResources().getColor(R.color.text3));
        } else {
            dataSet.setValueTextSize(34f);
            dataSet.setValueTextColor(getResources().getColor(R.color.no));//颜色
            // setColor replaces the colour list, so the placeholder slice takes the no colour
            // instead of the grey added above.
            dataSet.setColor(getResources().getColor(R.color.no));
        }

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        if (!isNullData) {
            // PieData applies this size to every data set, replacing the 34 set on the data set
            // above, so 14 is the size drawn in both branches.
            pieData.setValueTextSize(14f);//字体大小
            pieData.setValueTextColor(getResources().getColor(R.color.text3));
        } else {
            pieData.setValueTextSize(14f);//字体大小
            pieData.setValueTextColor(getResources().getColor(R.color.no));
        }

        pcHomepage.setData(pieData);
        // Clears any slice highlighted by a tap on earlier data, and invalidate then redraws with
        // the new data.
        pcHomepage.highlightValues(null);
        pcHomepage.invalidate();


    }
}
