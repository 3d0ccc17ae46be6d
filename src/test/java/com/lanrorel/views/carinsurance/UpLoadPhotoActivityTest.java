/*
 * Drives the car insurance payment flow up to the paper upload screen against canned gateway
 * answers. The payment screen is started and paid through its confirm popup and dialog. The upload
 * activity it launches is then built by hand from the captured intent, since Robolectric does not
 * start it. On that screen a licence photo is picked through a faked picker result. A first upload
 * is refused and a second accepted. The test then checks what the upload call sent and that the
 * payment screen now shows its papers section.
 */
package com.lanrorel.views.carinsurance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.lanrorel.views.carinsurance.OfferPayActivityTest.start;
import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.click;
import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.row;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpLoadPhotoActivityTest {
    /**
     * Prefix for the service's API names; each call site appends a method such as getCarPics or
     * uploadPics.
     */
    private static final String CAR = "com.dallazo.insurance.api.mtop.CarService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The insurer asks for papers: the stored ID photos stay, the picked licence photo is uploaded, and payment shows all three. */
    @Test
    public void uploadThePapersThePaymentAsksFor() throws Exception {
        gateway.answer("com.dallazo.insurance.api.client.service.AddressService.pageAddress", "{\"result\":[]}");
        // The stored ID photo URLs; the accepted upload later sends them back unchanged as idFront
        // and idBack.
        gateway.answer(CAR + "getCarPics", "{\"idFront\":\"http://127.0.0.1/f.jpg\",\"idBack\":\"http://127.0.0.1/b.jpg\"}");
        gateway.answer(CAR + "getUnderWrite", "{\"ret\":[\"1110::请上传证件\"]}");
        OfferPayActivity pay = start(app);
        // Waiting for the pay button means the screen's first answers are handled before the
        // papers section is checked as hidden.
        GatewayRule.idleUntil(() -> pay.findViewById(R.id.offer_pay_go_pay_ly).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.findViewById(R.id.id_card_and_driving_ly).getVisibility());
        click(pay.findViewById(R.id.offer_pay_go_pay));
        click(OfferPayActivityTest.popup(app).findViewById(R.id.pop_offer_pay_confirm));
        GatewayRule.idleUntil(() -> pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        click(dialog.getView().findViewById(R.id.tv_dialog_sure));

        // A one-slot array lets the lambda below store the intent, because a lambda can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        GatewayRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<UpLoadPhotoActivity> controller = Robolectric.buildActivity(UpLoadPhotoActivity.class, next[0]).setup();
        Activity upload = controller.get();
        RecyclerView licence = upload.findViewById(R.id.rv_car);
        // Waits until the second ID list holds its one item before the licence row is tapped.
        GatewayRule.idleUntil(() -> ((RecyclerView) upload.findViewById(R.id.rv_id2)).getAdapter().getItemCount() == 1);
        click(row(licence, 0));
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem photo = new ImageItem();
        photo.path = photo(app).getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // Feeds the picker's answer back with request code 1004, as if ImageGridActivity had
        // returned the picked photo under extra_result_items.
        shadowOf(upload).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // a refused upload hands the button back for another try
        gateway.answer(CAR + "uploadPics", "{\"result\":false}");
        click(upload.findViewById(R.id.btn_upload_photo));
        GatewayRule.idleUntil(() -> toasted("上传失败"));
        assertTrue(upload.findViewById(R.id.btn_upload_photo).isEnabled());
        gateway.answer(CAR + "uploadPics", "{\"result\":true}");
        click(upload.findViewById(R.id.btn_upload_photo));

        // Read after the second, accepted upload, so these values come from the successful
        // attempt.
        JSONObject sent = gateway.request(CAR + "uploadPics").data;
        assertEquals("http://127.0.0.1/f.jpg", sent.getString("idFront"));
        assertEquals("http://127.0.0.1/b.jpg", sent.getString("idBack"));
        assertTrue(sent.getString("travelFront").contains("/files/"));
        // The file itself goes through a separate gateway call named upload, which is checked for
        // bizCode -1.
        assertEquals("-1", gateway.request("upload").data.getString("bizCode"));
        // Once the upload screen finishes, the payment screen's papers section must turn visible.
        GatewayRule.idleUntil(upload::isFinishing);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.id_card_and_driving_ly).getVisibility());
    }

    /** A picture file as the picker or the camera leaves it. */
    public static File photo(Application app) throws Exception {
        // Writes a 300 by 200 ARGB bitmap as a JPEG at quality 90 to photo.jpg in the cache
        // directory. Each call overwrites the same file, and try-with-resources closes the stream
        // before the file is returned.
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
