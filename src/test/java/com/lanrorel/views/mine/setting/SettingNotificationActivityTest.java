/*
 * Opens notification settings from the Mine tab with the stored setting answered as 3. It waits
 * until switch 2 shows open, then turns it off. The test checks the update request, the closed
 * icon, the toast, and that switch 1 stays open.
 */
package com.lanrorel.views.mine.setting;

import android.widget.ImageView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.views.mine.MineTab.click;
import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** New-message notifications, from the me tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingNotificationActivityTest {
    /**
     * A service prefix; each call appends its method name to it.
     */
    private static final String API = "com.dallazo.insurance.api.mtop.UpdateUserService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void switchANotificationOff() throws Exception {
        // With a stored value of 3, the screen is expected to show switches 1 and 2 as open.
        gateway.answer(API + "getMessageNotify", "{\"result\":3}");
        gateway.answer(API + "updateMessageNotify", "{\"result\":true}");
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"approveAble\":0");
        open(R.id.iv_mine_setup);
        click(next(SettingActivity.class), R.id.rl_setting_notification);
        SettingNotificationActivity notification = next(SettingNotificationActivity.class);
        // Icons are set only after the asynchronous answer, so poll before tapping.
        GatewayRule.idleUntil(() -> icon(notification, R.id.iv_setting_notify2) == R.drawable.button_open);
        click(notification, R.id.iv_setting_notify2);

        // Turning switch 2 off sends `type` 1.
        assertEquals(1, gateway.request(API + "updateMessageNotify").data.getIntValue("type"));
        GatewayRule.idleUntil(() -> icon(notification, R.id.iv_setting_notify2) == R.drawable.button_close);
        assertEquals("设置成功", toast());
        assertEquals(R.drawable.button_open, icon(notification, R.id.iv_setting_notify1));
    }

    /**
     * Uses the Robolectric shadow to return the resource id that the ImageView's drawable was
     * created from, so icons can be compared with `R.drawable` constants.
     */
    private static int icon(SettingNotificationActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
