/*
 * Checks the insurance company directory reached from the home toolbar. An answered listCompanyDto
 * call fills the list. The test then opens a company's hotline dialog and closes it, and tapping
 * the row opens the company's web page. The HomeToolbar helpers give the launch intent for a
 * toolbar action name, a list row by position, and the text of a child view.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.web.WebViewInsuranceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanrorel.views.main.HomeToolbar.open;
import static com.lanrorel.views.main.HomeToolbar.row;
import static com.lanrorel.views.main.HomeToolbar.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceCompanyActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** From the home toolbar: the companies by letter, each with its hotline; a company opens its page. */
    @Test
    public void listTheCompanies() throws Exception {
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.listCompanyDto", "{\"result\":["
                + "{\"code\":\"PICC\",\"name\":\"中国人民财产保险\",\"shortName\":\"人保财险\",\"letter\":\"R\",\"hotLine\":\"95518\",\"actionUrl\":\"http://127.0.0.1/picc\"},"
                + "{\"code\":\"PA\",\"name\":\"平安保险\",\"shortName\":\"平安\",\"letter\":\"P\",\"hotLine\":\"95511\",\"actionUrl\":\"http://127.0.0.1/pa\"}]}");
        // The launch intent is built from the action name, the same way the home toolbar entry
        // would start the screen.
        Intent intent = open(gateway, "main.toolbar.insurance.InsuranceCompanyActivity");
        InsuranceCompanyActivity screen = Robolectric.buildActivity(InsuranceCompanyActivity.class, intent).setup().get();
        // The answer lists 人保财险 (letter R) before 平安 (P), yet 平安 is row 0 and 人保财险 row 1. The
        // screen orders rows by letter, not by server order.
        View second = row(screen, R.id.swipe_target, 1);
        assertEquals("人保财险", text(second, R.id.tv_company_name));
        assertEquals("平安", text(row(screen, R.id.swipe_target, 0), R.id.tv_company_name));

        second.findViewById(R.id.ll_compang_tel).performClick();
        // The latest shadow dialog is the one the hotline area of row 1 just opened, so its number
        // must be that company's hotLine.
        Dialog tel = ShadowDialog.getLatestDialog();
        assertEquals("95518", text(tel.getWindow().getDecorView(), R.id.tv_phone));
        // The dialog is closed with cancel before the row tap, so the next started activity read
        // below comes from the row itself.
        tel.findViewById(R.id.btncancle).performClick();

        second.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewInsuranceActivity.class.getName(), page.getComponent().getClassName());
        // The url extra equals the R company's actionUrl, which ties row 1 to that entry.
        assertEquals("http://127.0.0.1/picc", page.getStringExtra("url"));
    }
}
