/*
 * Drives the address screen reached from the me tab against a stubbed gateway. Each test registers
 * a canned reply for a service method, acts on the screens with the MineTab helpers, then reads
 * back the body the screen sent for that method and checks the toast or list that follows. The
 * setup stores a user, answers the page request with ten addresses, opens the address entry and
 * waits for all ten rows, so every test starts from that same list.
 */
package com.lanrorel.views.mine.address;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.lanrorel.views.mine.MineTab.click;
import static com.lanrorel.views.mine.MineTab.confirm;
import static com.lanrorel.views.mine.MineTab.count;
import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.views.mine.MineTab.row;
import static com.lanrorel.views.mine.MineTab.tap;
import static com.lanrorel.views.mine.MineTab.text;
import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.mine.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My addresses, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {
    /**
     * Service methods are keyed by this prefix plus the method name; the same key registers an
     * answer and reads back the request.
     */
    private static final String API = "com.dallazo.insurance.api.client.service.AddressService.";

    /**
     * A fresh gateway per test: answer() sets a reply per method key, request(key).data gives the
     * JSON the screen sent, and idleUntil waits on a condition.
     */
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * The address list screen built in setup and shared by every test.
     */
    private MyAddressActivity addresses;

    @Before
    public void openAddresses() throws Exception {
        // a full page, so that the list asks for no next page before it is scrolled
        StringBuilder page = new StringBuilder("{\"result\":[");
        // Ids 1 to 10, and only id 1 is the default; %02d pads the phone's last two digits, so i =
        // 3 gives a number ending in 03.
        for (int i = 1; i <= 10; i++) {
            // The comma goes before every element but the first, which keeps the JSON array valid.
            page.append(i > 1 ? "," : "").append(String.format("{\"id\":%d,\"addressee\":\"收件人%d\",\"phone\":\"138000000%02d\","
                    + "\"region\":\"福建省厦门市思明区\",\"address\":\"湖滨南路%d号\",\"defaultAddress\":%b}", i, i, i, i, i == 1));
        }
        // The page answer is in place before the screen opens, since the wait below depends on the
        // list being filled from it.
        gateway.answer(API + "pageAddress", page + "]}");
        // A stored user makes the me tab entry open its own screen; with none stored, each entry
        // opens the login screen instead.
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"approveAble\":0");
        open(R.id.rl_mine_address);
        // next() checks that the last started screen is the address list and builds it from that
        // intent.
        addresses = next(MyAddressActivity.class);
        // The list fills only after the gateway replies, so the test waits for all ten rows
        // instead of checking at once.
        GatewayRule.idleUntil(() -> count(addresses, R.id.rv_address) == 10);
    }

    @Test
    public void listAddresses() {
        View first = row(addresses, R.id.rv_address, 0);
        assertEquals("收件人1", text(first, R.id.tv_address_name));
        // The row shows region and address joined with no separator.
        assertEquals("福建省厦门市思明区湖滨南路1号", text(first, R.id.tv_address_ads));
        assertEquals("默认地址", text(first, R.id.tv_address_default));
        // The second row, id 2, is not the default, so it offers to become one.
        assertEquals("设为默认", text(row(addresses, R.id.rv_address, 1), R.id.tv_address_default));
    }

    @Test
    public void addAnAddress() throws Exception {
        // The region picker reads this tree from prefs: one province holding one city holding one
        // district.
        SharedPrefsUtils.put(addresses, "area_json", "[{\"name\":\"福建省\",\"code\":\"35\",\"childRen\":[{\"name\":\"厦门市\",\"code\":\"3502\","
                + "\"childRen\":[{\"name\":\"思明区\",\"code\":\"350203\"}]}]}]");
        gateway.answer(API + "addAddress", "{\"id\":3}");
        click(addresses, R.id.tv_address_add);
        AddOrEditAddressActivity add = next(AddOrEditAddressActivity.class);
        type(add, R.id.et_add_edit_name, "王五");
        type(add, R.id.et_add_edit_phone, "13800000003");
        // Saving before a region is chosen is refused with a toast.
        click(add, R.id.tv_include_right);
        assertEquals("请选择所在地区", toast());
        ((Thread) ReflectionHelpers.getField(add, "thread")).join();
        // Submitting the picker without moving it takes the only entry at each level, which yields
        // the joined region checked next.
        click(add, R.id.rl_add_edit_orgin);
        click(add, R.id.btnSubmit);
        assertEquals("福建省厦门市思明区", text(add, R.id.tv_add_edit_orgin));
        type(add, R.id.et_add_edit_address, "莲前路3号");
        click(add, R.id.tv_include_right);

        JSONObject sent = gateway.request(API + "addAddress").data;
        assertEquals("王五", sent.getString("addressee"));
        assertEquals("福建省厦门市思明区", sent.getString("region"));
        assertEquals("莲前路3号", sent.getString("address"));
        // A new address is sent as not default.
        assertFalse(sent.getBooleanValue("defaultAddress"));
        // The screen finishes after the reply; the success toast is read once it has.
        GatewayRule.idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
    }

    @Test
    public void editAnAddress() throws Exception {
        gateway.answer(API + "updateAddress", "{}");
        // Row 1 holds the address with id 2.
        tap(row(addresses, R.id.rv_address, 1).findViewById(R.id.tv_address_edit));
        AddOrEditAddressActivity edit = next(AddOrEditAddressActivity.class);
        // The edit screen is prefilled from the tapped row.
        assertEquals("收件人2", text(edit, R.id.et_add_edit_name));
        type(edit, R.id.et_add_edit_address, "湖滨南路20号");
        click(edit, R.id.tv_include_right);

        JSONObject sent = gateway.request(API + "updateAddress").data;
        assertEquals("2", sent.getString("id"));
        assertEquals("湖滨南路20号", sent.getString("address"));
        // The unchanged region is sent again with the edited address.
        assertEquals("福建省厦门市思明区", sent.getString("region"));
        GatewayRule.idleUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
    }

    @Test
    public void setTheDefaultAddress() throws Exception {
        gateway.answer(API + "setDefaultAddress", "{}");
        tap(row(addresses, R.id.rv_address, 1).findViewById(R.id.iv_address_default));

        // The id is read back as a string, so 2 is compared as "2".
        assertEquals("2", gateway.request(API + "setDefaultAddress").data.getString("id"));
        // The reply arrives later, so the test waits for the toast before checking the rows.
        GatewayRule.idleUntil(() -> "设置成功".equals(toast()));
        assertEquals("默认地址", text(row(addresses, R.id.rv_address, 1), R.id.tv_address_default));
        // The default label moves from the first row to the second.
        assertEquals("设为默认", text(row(addresses, R.id.rv_address, 0), R.id.tv_address_default));
    }

    @Test
    public void deleteAnAddress() throws Exception {
        gateway.answer(API + "deleteAddress", "{}");
        tap(row(addresses, R.id.rv_address, 0).findViewById(R.id.tv_address_delete));
        // Deleting asks first; confirm() taps the sure button of that dialog.
        confirm(addresses);

        assertEquals("1", gateway.request(API + "deleteAddress").data.getString("id"));
        // The list ends with nine rows and the former second address on top, which lacks the
        // default mark since only id 1 had it.
        GatewayRule.idleUntil(() -> count(addresses, R.id.rv_address) == 9);
        assertEquals("收件人2", text(row(addresses, R.id.rv_address, 0), R.id.tv_address_name));
        assertEquals("设为默认", text(row(addresses, R.id.rv_address, 0), R.id.tv_address_default));
    }
}
