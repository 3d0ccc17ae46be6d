/*
 * Base fragment that inflates the layout a subclass returns, binds its views with ButterKnife,
 * then calls initView, initData and setListener in that fixed order. Because of that order,
 * initData can rely on bound views, and setListener can use objects set up in the two steps before
 * it. The host activity is kept as a BaseActivity for loading dialogs and toasts. Permission
 * results are passed on to PermissionGen.
 */
package com.lanrorel.views.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Fragment 基类：子类给出布局，依次 initView、initData、setListener
 */
public abstract class BaseSimpleFragment extends Fragment {

    protected BaseActivity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to an activity that is
        // not a BaseActivity. showLoading, dismissLoading and the message variant all depend on
        // this field.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so subclasses already see their view fields there. The
        // unbinder is kept so onDestroyView can release those bindings.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are cleared, so code that runs after the view is
        // destroyed must not touch them.
        unbinder.unbind();
    }

    /**
     * 权限申请的结果交给 PermissionGen，由它调用 @PermissionSuccess / @PermissionFail 方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showLoading(String message) {
        // This goes straight to the host activity, so it needs the fragment to have been attached
        // first.
        mActivity.showLoading(message);
    }

    public void dismissLoading() {
        mActivity.dismissLoading();
    }

    /**
     * Closes the loading dialog and shows the message, unless the answer came after the fragment
     * left its activity.
     */
    protected void dismissLoading(int messageId) {
        // getResources needs the fragment to be attached to its activity, so a late network answer
        // is dropped here instead of being shown.
        if (mActivity != null && isAdded()) {
            dismissLoading();
            mActivity.toast(getResources().getString(messageId));
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setListener();
}
