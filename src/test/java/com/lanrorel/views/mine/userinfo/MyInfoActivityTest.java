/*
 * Logs in with `approveAble` 3 and opens the profile from the Mine tab before each test. Each test
 * edits one profile row through its editor screen, checks the field sent to the update call, and
 * waits for the editor to finish. It then returns with `back(info)` and checks the row's new text.
 * Some choice lists come from gateway answers and others from preferences stored before the click.
 * The avatar test puts an image file where the picker grid lists it and picks that file.
 */
package com.lanrorel.views.mine.userinfo;

import android.Manifest;
import android.os.Environment;
import android.widget.GridView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static com.lanrorel.views.mine.MineTab.back;
import static com.lanrorel.views.mine.MineTab.click;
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
import static org.robolectric.Shadows.shadowOf;

/** The profile, opened from the me tab, and the screens that change its rows. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    private static final String API = "com.dallazo.insurance.api.mtop.";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /**
     * Created anew by `openProfile` before each test.
     */
    private MyInfoActivity info;

    @Before
    public void openProfile() {
        login("\"id\":5,\"userId\":7,\"phone\":\"13800000000\",\"nickName\":\"小王\",\"approveAble\":3");
        open(R.id.rl_mine_info);
        info = next(MyInfoActivity.class);
    }

    @Test
    public void changeNickname() throws Exception {
        assertEquals("小王", text(info, R.id.tv_myinfo_nickname));
        click(info, R.id.rl_myinfo_nickname);
        ChangeNickOrPhoneActivity nick = next(ChangeNickOrPhoneActivity.class);
        gateway.answer(API + "UserService.updateUser", "{}");
        type(nick, R.id.et_change_nick, "老王");
        click(nick, R.id.tv_include_right);

        assertEquals("老王", gateway.request(API + "UserService.updateUser").data.getString("nickName"));
        GatewayRule.idleUntil(nick::isFinishing);
        assertEquals("修改成功", toast());
        back(info);
        // The profile row shows the new nickname after the return, without reopening the profile.
        assertEquals("老王", text(info, R.id.tv_myinfo_nickname));
    }

    @Test
    public void changeIntroduction() throws Exception {
        click(info, R.id.personal_introduction_rl);
        PersonalIntroductionActivity intro = next(PersonalIntroductionActivity.class);
        gateway.answer(API + "UpdateUserService.updateBio", "{}");
        type(intro, R.id.personal_introduction_edt, "十年车险经验");
        click(intro, R.id.tv_include_right);

        assertEquals("十年车险经验", gateway.request(API + "UpdateUserService.updateBio").data.getString("bio"));
        GatewayRule.idleUntil(intro::isFinishing);
        back(info);
        assertEquals("十年车险经验", text(info, R.id.personal_introduction_tv));
    }

    @Test
    public void changeJob() throws Exception {
        gateway.answer("com.dallazo.insurance.operation.client.service.StaffPostService.listStaffPost",
                "{\"result\":[{\"code\":\"c1\",\"name\":\"经理\"},{\"code\":\"c2\",\"name\":\"顾问\"}]}");
        gateway.answer(API + "UpdateUserService.updatePosition", "{\"result\":true}");
        click(info, R.id.mien_job_rl);
        SelectJobActivity job = next(SelectJobActivity.class);
        // The post list loads asynchronously, so wait until both answered posts are bound.
        GatewayRule.idleUntil(() -> count(job, R.id.rv_select_job) == 2);
        // Row 1 is the second answered post, with code c2. Its check icon selects it.
        tap(row(job, R.id.rv_select_job, 1).findViewById(R.id.iv_job_check));
        click(job, R.id.tv_include_right);

        assertEquals("c2", gateway.request(API + "UpdateUserService.updatePosition").data.getString("code"));
        GatewayRule.idleUntil(job::isFinishing);
        back(info);
        // The profile shows the post's name, not its code.
        assertEquals("顾问", text(info, R.id.mine_job_tv));
    }

    @Test
    public void changeCompany() throws Exception {
        // The company `id` is answered as the string "12". The child-company request must still
        // carry it as the number 12.
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.listCompanyDto",
                "{\"result\":[{\"id\":\"12\",\"code\":\"PA\",\"shortName\":\"平安\",\"letter\":\"P\"}]}");
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.pageChildCompany",
                "{\"result\":[{\"code\":\"PA-SH\",\"name\":\"平安上海分公司\",\"shortName\":\"平安上海\"}]}");
        gateway.answer(API + "UpdateUserService.updateCompany", "{}");
        click(info, R.id.mien_company_rl);
        SelectCompanyActivity company = next(SelectCompanyActivity.class);
        GatewayRule.idleUntil(() -> count(company, R.id.select_company_recycle_view) == 1);
        // Tapping a company opens its branch list, and that request names the company.
        tap(row(company, R.id.select_company_recycle_view, 0));
        SelectChildCompanyActivity child = next(SelectChildCompanyActivity.class);
        assertEquals(12, gateway.request("com.dallazo.insurance.operation.client.service.CompanyService.pageChildCompany").data.getIntValue("id"));
        GatewayRule.idleUntil(() -> count(child, R.id.select_child_company_recycle_view) > 0);
        // the next pages are empty
        gateway.answer("com.dallazo.insurance.operation.client.service.CompanyService.pageChildCompany", "{\"result\":[]}");
        tap(row(child, R.id.select_child_company_recycle_view, 0));
        click(child, R.id.tv_include_right);

        // The update sends the branch's `code`, not its name.
        assertEquals("PA-SH", gateway.request(API + "UpdateUserService.updateCompany").data.getString("company"));
        // Saving closes both selection screens.
        GatewayRule.idleUntil(() -> child.isFinishing() && company.isFinishing());
        back(info);
        // The profile shows the branch's `shortName`, not its full name.
        assertEquals("平安上海", text(info, R.id.mine_company_tv));
    }

    @Test
    public void changeServiceScope() throws Exception {
        // No gateway answer is set for this list. The scope screen's rows are expected from this
        // stored value, with row 1 being the s3 entry.
        SharedPrefsUtils.put(info, "find_fragment", "{\"mainFoundServiceDto\":[{\"name\":\"理赔咨询\",\"code\":\"s1\"},{\"name\":\"保单年检\",\"code\":\"s3\"}]}");
        gateway.answer(API + "UpdateUserService.updateExertInsuranceKind", "{}");
        click(info, R.id.mine_service_scope_rl);
        ServiceScopeActivity scope = next(ServiceScopeActivity.class);
        tap(row(scope, R.id.select_service_scope_recycle_view, 1));
        click(scope, R.id.tv_include_right);

        // Service scope and good-at types share one update call and one `kind` field.
        assertEquals("s3", gateway.request(API + "UpdateUserService.updateExertInsuranceKind").data.getString("kind"));
        GatewayRule.idleUntil(scope::isFinishing);
        back(info);
        assertEquals("保单年检", text(info, R.id.mine_service_scope_tv));
    }

    @Test
    public void changeGoodAtTypes() throws Exception {
        // The good-at rows are expected from this stored list, in its order.
        SharedPrefsUtils.put(info, "policy_type", "{\"result\":[{\"code\":\"a\",\"name\":\"车险\"},{\"code\":\"b\",\"name\":\"寿险\"}]}");
        gateway.answer(API + "UpdateUserService.updateExertInsuranceKind", "{}");
        click(info, R.id.mine_good_at_rl);
        GoodAtInsuranceActivity goodAt = next(GoodAtInsuranceActivity.class);
        tap(row(goodAt, R.id.select_good_at_recycle_view, 0));
        tap(row(goodAt, R.id.select_good_at_recycle_view, 1));
        click(goodAt, R.id.tv_include_right);

        // Both tapped codes are joined with commas in row order, giving "a,b".
        assertEquals("a,b", gateway.request(API + "UpdateUserService.updateExertInsuranceKind").data.getString("kind"));
        GatewayRule.idleUntil(goodAt::isFinishing);
        back(info);
        // The profile joins the chosen names with a slash.
        assertEquals("车险/寿险", text(info, R.id.mine_good_at_tv));
    }

    @Test
    public void changeServiceTime() throws Exception {
        gateway.answer(API + "UpdateUserService.updateServiceTime", "{}");
        click(info, R.id.mine_service_time_rl);
        ServiceTimeActivity time = next(ServiceTimeActivity.class);
        click(time, R.id.service_time_monday);
        click(time, R.id.service_time_wednesday);
        click(time, R.id.tv_include_right);

        // Each chosen day is appended with a leading comma: Monday gives ",1", and Wednesday then
        // adds ",3".
        assertEquals(",1,3", gateway.request(API + "UpdateUserService.updateServiceTime").data.getString("time"));
        GatewayRule.idleUntil(time::isFinishing);
        back(info);
        // The same day numbers are rendered as weekday names, followed by the service sentence.
        assertEquals("周一,周三可上门服务", text(info, R.id.mine_service_time_tv));
    }

    @Test
    public void changeAvatarWithAPickedImage() throws Exception {
        // The image is written to the public DCIM folder so the picker grid lists it.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gateway.answer(API + "UserService.updateUser", "{}");
        click(info, R.id.rl_myinfo_headimg);
        ImageGridActivity picker = next(ImageGridActivity.class);
        GridView grid = picker.findViewById(R.id.imagepicker_gridview);
        grid.performItemClick(null, 1, 1); // the camera cell comes first; one tap picks the avatar
        // The picker's result is passed back to the profile screen by hand as an activity result.
        shadowOf(info).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String avatar = gateway.request(API + "UserService.updateUser").data.getString("avatar");
        // The avatar is sent as the URL returned for the uploaded file, served by the local test
        // server.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:") && avatar.contains("/files/"));
        GatewayRule.idleUntil(() -> "修改成功".equals(toast()));
        // The stored user is updated with the new avatar URL.
        assertTrue(SharedPrefsUtils.get(info, "user_bean", "").toString().contains(avatar));
    }
}
