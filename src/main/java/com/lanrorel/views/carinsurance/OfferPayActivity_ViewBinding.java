/*
 * Binds views from a layout into fields of an OfferPayActivity, and routes clicks on five of those
 * views to the activity's single onViewClicked(View) handler. The constructor runs once against
 * the inflated root view. It looks up each id, checks the view's type and stores it on the target.
 * For each clickable view it also keeps the raw View in a private field here. unbind() reverses
 * this: it nulls every target field, detaches the five listeners through the private fields and
 * clears target, so it can succeed only once per binding.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

/**
 * The type parameter lets any subclass of OfferPayActivity be bound by the same code. target stays
 * set from construction until unbind, and a null target marks the binding as cleared.
 */
public class OfferPayActivity_ViewBinding<T extends OfferPayActivity> implements Unbinder {
    protected T target;

    /**
     * These are private references to the five clickable views. unbind needs them to remove
     * listeners, because by then the matching target fields have already been set to null.
     */
    private View ivIncludeBackView;
    private View offerPayNotAddressView;
    private View offerPayAddressLyView;
    private View offerPayCarInfoLyView;
    private View offerPayGoPayView;

    /**
     * This constructor must run on the UI thread. It throws if any listed id is missing from
     * source or holds a view of the wrong class, and the quoted description names the field in the
     * message, so every id here must exist in the layout.
     */
    @UiThread
    public OfferPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The untyped findRequiredView is used for clickable views because the plain View is
        // needed three ways: for the cast field, for the listener and for the private reference.
        view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
        target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
        ivIncludeBackView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession. The
        // anonymous class captures target, so it keeps the activity reachable until unbind removes
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share this handler, which receives the clicked view so
                // it can tell them apart by id.
                target.onViewClicked(v);
            }
        });
        // Views that take no clicks are looked up and cast in one call and need no private
        // reference.
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.offer_pay_not_address, "field 'offerPayNotAddress' and method 'onViewClicked'");
        target.offerPayNotAddress = Utils.castView(view, R.id.offer_pay_not_address, "field 'offerPayNotAddress'", TextView.class);
        offerPayNotAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.offerPayName = Utils.findRequiredViewAsType(source, R.id.offer_pay_name, "field 'offerPayName'", TextView.class);
        target.offerPayPhone = Utils.findRequiredViewAsType(source, R.id.offer_pay_phone, "field 'offerPayPhone'", TextView.class);
        target.offerPayAddress = Utils.findRequiredViewAsType(source, R.id.offer_pay_address, "field 'offerPayAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.offer_pay_address_ly, "field 'offerPayAddressLy' and method 'onViewClicked'");
        target.offerPayAddressLy = Utils.castView(view, R.id.offer_pay_address_ly, "field 'offerPayAddressLy'", LinearLayout.class);
        offerPayAddressLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.offerPayCarNumber = Utils.findRequiredViewAsType(source, R.id.offer_pay_car_number, "field 'offerPayCarNumber'", TextView.class);
        target.offerPayCarName = Utils.findRequiredViewAsType(source, R.id.offer_pay_car_name, "field 'offerPayCarName'", TextView.class);
        target.offerPayCarLongNumber = Utils.findRequiredViewAsType(source, R.id.offer_pay_car_long_number, "field 'offerPayCarLongNumber'", TextView.class);
        target.offerPayCarShotNumber = Utils.findRequiredViewAsType(source, R.id.offer_pay_car_shot_number, "field 'offerPayCarShotNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.offer_pay_car_info_ly, "field 'offerPayCarInfoLy' and method 'onViewClicked'");
        target.offerPayCarInfoLy = Utils.castView(view, R.id.offer_pay_car_info_ly, "field 'offerPayCarInfoLy'", LinearLayout.class);
        offerPayCarInfoLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.offerPayCompanyImg = Utils.findRequiredViewAsType(source, R.id.offer_pay_company_img, "field 'offerPayCompanyImg'", ImageView.class);
        target.offerPayCompanyName = Utils.findRequiredViewAsType(source, R.id.offer_pay_company_name, "field 'offerPayCompanyName'", TextView.class);
        target.offerPayJqOneLy = Utils.findRequiredViewAsType(source, R.id.offer_pay_jq_one_ly, "field 'offerPayJqOneLy'", LinearLayout.class);
        target.offerPayJqTwoLy = Utils.findRequiredViewAsType(source, R.id.offer_pay_jq_two_ly, "field 'offerPayJqTwoLy'", LinearLayout.class);
        target.offerPayRv = Utils.findRequiredViewAsType(source, R.id.offer_pay_rv, "field 'offerPayRv'", RecyclerView.class);
        target.offerPayNotFeeLy = Utils.findRequiredViewAsType(source, R.id.offer_pay_not_fee_ly, "field 'offerPayNotFeeLy'", LinearLayout.class);
        target.offerPayPersonName = Utils.findRequiredViewAsType(source, R.id.offer_pay_person_name, "field 'offerPayPersonName'", TextView.class);
        target.offerPayPersonIdCard = Utils.findRequiredViewAsType(source, R.id.offer_pay_person_id_card, "field 'offerPayPersonIdCard'", TextView.class);
        target.offerPayPersonPhone = Utils.findRequiredViewAsType(source, R.id.offer_pay_person_phone, "field 'offerPayPersonPhone'", TextView.class);
        target.offerPayMoney = Utils.findRequiredViewAsType(source, R.id.offer_pay_money, "field 'offerPayMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.offer_pay_go_pay, "field 'offerPayGoPay' and method 'onViewClicked'");
        target.offerPayGoPay = Utils.castView(view, R.id.offer_pay_go_pay, "field 'offerPayGoPay'", TextView.class);
        offerPayGoPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.offerPaySv = Utils.findRequiredViewAsType(source, R.id.offer_pay_sv, "field 'offerPaySv'", NestedScrollView.class);
        target.offerPayGoPayLy = Utils.findRequiredViewAsType(source, R.id.offer_pay_go_pay_ly, "field 'offerPayGoPayLy'", LinearLayout.class);
        target.offerPayJqLy = Utils.findRequiredViewAsType(source, R.id.offer_pay_jq_ly, "field 'offerPayJqLy'", LinearLayout.class);
        target.offerPayJqTv = Utils.findRequiredViewAsType(source, R.id.offer_pay_jq_tv, "field 'offerPayJqTv'", TextView.class);
        target.offerPayShopTv = Utils.findRequiredViewAsType(source, R.id.offer_pay_shop_tv, "field 'offerPayShopTv'", TextView.class);
        target.offerConfirmJqMoneyOne = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_money_one, "field 'offerConfirmJqMoneyOne'", TextView.class);
        target.offerConfirmJqMoneyTwo = Utils.findRequiredViewAsType(source, R.id.offer_confirm_jq_money_two, "field 'offerConfirmJqMoneyTwo'", TextView.class);
        target.idCardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idCardFront'", ImageView.class);
        target.idCardReverse = Utils.findRequiredViewAsType(source, R.id.id_card_reverse, "field 'idCardReverse'", ImageView.class);
        target.drivingImg = Utils.findRequiredViewAsType(source, R.id.driving_img, "field 'drivingImg'", ImageView.class);
        target.idCardAndDrivingLy = Utils.findRequiredViewAsType(source, R.id.id_card_and_driving_ly, "field 'idCardAndDrivingLy'", LinearLayout.class);
    }

    /**
     * A subclass that overrides unbind must still call this one, or the listeners and target
     * fields stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, rather than with a null pointer later on the private view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields lets the activity stop holding its views once unbound. Any later
        // access from the activity will see null.
        target.ivIncludeBack = null;
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.offerPayNotAddress = null;
        target.offerPayName = null;
        target.offerPayPhone = null;
        target.offerPayAddress = null;
        target.offerPayAddressLy = null;
        target.offerPayCarNumber = null;
        target.offerPayCarName = null;
        target.offerPayCarLongNumber = null;
        target.offerPayCarShotNumber = null;
        target.offerPayCarInfoLy = null;
        target.offerPayCompanyImg = null;
        target.offerPayCompanyName = null;
        target.offerPayJqOneLy = null;
        target.offerPayJqTwoLy = null;
        target.offerPayRv = null;
        target.offerPayNotFeeLy = null;
        target.offerPayPersonName = null;
        target.offerPayPersonIdCard = null;
        target.offerPayPersonPhone = null;
        target.offerPayMoney = null;
        target.offerPayGoPay = null;
        target.offerPaySv = null;
        target.offerPayGoPayLy = null;
        target.offerPayJqLy = null;
        target.offerPayJqTv = null;
        target.offerPayShopTv = null;
        target.offerConfirmJqMoneyOne = null;
        target.offerConfirmJqMoneyTwo = null;
        target.idCardFront = null;
        target.idCardReverse = null;
        target.drivingImg = null;
        target.idCardAndDrivingLy = null;

        // Listeners are removed too because each one still references target. Without this, a view
        // that outlives the binding would keep calling onViewClicked on a finished activity.
        ivIncludeBackView.setOnClickListener(null);
        ivIncludeBackView = null;
        offerPayNotAddressView.setOnClickListener(null);
        offerPayNotAddressView = null;
        offerPayAddressLyView.setOnClickListener(null);
        offerPayAddressLyView = null;
        offerPayCarInfoLyView.setOnClickListener(null);
        offerPayCarInfoLyView = null;
        offerPayGoPayView.setOnClickListener(null);
        offerPayGoPayView = null;

        // This is cleared last so that a repeated unbind hits the guard above.
        this.target = null;
    }
}
