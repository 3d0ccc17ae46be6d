/*
 * Tests both ways of adding a policy, by photo and by typed form, under Robolectric with a
 * scripted gateway. Each activity is built from the intent the previous screen started. Results
 * from the picker and company screens are handed back with receiveResult, because Robolectric does
 * not pass results between activities built separately. Each test checks what reached the parse or
 * manual-add method, or that nothing did, and which screens finish.
 */
package com.lanrorel.views.policy.addpolicy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.main.toolbar.insurance.InsuranceCompanyActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import gateway.GatewayServer;

import static com.lanrorel.views.policy.PolicyFragmentTest.idle;
import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPolicyActivityTest {
    /**
     * Gateway method names for photo parsing, manual adding and the company list; scripted answers
     * and recorded requests are keyed by them.
     */
    static final String PHOTO = "com.dallazo.insurance.api.policy.service.PolicyParseService.photographParse";
    static final String INPUT = "com.dallazo.insurance.api.policy.service.PolicyService.manualAddPolicy";
    static final String COMPANIES = "com.dallazo.insurance.operation.client.service.CompanyService.listEnabledCompanyDto";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A photo picked from the device is uploaded, the policy is sent for parsing, and its progress opens. */
    @Test
    public void addsAPolicyByPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A 200 by 300 PNG in the public picture folder gives the picker grid an image at position
        // 0.
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "policy.png"))) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        gateway.answer(PHOTO, "{\"result\":true}");
        Activity add = Robolectric.buildActivity(AddPolicyActivity.class).setup().get();
        add.findViewById(R.id.rl_add_policy_photo).performClick();
        // The add screen only starts the photo screen, so the test builds that activity from the
        // recorded intent.
        Activity photo = Robolectric.buildActivity(PhotoPolicyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        photo.findViewById(R.id.iv_photo_policy_camera).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView cells = grid.findViewById(R.id.imagepicker_gridview);
        // Picking cell 0 and pressing OK sets the picker's result, which is passed to the photo
        // screen by hand below.
        cells.performItemClick(null, 0, 0);
        grid.findViewById(R.id.imagepicker_btn_ok).performClick();
        shadowOf(photo).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        idle();
        // The submit button is visible only after an image has been returned.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.btn_photo_policy_submit).getVisibility());

        photo.findViewById(R.id.btn_photo_policy_submit).performClick();
        // The parse request carries the addresses of the files uploaded to the local test server,
        // and the upload itself is recorded under its own name.
        String urls = gateway.request(PHOTO).data.getString("imageUrls");
        assertTrue(urls, urls.startsWith("http://127.0.0.1:") && urls.contains("/files/"));
        assertTrue(gateway.server.lastRequest("upload") != null);
        // Success finishes the photo screen, starts the progress screen and finishes the add
        // screen.
        GatewayRule.idleUntil(() -> photo.isFinishing());
        assertEquals(PolicyProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    /** Typing a policy in: an empty required field is refused with a prompt and nothing is sent; a full form is sent. */
    @Test
    public void addsAPolicyByTypingItInAndRefusesAnEmptyRequiredField() throws Exception {
        SharedPrefsUtils.put(app, "policy_type", "{\"result\":[{\"code\":\"a\",\"name\":\"医疗\"},{\"code\":\"b\",\"name\":\"意外\"}]}");
        // The chosen company's name and hotLine are later sent as companyName and
        // companyTelephone.
        gateway.answer(COMPANIES, "{\"result\":[{\"name\":\"平安\",\"letter\":\"P\",\"hotLine\":\"95511\"}]}");
        gateway.answer(INPUT, "{\"result\":true}");
        Activity add = Robolectric.buildActivity(AddPolicyActivity.class).setup().get();
        add.findViewById(R.id.rl_add_policy_input).performClick();
        Activity input = Robolectric.buildActivity(InputPolicyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // Next on an empty form stops at the first missing field, the company, and shows a toast.
        input.findViewById(R.id.btn_input_policy_next).performClick();
        assertEquals("请选择保险公司", toast());
        idle();
        input.findViewById(R.id.rl_input_company).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        Activity companies = Robolectric.buildActivity(InsuranceCompanyActivity.class, choose).setup().get();
        RecyclerView list = companies.findViewById(R.id.swipe_target);
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The company screen's result fills the company text on the form.
        shadowOf(input).receiveResult(choose, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("平安", ((TextView) input.findViewById(R.id.tv_input_company)).getText().toString());

        idle();
        input.findViewById(R.id.btn_input_policy_next).performClick();
        // With a company set, the next missing field reported is the policy number.
        assertEquals("请输入保单号", toast());
        ((InputLayout) input.findViewById(R.id.il_add_pro_orderno)).getEditText().setText("P-002");
        ((InputLayout) input.findViewById(R.id.il_add_pro_name)).getEditText().setText("安心医疗险");
        ((InputLayout) input.findViewById(R.id.il_add_pro_name1)).getEditText().setText("张三");
        idle();
        input.findViewById(R.id.rl_input_startime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 is the first month; confirming sets the
        // value later sent as validStartDate.
        date.updateDate(2024, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView types = input.findViewById(R.id.rv_input);
        idle();
        // Row 1 of the type list is the second stored type, code b.
        types.getChildAt(1).performClick();
        // None of the refused clicks sent a manual-add request.
        assertNull(gateway.server.lastRequest(INPUT));
        idle();
        input.findViewById(R.id.btn_input_policy_next).performClick();

        // The sent fields come from the form: policy number as policyNum, the third input as
        // hname, the chosen type codes as policyTypes.
        GatewayServer.Request sent = gateway.request(INPUT);
        assertEquals("平安", sent.data.getString("companyName"));
        assertEquals("95511", sent.data.getString("companyTelephone"));
        assertEquals("P-002", sent.data.getString("policyNum"));
        assertEquals("2024-01-01", sent.data.getString("validStartDate"));
        assertEquals("张三", sent.data.getString("hname"));
        assertEquals("b", sent.data.getString("policyTypes"));
        GatewayRule.idleUntil(() -> input.isFinishing());
        assertTrue(toasted("保单添加成功")); // a late answer to another request may toast after it
        assertTrue(add.isFinishing());
    }

    /** A failed upload shows its message and gives the submit button back; no policy is sent. */
    @Test
    public void aFailedUploadShowsItsMessageAndSendsNoPolicy() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picture is put in the cache folder and handed over directly, so no picker grid or
        // public folder is needed.
        File picture = new File(app.getCacheDir(), "policy.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the upload is answered, with an error; no parse answer is scripted because none
        // should be requested.
        gateway.answer("upload", "{\"ret\":[\"FAIL_SYS_UPLOAD::上传失败\"]}");
        Activity photo = Robolectric.buildActivity(PhotoPolicyActivity.class,
                new Intent(app, PhotoPolicyActivity.class).putExtra("isMyself", true)).setup().get();
        photo.findViewById(R.id.iv_photo_policy_camera).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        // Gives the photo screen a picker-style result with one ImageItem pointing at the cached
        // picture, without building the picker.
        shadowOf(photo).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        idle();
        View submit = photo.findViewById(R.id.btn_photo_policy_submit);
        submit.performClick();
        // The button is disabled while the upload runs and enabled again when it fails, so waiting
        // for it marks the end of the attempt.
        assertTrue(!submit.isEnabled());
        GatewayRule.idleUntil(() -> submit.isEnabled());
        // The toast shows the app's own upload-failure text, not the message from the answer.
        assertEquals("文件上传失败", toast());
        assertNull(gateway.server.lastRequest(PHOTO));
    }
}
