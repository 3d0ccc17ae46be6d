/*
 * Follows the refuel insurance purchase from the find tab's entry through the tier choice and
 * holder details to the payment screen, and checks that an incomplete holder is refused. Screens
 * are built in turn from the intents the app starts, which next() waits for.
 */
package com.lanrorel.views.refuelinsurance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.click;
import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefuelInsuranceActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The find tab's entry links the screen by class name; a tier and the holder lead to the payment screen. */
    @Test
    public void buyRefuelInsuranceUpToPayment() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", "{\"features\":{\"userInfo\":{\"id\":1,\"approveAble\":2}}}");
        // The one toolbar entry names the refuel screen by a partial class path in actionUrl.
        gateway.answer("com.dallazo.insurance.operation.client.service.ToolbarService.bannerAndTopbarList",
                "{\"toolbarList\":[{\"title\":\"加油保\",\"pictureUrl\":\"\",\"actionUrl\":\"refuelinsurance.RefuelInsuranceActivity\"}]}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_find));
        RecyclerView entries = main.findViewById(R.id.rv_main_gv);
        // Waits until the adapter holds exactly the answered entry before clicking it.
        GatewayRule.idleUntil(() -> entries.getAdapter().getItemCount() == 1);
        click(row(entries, 0));

        RefuelInsuranceActivity refuel = Robolectric.buildActivity(RefuelInsuranceActivity.class, next()).setup().get();
        click(row(refuel.findViewById(R.id.rv_refuel_type), 1));
        // Tier row 1 sets the amount to 70.00.
        assertEquals("70.00", refuel.tvRefuelMoney.getText().toString());
        fill(refuel, "赵六", "350200199001010000", "a@b.cn");
        click(refuel.findViewById(R.id.btn_refuel_confirm));

        Intent payIntent = next();
        // Confirm passes the shown amount as the money extra, and the payment screen appends the
        // currency suffix.
        assertEquals("70.00", payIntent.getStringExtra("money"));
        Activity pay = Robolectric.buildActivity(RefuelPayActivity.class, payIntent).setup().get();
        assertEquals("70.00元", ((TextView) pay.findViewById(R.id.tv_refuel_pay_money)).getText().toString());
    }

    /** Each holder field is required: an empty email is refused like an empty name. */
    @Test
    public void anEmptyHolderFieldIsRefused() {
        RefuelInsuranceActivity refuel = Robolectric.buildActivity(RefuelInsuranceActivity.class).setup().get();
        // Only the email is empty, which is enough to refuse.
        fill(refuel, "赵六", "350200199001010000", "");
        click(refuel.findViewById(R.id.btn_refuel_confirm));
        // The warning is a dialog fragment, the first in the support fragment manager.
        DialogFragment dialog = (DialogFragment) refuel.getSupportFragmentManager().getFragments().get(0);
        assertEquals("投保人信息不能为空", ((TextView) dialog.getView().findViewById(R.id.tv_dialog_content)).getText().toString());
        // No activity was started, so the flow stopped at the warning.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void fill(Activity refuel, String name, String id, String email) {
        ((EditText) refuel.findViewById(R.id.edt_refuel_name)).setText(name);
        ((EditText) refuel.findViewById(R.id.edt_refuel_id)).setText(id);
        ((EditText) refuel.findViewById(R.id.edt_refuel_email)).setText(email);
    }

    private Intent next() {
        Intent[] next = new Intent[1];
        // Idles until a started activity is recorded. The intent is kept in the array because
        // getNextStartedActivity removes it from Robolectric's queue.
        GatewayRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
