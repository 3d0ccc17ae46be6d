/*
 * Tests the car tab of the main screen and the car-information form it leads to, under Robolectric
 * with canned gateway answers. One test follows the typed plate through the car-info lookup and
 * the brand and model screens to the insurer-list intent. Another follows the camera scan through
 * the upload to the licence lookup. Two more check the order of the form's refusals and the verify
 * dialog shown when approveAble is 0. Each screen is built from the intent its predecessor
 * started, so the extras passed between screens are checked along the way.
 */
package com.lanrorel.views.carinsurance.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.model.CarInfoForDate;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.carinsurance.CarBrandActivity;
import com.lanrorel.views.carinsurance.CarBrandTypeActivity;
import com.lanrorel.views.carinsurance.CarInfoActivity;
import com.lanrorel.views.carinsurance.CarInsuranceCompanyActivity;
import com.lanrorel.views.carinsurance.UpLoadPhotoActivityTest;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.mine.user.AuthenticationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.lanrorel.GatewayRule.toast;
import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.click;
import static com.lanrorel.views.carinsurance.OfferSelectActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarInsuranceFragmentTest {
    private static final String CAR = "com.dallazo.insurance.api.mtop.CarService.";
    private static final String VEHICLE = "com.dallazo.insurance.operation.client.service.production.VehicleService.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Car tab: the plate the gateway fills, then the brand screens, a date, and on to the insurers. */
    @Test
    public void enterACarThroughTheBrandScreens() throws Exception {
        // approveAble 2 in the stored user lets the sure button lead on to the car form; the
        // unverified test stores 0 and gets a dialog instead.
        SharedPrefsUtils.put(app, "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"approveAble\":2}}}");
        // getLicenceNo supplies the plate prefix and number that the car tab shows before anything
        // is typed.
        gateway.answer(CAR + "getLicenceNo", "{\"front\":\"闽D\",\"No\":\"12345\"}");
        gateway.answer(CAR + "getCarInfoByNo", "{\"dto\":{\"orderNo\":\"o1\",\"responseNo\":\"r1\",\"licenseNo\":\"闽D12345\","
                + "\"name\":\"张三\",\"brandName\":\"\",\"frameNo\":\"F1\",\"engineNo\":\"E1\",\"phone\":\"13800000000\",\"idCard\":\"350\"},\"list\":[]}");
        gateway.answer(VEHICLE + "getAllCarBrand", "{\"allList\":[{\"id\":7,\"name\":\"奥迪\",\"firstLetter\":\"A\"}],\"hotList\":[]}");
        gateway.answer(VEHICLE + "getCarModelByBrand", "{\"result\":[{\"brandCode\":\"AD01\",\"brandName\":\"奥迪A4\",\"engineDesc\":\"2.0T\","
                + "\"familyName\":\"A4L\",\"seat\":\"5\"}]}");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_car));
        TextView prefix = main.findViewById(R.id.tv_car_number1);
        // The prefix is filled only once the getLicenceNo answer arrives, so the test waits for it
        // instead of asserting straight after setup.
        GatewayRule.idleUntil(() -> "闽D".contentEquals(prefix.getText()));
        EditText typed = main.findViewById(R.id.et_car_number2);
        View sure = main.findViewById(R.id.btn_car_sure);
        // With the answered number in the field, the button starts enabled. Four digits disable it
        // and five enable it again, so its state follows what is typed.
        assertTrue(sure.isEnabled());
        typed.setText("1234");
        assertFalse(sure.isEnabled());
        typed.setText("12345");
        click(sure);

        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, next()).setup().get();
        // The lookup carries the prefix and the typed number joined into one plate.
        assertEquals("闽D12345", gateway.request(CAR + "getCarInfoByNo").data.getString("licenseNo"));
        // The form stays hidden until the getCarInfoByNo answer has been shown in it.
        GatewayRule.idleUntil(() -> info.findViewById(R.id.sv_car_info).getVisibility() == View.VISIBLE);
        click(info.findViewById(R.id.ll_carinfo_brand));

        Activity brands = Robolectric.buildActivity(CarBrandActivity.class, next()).setup().get();
        // The one answered brand is tapped at adapter position 1; its id 7 comes back as the
        // car_id string extra checked next.
        click(row(brands.findViewById(R.id.rv_car_brand), 1));

        Intent typeIntent = next();
        assertEquals("7", typeIntent.getStringExtra("car_id"));
        Activity types = Robolectric.buildActivity(CarBrandTypeActivity.class, typeIntent).setup().get();
        // Picking the model returns to the still-open info screen. Its brand line joins brandName,
        // engineDesc and familyName, then adds a space, the seat count and 座: 奥迪A4 + 2.0T + A4L +
        // " 5座".
        click(row(types.findViewById(R.id.rv_car_brand_type), 0));
        assertEquals("奥迪A42.0TA4L 5座", ((TextView) info.findViewById(R.id.tv_carinfo_brand)).getText().toString());

        // Opens the first-registration date picker, whose finish button is tapped next.
        click(info.findViewById(R.id.iv_carinfo_first_time));
        // the picker's finish button hands the shown date back
        click(info.findViewById(R.id.tv_finish));
        // The date is read back from the screen rather than written in the test, since the test
        // never sets one and only takes what the picker shows.
        String firstDate = ((TextView) info.findViewById(R.id.tv_carinfo_first_time)).getText().toString();
        click(info.findViewById(R.id.btn_carinfo_next));

        Intent companies = next();
        assertEquals(CarInsuranceCompanyActivity.class.getName(), companies.getComponent().getClassName());
        CarInfoForDate car = (CarInfoForDate) companies.getSerializableExtra("car_info_for_date");
        assertEquals("闽D12345", car.getLicenseNo());
        assertEquals("AD01", car.getBrandCode());
        assertEquals(firstDate, car.getFirstRegisterDate());
        assertEquals("350200", car.getCityCode());
    }

    /** Scan: the camera's photo is uploaded, and the licence read from that upload fills the car. */
    @Test
    public void scanTheLicencePhoto() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", "{\"features\":{\"userInfo\":{\"id\":1,\"approveAble\":2}}}");
        // Both permissions are granted up front so that the scan tap leads straight to the camera
        // intent without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        gateway.answer(CAR + "getDrivingLicence", "{\"dto\":{\"licenseNo\":\"闽D54321\",\"name\":\"王五\",\"brandName\":\"奥迪\","
                + "\"brandCode\":\"AD\",\"frameNo\":\"F2\",\"engineNo\":\"E2\"},\"list\":[]}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_car));
        click(main.findViewById(R.id.iv_car_scan));

        // The camera intent carries the output Uri. The test writes a photo there before returning
        // RESULT_OK with null data, so the picture can only be found at that Uri.
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // UpLoadPhotoActivityTest.photo gives the image file copied onto the camera target;
        // REPLACE_EXISTING lets the copy overwrite a file already at that path.
        Files.copy(UpLoadPhotoActivityTest.photo(app).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        // After the camera result the photo is uploaded, and the next screen gets the uploaded
        // file's url as car_licence; the upload request carries bizCode "-1".
        Intent infoIntent = next();
        String url = infoIntent.getStringExtra("car_licence");
        assertTrue(url, url.contains("/files/"));
        assertEquals("-1", gateway.request("upload").data.getString("bizCode"));
        Activity info = Robolectric.buildActivity(CarInfoActivity.class, infoIntent).setup().get();
        // The info screen sends that same url to getDrivingLicence, and the answer's owner and
        // plate then fill the form.
        assertEquals(url, gateway.request(CAR + "getDrivingLicence").data.getString("url"));
        EditText owner = info.findViewById(R.id.edt_carinfo_person);
        GatewayRule.idleUntil(() -> "王五".contentEquals(owner.getText()));
        // Only the number part, 54321, lands in the second plate field; the prefix of the answered
        // licenseNo is split off.
        assertEquals("54321", ((EditText) info.findViewById(R.id.edt_carinfo_carno2)).getText().toString());
    }

    /** The car form refuses a missing first-registration date, then a missing plate, as its checks run in order. */
    @Test
    public void aMissingDateOrPlateIsRefused() throws Exception {
        gateway.answer(CAR + "getCarInfoByNo", "{\"dto\":{\"licenseNo\":\"闽D12345\",\"name\":\"张三\",\"brandName\":\"奥迪\","
                + "\"brandCode\":\"AD\",\"frameNo\":\"F1\",\"engineNo\":\"E1\",\"phone\":\"1\",\"idCard\":\"2\"},\"list\":[]}");
        // The form is started directly with a plate and a city code as extras, without going
        // through the main screen.
        Activity info = Robolectric.buildActivity(CarInfoActivity.class, new Intent(app, CarInfoActivity.class)
                .putExtra("car_no", "闽D12345").putExtra("car_no_city_code", "350200")).setup().get();
        GatewayRule.idleUntil(() -> info.findViewById(R.id.sv_car_info).getVisibility() == View.VISIBLE);
        // The answer has no first-registration date, so with a valid plate the date check is the
        // one that refuses.
        click(info.findViewById(R.id.btn_carinfo_next));
        assertEquals("请选择初登日期", toast());
        ((EditText) info.findViewById(R.id.edt_carinfo_carno2)).setText("");
        // The date is still missing, yet the plate message is shown, so the plate check runs
        // before the date check.
        click(info.findViewById(R.id.btn_carinfo_next));
        assertEquals("请正确输入车牌号", toast());
        // Neither refusal starts another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A user not yet verified gets the verify dialog instead of a quote, and it leads to verification. */
    @Test
    public void anUnverifiedUserIsSentToVerify() throws Exception {
        // approveAble 0 marks the stored user as not yet verified.
        SharedPrefsUtils.put(app, "user_bean", "{\"features\":{\"userInfo\":{\"id\":1,\"approveAble\":0}}}");
        gateway.answer(CAR + "getLicenceNo", "{\"front\":\"闽D\",\"No\":\"12345\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_main_car));
        View sure = main.findViewById(R.id.btn_car_sure);
        // The button becomes enabled once the getLicenceNo answer fills the plate, so the tap
        // waits for that.
        GatewayRule.idleUntil(sure::isEnabled);
        click(sure);
        // The dialog is taken as the first DialogFragment among the main screen's fragments, since
        // the test holds no other reference to it.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        assertEquals("您还未认证", ((TextView) dialog.getView().findViewById(R.id.tv_dialog_content)).getText().toString());
        click(dialog.getView().findViewById(R.id.tv_dialog_sure));
        assertEquals(AuthenticationActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Same polling capture as in the quote test: the one-element array lets the lambda hand the
     * started intent back.
     */
    private Intent next() {
        Intent[] next = new Intent[1];
        GatewayRule.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

}
