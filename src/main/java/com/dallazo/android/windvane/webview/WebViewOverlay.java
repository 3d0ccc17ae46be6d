/*
 * Manages views stacked over a WebView: a waiting view, an error view and an optional navigation
 * bar. The waiting and error views are added to the WebView's current parent; if the WebView has
 * no parent yet, the view is stored but never attached. Both are created on first show and start
 * GONE; show brings them to the front and makes them visible, and hide sets them GONE. The waiting
 * view does nothing until enableWaiting is called.
 */
package com.dallazo.android.windvane.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dallazo.android.windvane.view.AbstractNaviBar;
import com.dallazo.android.windvane.view.WebErrorView;
import com.dallazo.android.windvane.view.WebWaitingView;

/**
 * this class is used for managing webview overlays, includes navi bar
 */
public class WebViewOverlay {

    private View webView;

    private Context context;

    private View waitingView;

    private View errorView;

    private AbstractNaviBar naviBar = null;

    /**
     * Off by default. showWaiting and hideWaiting do nothing until enableWaiting sets this, and
     * nothing in this class clears it again.
     */
    private boolean waitingEnabled = false;

    public WebViewOverlay(Context context, View webView) {
        this.context = context;
        this.webView = webView;
    }

    public void enableWaiting() {
        this.waitingEnabled = true;
    }

    public void showWaiting() {
        if (!waitingEnabled){
            // disable waiting view by default
            return;
        }
        if (waitingView == null ) {
            waitingView = new WebWaitingView(context);
            // setWaitingView hides the new view and attaches it; the lines below then show it.
            setWaitingView(waitingView);
        }

        waitingView.bringToFront();
        if ( waitingView.getVisibility() != View.VISIBLE) {
            waitingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWaiting() {
        if (!waitingEnabled){
            // disable waiting view by default
            return;
        }
        if ( waitingView != null && waitingView.getVisibility() != View.GONE) {
            waitingView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the waiting view, starts it hidden and adds it to the WebView's parent with
     * fill-parent, horizontally centred params; null is ignored.
     */
    public void setWaitingView(View view) {
        if (view == null)
            return;
        waitingView = view;
        waitingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        ViewParent vp = webView.getParent();
        if (vp != null)
            ((ViewGroup) vp).addView(waitingView, params);
    }

    public void showError() {
        if (errorView == null) {
            errorView = new WebErrorView(context);
            setErrorView(errorView);
        }
        errorView.bringToFront();
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        if (errorView != null && errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the waiting view, the error view uses the WebView's own layout params when it has
     * them, so it covers the same area. A CENTER_HORIZONTAL rule is added only when those params
     * are RelativeLayout ones.
     */
    public void setErrorView(View view) {
        if (view == null) {
            return;
        }
        errorView = view;
        errorView.setVisibility(View.GONE);
        android.view.ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        }
        ViewParent vp = webView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).addView(errorView, params);
        }
    }

    /**
     * On the first call this creates and attaches a default error view but leaves it hidden,
     * unlike showError.
     */
    public View getErrorView() {
        if (errorView == null) {
            setErrorView(new WebErrorView(context));
        }
        return errorView;
    }

    /**
     * Hides and drops any previous bar, so passing null just clears it; the new bar's visibility
     * is left as it is.
     */
    public void setNaviBar(AbstractNaviBar naviBar){
        if(this.naviBar != null){
            this.naviBar.setVisibility(View.GONE);
            this.naviBar = null;
        }

        if(naviBar != null){
            this.naviBar = naviBar;
        }
    }

    /**
     * reset naviBar state
     */
    public void resetNaviBar(){
        if(naviBar != null){
            naviBar.resetState();
        }
    }

    public void hideNaviBar() {
        if ( naviBar != null && naviBar.getVisibility() != View.GONE) {
            naviBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only state 1 calls startLoading; any other value does nothing.
     */
    public void startNaviLoading(int state){
        if(naviBar != null && state == 1){
            naviBar.startLoading();
        }
    }
}
