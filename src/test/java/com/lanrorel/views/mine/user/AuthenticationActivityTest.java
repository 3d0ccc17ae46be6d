/*
 * Covers real-name authentication from the Mine tab. The `approveAble` value in the logged-in user
 * picks the screen: 0 opens the form and 4 opens the fail screen. A successful submission flips
 * Mine's status, and later clicks on that row go to the success screen. A malformed ID number is
 * refused on the screen with no request, while the server's refusal is shown in a confirmation
 * dialog. The bank card scan launches the camera, uploads the photo written to the camera's output
 * file, and fills the card number from the answer.
 */
package com.lanrorel.views.mine.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.view.MakeSureDialog;
import com.lanrorel.views.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.lanrorel.views.mine.MineTab.back;
import static com.lanrorel.views.mine.MineTab.click;
import static com.lanrorel.views.mine.MineTab.login;
import static com.lanrorel.views.mine.MineTab.next;
import static com.lanrorel.views.mine.MineTab.open;
import static com.lanrorel.views.mine.MineTab.text;
import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.mine.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication (name, ID card and bank card), from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private static final String API = "com.dallazo.insurance.api.mtop.ExtraService.";
    /**
     * Ends just after `approveAble:`, so each test appends the state it needs.
     */
    private static final String USER = "\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"approveAble\":";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    @Test
    public void authenticateUpToTheSuccessScreen() throws Exception {
        // State 0 shows 未认证 and leads straight to the form.
        login(USER + "0");
        MainActivity main = open(R.id.rl_mine_confirm);
        assertEquals("未认证", text(main, R.id.tv_mine_staus));
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        gateway.answer(API + "realNameAuthen", "{\"state\":true}");
        fill(auth, "11010519491231002X");
        click(auth, R.id.btn_auth_confirm);

        JSONObject sent = gateway.request(API + "realNameAuthen").data;
        // The form sends the user's `id` as the string "5", not `userId` 7.
        assertEquals("5", sent.getString("id"));
        assertEquals("6222000011112222", sent.getString("bankCard"));
        assertEquals("11010519491231002X", sent.getString("idCard"));
        assertEquals("王小明", sent.getString("realName"));
        GatewayRule.idleUntil(auth::isFinishing);
        assertEquals("认证成功", toast());
        // Returning to the main screen must refresh the status to 已认证.
        back(main);
        assertEquals("已认证", text(main, R.id.tv_mine_staus));
        // Once authenticated, the same row leads to the success screen instead of the form.
        click(main, R.id.rl_mine_confirm);
        assertEquals("认证成功", text(next(AuthenticationSuccessActivity.class), R.id.tv_include_title));
    }

    /** A wrong ID number is refused on the screen; the server's refusal comes as a dialog. */
    @Test
    public void refusedAuthentications() throws Exception {
        // State 4 opens the fail screen, whose button leads to the form.
        login(USER + "4");
        open(R.id.rl_mine_confirm);
        click(next(AuthenticaltionFailActivity.class), R.id.btn_fail);
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        gateway.answer(API + "realNameAuthen", "{\"state\":false,\"title\":\"认证失败\",\"content\":\"姓名与身份证号不符\"}");
        // An ID ending in 1 is refused by the screen itself. The toast appears and no request is
        // recorded.
        fill(auth, "110105194912310021");
        click(auth, R.id.btn_auth_confirm);
        assertEquals("请正确输入身份证号", toast());
        assertNull(gateway.server.lastRequest(API + "realNameAuthen"));
        // Only the ID is retyped; the bank card and name from `fill` stay.
        type(auth, R.id.et_auth_id, "11010519491231002X");
        click(auth, R.id.btn_auth_confirm);

        gateway.request(API + "realNameAuthen");
        // The dialog fragment's view is created after the asynchronous answer, so poll until it
        // exists.
        GatewayRule.idleUntil(() -> dialog(auth) != null);
        // The answer's `title` lands in `tv_dialog_content` and its `content` lands in
        // `tv_dialog_text`.
        assertEquals("认证失败", text(dialog(auth).getView(), R.id.tv_dialog_content));
        assertEquals("姓名与身份证号不符", text(dialog(auth).getView(), R.id.tv_dialog_text));
        assertFalse(auth.isFinishing());
    }

    /** The bank card scan opens the camera; a photo it returns is uploaded and read. */
    @Test
    public void scanTheBankCard() throws Exception {
        login(USER + "0");
        open(R.id.rl_mine_confirm);
        AuthenticationActivity auth = next(AuthenticationActivity.class);
        // With both permissions granted, the scan goes straight to the camera.
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The card number is answered with spaces. The field must show it with the spaces removed.
        gateway.answer(API + "getBankNum", "{\"result\":\"6222 0000 3333 4444\"}");
        click(auth, R.id.iv_auth_bank_scan);

        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen names the camera's output file through `EXTRA_OUTPUT`. The test writes the
        // decoded Base64 bytes to that path.
        File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // The result carries no data intent, so the screen must read the photo from the file it
        // named.
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, null);

        String picture = gateway.request(API + "getBankNum").data.getString("bankPic");
        // The photo is sent as an uploaded file URL, which contains /files/.
        assertEquals(true, picture.contains("/files/"));
        GatewayRule.idleUntil(() -> "6222000033334444".equals(text(auth, R.id.et_auth_bank)));
    }

    /**
     * Types a fixed bank card and name plus the given ID number. These are the values the success
     * test checks in the request.
     */
    private static void fill(AuthenticationActivity auth, String idCard) {
        type(auth, R.id.et_auth_bank, "6222000011112222");
        type(auth, R.id.et_auth_name, "王小明");
        type(auth, R.id.et_auth_id, idCard);
    }

    /**
     * Returns the first `MakeSureDialog` in the support fragment manager whose view exists, or
     * null if none is shown yet. Callers poll on that null.
     */
    private static Fragment dialog(AuthenticationActivity auth) {
        for (Fragment fragment : auth.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MakeSureDialog && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}
