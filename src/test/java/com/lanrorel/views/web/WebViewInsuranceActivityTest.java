/*
 * Robolectric test that follows an insurer from InsuranceCompanyActivity into
 * WebViewInsuranceActivity. It then drives the page's webShare JavaScript bridge through
 * WebViewShareActivityTest.js: a hotline call behind a confirm dialog, a branch detail and login.
 * The company answer supplies the actionUrl the page loads and the hotline number the page passes
 * back.
 */
package com.lanrorel.views.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.main.toolbar.insurance.InsuranceCompanyActivity;
import com.lanrorel.views.main.toolbar.insurance.InsurancePointDetailActivity;
import com.lanrorel.views.mine.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanrorel.views.web.WebViewShareActivityTest.js;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewInsuranceActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** An insurer of the company list opens its page; the page's bridge calls the hotline and opens branches and login. */
    @Test
    public void insurerOpensItsPageWhoseBridgeCallsAndOpensScreens() throws Exception {
        // A single insurer, whose actionUrl is the address the page must load.
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.listCompanyDto",
                "{\"result\":[{\"id\":\"1\",\"code\":\"pa\",\"name\":\"平安保险\",\"letter\":\"P\",\"hotLine\":\"95511\",\"actionUrl\":\"http://127.0.0.1/pingan\"}]}");
        Activity companies = Robolectric.buildActivity(InsuranceCompanyActivity.class).setup().get();
        RecyclerView list = companies.findViewById(R.id.swipe_target);
        // the answer's row, not the list's empty view
        GatewayRule.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        list.getChildAt(0).performClick();
        // The page is built from the intent the list fired, so whatever the click put on it
        // reaches the page.
        Intent next = shadowOf(companies).getNextStartedActivity();
        WebViewInsuranceActivity page = Robolectric.buildActivity(WebViewInsuranceActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/pingan", shadowOf(web).getLastLoadedUrl());
        // The object registered under webShare, the one the page's script would call.
        Object bridge = shadowOf(web).getJavascriptInterface("webShare");

        js(bridge, "callPhone", "95511");
        // callPhone asks first; only after btnOk of that dialog is tapped does the tel: intent
        // start.
        Dialog dial = ShadowDialog.getLatestDialog();
        dial.findViewById(R.id.btnOk).performClick();
        assertEquals("tel:95511", shadowOf(page).getNextStartedActivity().getDataString());

        js(bridge, "toInsurancePointDetail", "P1");
        Intent point = shadowOf(page).getNextStartedActivity();
        assertEquals(InsurancePointDetailActivity.class.getName(), point.getComponent().getClassName());
        // The code given to the bridge comes back as the point extra.
        assertEquals("P1", point.getStringExtra("point"));
        js(bridge, "toLogin");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
