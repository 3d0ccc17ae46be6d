/*
 * Drives the emergency contact screens from the me tab against a stubbed gateway: listing, adding
 * with an SMS code, editing, and deleting in a select mode. Setup answers the page request with
 * page(1), stores a user, opens the contacts entry and waits for ten rows. Each test registers
 * replies before the tap that calls them, then reads the sent body back from the gateway by method
 * key.
 */
package com.lanrorel.views.mine.contacts;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.views.mine.login.LoginActivityTest;
import com.lanrorel.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
import static org.junit.Assert.assertTrue;

/** Emergency contacts, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    /**
     * Key prefix of the contact service methods; the SMS method lives under a different prefix.
     */
    private static final String API = "com.dallazo.insurance.api.mtop.EmergencyContactService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private ContactsActivity contacts;

    @Before
    public void openContacts() throws Exception {
        // Ten contacts, ids 1 to 10.
        gateway.answer(API + "pageEmergencyContact", page(1));
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"approveAble\":0");
        open(R.id.rl_mine_contact);
        contacts = next(ContactsActivity.class);
        GatewayRule.idleUntil(() -> count(contacts, R.id.rv_contacts_list) == 10);
    }

    @Test
    public void listContacts() {
        assertEquals("联系人1", text(row(contacts, R.id.rv_contacts_list, 0), R.id.tv_contacts_name));
        // The phone of row 1, id 2, is padded to end in 02.
        assertEquals("13800000002", text(row(contacts, R.id.rv_contacts_list, 1), R.id.tv_contacts_phone));
    }

    @Test
    public void addAContact() throws Exception {
        // The code request goes to another service, answered before the code button is tapped.
        gateway.answer("com.dallazo.insurance.api.mtop.ExtraService.sendSmsForEmergency", "{}");
        gateway.answer(API + "createEmergencyContact", "{}");
        click(contacts, R.id.rl_contacts_add);
        AddContactsActivity add = next(AddContactsActivity.class);
        type(add, R.id.edt_add_contacts_name, "哥哥");
        type(add, R.id.edt_add_contacts_phone, "13800000011");
        click(add, R.id.tv_add_contacts_getcode);
        // The code request carries the phone typed just before it.
        assertEquals("13800000011",
                gateway.request("com.dallazo.insurance.api.mtop.ExtraService.sendSmsForEmergency").data.getString("phone"));
        GatewayRule.idleUntil(() -> "已发送".equals(toast()));
        type(add, R.id.edt_add_contacts_code, "123456");
        // With name, phone and code typed, the add button is enabled.
        assertTrue(add.findViewById(R.id.btn_add_contacts_add).isEnabled());
        click(add, R.id.btn_add_contacts_add);

        JSONObject sent = gateway.request(API + "createEmergencyContact").data;
        assertEquals("哥哥", sent.getString("name"));
        assertEquals("13800000011", sent.getString("phone"));
        // The code is sent under the key sm.
        assertEquals("123456", sent.getString("sm"));
        GatewayRule.idleUntil(add::isFinishing);
        assertEquals("添加成功", toast());
        // Ends the countdown the code button started, using the helper from the login test.
        LoginActivityTest.endCountdown(add);
    }

    @Test
    public void editAContact() throws Exception {
        gateway.answer(API + "updateEmergencyContact", "{}");
        // Tapping a whole row opens the edit screen for that contact.
        tap(row(contacts, R.id.rv_contacts_list, 1));
        EditContactsActivity edit = next(EditContactsActivity.class);
        assertEquals("13800000002", text(edit, R.id.edt_edit_contacts_phone));
        type(edit, R.id.edt_edit_contacts_name, "老爸");
        click(edit, R.id.btn_edit_contacts_add);

        JSONObject sent = gateway.request(API + "updateEmergencyContact").data;
        // Here the id is read as an int, whereas deleting sends a string.
        assertEquals(2, sent.getIntValue("id"));
        assertEquals("老爸", sent.getString("name"));
        GatewayRule.idleUntil(edit::isFinishing);
        assertEquals("修改成功", toast());
    }

    @Test
    public void deleteAContact() throws Exception {
        gateway.answer(API + "deleteEmergencyContact", "{}");
        // The title action switches the list into delete mode; pressing the add row there with
        // nothing chosen gives a toast.
        click(contacts, R.id.tv_include_right);
        click(contacts, R.id.rl_contacts_add);
        assertEquals("请选择联系人", toast());
        // Chooses the first contact, id 1.
        tap(row(contacts, R.id.rv_contacts_list, 0).findViewById(R.id.iv_contacts_choose));
        click(contacts, R.id.rl_contacts_add);
        // The reload answer is swapped before confirming: page(2) holds ids 2 to 10, the nine rows
        // expected after the delete.
        gateway.answer(API + "pageEmergencyContact", page(2));
        confirm(contacts);

        // Chosen ids go as a comma-ended string, so the single id 1 gives "1,".
        assertEquals("1,", gateway.request(API + "deleteEmergencyContact").data.getString("id"));
        GatewayRule.idleUntil(() -> count(contacts, R.id.rv_contacts_list) == 9);
        assertEquals("联系人2", text(row(contacts, R.id.rv_contacts_list, 0), R.id.tv_contacts_name));
        // the screen leaves delete mode
        assertEquals("编辑", text(contacts, R.id.tv_include_right));
        // The add row gets its add label back once delete mode ends.
        assertEquals("添加紧急联系人", text(contacts, R.id.tv_contacts_addordelete));
    }

    /** A full page of contacts from the given one on, so that the list asks for no next page before it is scrolled. */
    private static String page(int from) {
        // from = 1 gives ten contacts and from = 2 gives nine, always ending at id 10.
        StringBuilder page = new StringBuilder("{\"result\":[");
        for (int i = from; i <= 10; i++) {
            // The comma is placed before each element after the page's first one, i > from, so the
            // array stays valid whatever from is.
            page.append(i > from ? "," : "").append(String.format(
                    "{\"id\":%d,\"userId\":%d,\"name\":\"联系人%d\",\"phone\":\"138000000%02d\"}", i, 20 + i, i, i));
        }
        return page + "]}";
    }
}
