/*
 * Binds HomeV3Fragment's views and click handling to a layout that has already been inflated. The
 * constructor looks up each view id under source. It stores ten of them into fields on the target
 * fragment and gives twelve a debounced listener that forwards the tapped view to
 * target.onViewClicked. The twelve clickable views are also kept in private fields, so unbind can
 * later detach their listeners without searching the hierarchy again. The expected order is to
 * construct once after inflation, then call unbind exactly once when the fragment's view goes
 * away. A second unbind call throws.
 */
package com.lanrorel.views.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.framework.views.RiseNumberTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeV3Fragment_ViewBinding<T extends HomeV3Fragment> implements Unbinder {
    /**
     * The fragment being bound. It stays non-null from construction until unbind, and unbind uses
     * null here to detect a repeated call.
     */
    protected T target;

    /**
     * Each of these twelve fields holds a view that received a click listener. The views that only
     * take a click and have no target field are reachable from nowhere else, so unbind needs these
     * references to remove their listeners.
     */
    private View viewRlHomeAddPolicy;
    private View viewIvMainMessage;
    private View viewTvHomeLife;
    private View viewTvHomeSmart;
    private View viewTvHomePaihang;
    private View viewTvHomeActivity;
    private View viewTvHomeLoanEvaluation;
    private View viewTvHomeAddPolicy;
    private View viewTvHomeAddUp;
    private View viewLlMainLocation;
    private View viewLlMainSearch;
    private View viewIvMainAddpolicy;

    /**
     * Must run on the main thread because it touches views. target is final because every
     * anonymous listener below captures it.
     */
    @UiThread
    public HomeV3Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // absent from source or the view has a different class. A layout change therefore shows up
        // immediately at bind time rather than as a later null.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", BarChart.class);
        target.tvHomeTotalInsuredMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_home_totalInsuredMoney_text, "field 'tvHomeTotalInsuredMoneyText'", TextView.class);
        target.tvHomeTotalInsuredMoney = Utils.findRequiredViewAsType(source, R.id.tv_home_totalInsuredMoney, "field 'tvHomeTotalInsuredMoney'", RiseNumberTextView.class);
        target.tvHomeLoanMoney = Utils.findRequiredViewAsType(source, R.id.tv_home_loanMoney, "field 'tvHomeLoanMoney'", RiseNumberTextView.class);
        target.llHomeChart = Utils.findRequiredViewAsType(source, R.id.ll_home_chart, "field 'llHomeChart'", LinearLayout.class);
        target.llHomeLoanUp = Utils.findRequiredViewAsType(source, R.id.ll_home_loan_up, "field 'llHomeLoanUp'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. This way the same instance gets the field assignment, the saved reference and the
        // listener. The description string names both uses so a missing id reports both.
        View rlHomeAddPolicyView = Utils.findRequiredView(source, R.id.rl_home_add_policy, "field 'rlHomeAddPolicy' and method 'onViewClicked'");
        target.rlHomeAddPolicy = Utils.castView(rlHomeAddPolicyView, R.id.rl_home_add_policy, "field 'rlHomeAddPolicy'", RelativeLayout.class);
        viewRlHomeAddPolicy = rlHomeAddPolicyView;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not, for
        // example, open the same screen twice.
        rlHomeAddPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same handler with the clicked view, so the
                // fragment has to tell the clicks apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.tvMainCity = Utils.findRequiredViewAsType(source, R.id.tv_main_city, "field 'tvMainCity'", TextView.class);
        View ivMainMessageView = Utils.findRequiredView(source, R.id.iv_main_message, "field 'ivMainMessage' and method 'onViewClicked'");
        target.ivMainMessage = Utils.castView(ivMainMessageView, R.id.iv_main_message, "field 'ivMainMessage'", ImageView.class);
        viewIvMainMessage = ivMainMessageView;
        ivMainMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views are bound for clicks only, with no field on the fragment, so the
        // saved private reference is their only handle.
        View tvHomeLifeView = Utils.findRequiredView(source, R.id.tv_home_life, "method 'onViewClicked'");
        viewTvHomeLife = tvHomeLifeView;
        tvHomeLifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomeSmartView = Utils.findRequiredView(source, R.id.tv_home_smart, "method 'onViewClicked'");
        viewTvHomeSmart = tvHomeSmartView;
        tvHomeSmartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomePaihangView = Utils.findRequiredView(source, R.id.tv_home_paihang, "method 'onViewClicked'");
        viewTvHomePaihang = tvHomePaihangView;
        tvHomePaihangView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomeActivityView = Utils.findRequiredView(source, R.id.tv_home_activity, "method 'onViewClicked'");
        viewTvHomeActivity = tvHomeActivityView;
        tvHomeActivityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomeLoanEvaluationView = Utils.findRequiredView(source, R.id.tv_home_loan_evaluation, "method 'onViewClicked'");
        viewTvHomeLoanEvaluation = tvHomeLoanEvaluationView;
        tvHomeLoanEvaluationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomeAddPolicyView = Utils.findRequiredView(source, R.id.tv_home_add_policy, "method 'onViewClicked'");
        viewTvHomeAddPolicy = tvHomeAddPolicyView;
        tvHomeAddPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tvHomeAddUpView = Utils.findRequiredView(source, R.id.tv_home_add_up, "method 'onViewClicked'");
        viewTvHomeAddUp = tvHomeAddUpView;
        tvHomeAddUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View llMainLocationView = Utils.findRequiredView(source, R.id.ll_main_location, "method 'onViewClicked'");
        viewLlMainLocation = llMainLocationView;
        llMainLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View llMainSearchView = Utils.findRequiredView(source, R.id.ll_main_search, "method 'onViewClicked'");
        viewLlMainSearch = llMainSearchView;
        llMainSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View ivMainAddpolicyView = Utils.findRequiredView(source, R.id.iv_main_addpolicy, "method 'onViewClicked'");
        viewIvMainAddpolicy = ivMainAddpolicyView;
        ivMainAddpolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind. The second call finds target already cleared and fails
        // loudly instead of dereferencing the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the fragment from holding views of a destroyed layout.
        target.refreshLayout = null;
        target.mChart = null;
        target.tvHomeTotalInsuredMoneyText = null;
        target.tvHomeTotalInsuredMoney = null;
        target.tvHomeLoanMoney = null;
        target.llHomeChart = null;
        target.llHomeLoanUp = null;
        target.rlHomeAddPolicy = null;
        target.tvMainCity = null;
        target.ivMainMessage = null;

        // Removing each listener matters because the anonymous listeners capture target. Leaving
        // them set would keep the fragment reachable from the old views.
        viewRlHomeAddPolicy.setOnClickListener(null);
        viewRlHomeAddPolicy = null;
        viewIvMainMessage.setOnClickListener(null);
        viewIvMainMessage = null;
        viewTvHomeLife.setOnClickListener(null);
        viewTvHomeLife = null;
        viewTvHomeSmart.setOnClickListener(null);
        viewTvHomeSmart = null;
        viewTvHomePaihang.setOnClickListener(null);
        viewTvHomePaihang = null;
        viewTvHomeActivity.setOnClickListener(null);
        viewTvHomeActivity = null;
        viewTvHomeLoanEvaluation.setOnClickListener(null);
        viewTvHomeLoanEvaluation = null;
        viewTvHomeAddPolicy.setOnClickListener(null);
        viewTvHomeAddPolicy = null;
        viewTvHomeAddUp.setOnClickListener(null);
        viewTvHomeAddUp = null;
        viewLlMainLocation.setOnClickListener(null);
        viewLlMainLocation = null;
        viewLlMainSearch.setOnClickListener(null);
        viewLlMainSearch = null;
        viewIvMainAddpolicy.setOnClickListener(null);
        viewIvMainAddpolicy = null;

        // Cleared last so that the null check above is what a second call sees.
        this.target = null;
    }
}
