/*
 * Tests the two-step question flow. AddAskActivity takes the title, content and pictures, and its
 * right title button opens AddAskSecondActivity. The second step takes a type and a people group,
 * and its right button uploads the pictures and calls addQuestion. Q, next and idle are shared
 * from PostBarActivityTest. The login state and the policy_type list are written to preferences
 * before any screen is built, so they exist when the screens start.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.params.AskBarAddParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.Q;
import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.idle;
import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.next;
import static com.lanrorel.GatewayRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    /**
     * This is the full API key: the question service prefix plus the method name.
     */
    static final String ADD = Q + "addQuestion";

    @Rule
    public GatewayRule gateway = new GatewayRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 提问: title and a picture, 下一步, then type and people, 发布 uploads the picture and posts the question. */
    @Test
    public void askInTwoStepsPostsTheQuestionWithItsPicture() throws Exception {
        PostBarActivityTest.login();
        // The cached policy types hold one entry, which is why the type list below waits for
        // exactly one child.
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "policy_type", "{\"result\":[{\"code\":\"car\",\"name\":\"车险\"}]}");
        // Camera and storage are granted beforehand, so tapping the add cell is expected to start
        // the picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gateway.answer(ADD, "{}");
        Activity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        bar.findViewById(R.id.iv_bar_ask).performClick();
        AddAskActivity first = next(AddAskActivity.class);

        GridView photos = (GridView) first.findViewById(R.id.gv_add_photo);
        // Before any picture is chosen, the grid's first cell is the add cell, and clicking it
        // starts the image picker.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent picker = shadowOf(first).getNextStartedActivity();
        File picture = folder.newFile("q.jpg");
        // A three-byte file is enough for the upload. Its name q.jpg reappears in the pic URL
        // checked below.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The result comes back under request code 1004 with the picker's extra_result_items key.
        // The grid then holds the picture plus the add cell, hence a count of 2.
        shadowOf(first).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        GatewayRule.idleUntil(() -> photos.getAdapter().getCount() == 2);

        ((EditText) first.findViewById(R.id.et_add_ask_title)).setText("车险怎么买");
        ((EditText) first.findViewById(R.id.et_add_ask_content)).setText("第一次买");
        first.findViewById(R.id.tv_include_right).performClick();
        AddAskSecondActivity second = next(AddAskSecondActivity.class);
        RecyclerView types = (RecyclerView) second.findViewById(R.id.rv_add_ask_type);
        RecyclerView people = (RecyclerView) second.findViewById(R.id.rv_add_ask_peopel);
        // One type comes from the cached policy_type. The four people groups get no gateway answer
        // here.
        GatewayRule.idleUntil(() -> types.getChildCount() == 1 && people.getChildCount() == 4);
        types.getChildAt(0).findViewById(R.id.tv_policy_type1).performClick();
        // The child at index 2 is sent as peopleCode "2", just as index 3 becomes "3" in the post
        // bar filter test.
        people.getChildAt(2).findViewById(R.id.tv_policy_type1).performClick();
        // Idling lets both selection clicks settle before publishing reads them.
        idle();
        second.findViewById(R.id.tv_include_right).performClick();

        JSONObject sent = gateway.request(ADD).data;
        assertEquals("车险怎么买", sent.getString("title"));
        assertEquals("第一次买", sent.getString("content"));
        assertEquals("car", sent.getString("typeCode"));
        assertEquals("车险", sent.getString("typeName"));
        assertEquals("2", sent.getString("peopleCode"));
        // The pic field is each uploaded URL followed by a comma, so one picture leaves one
        // trailing comma. The stored name gets a 1_ prefix.
        assertTrue(sent.getString("pic").matches("http://.*/files/1_q\\.jpg,"));
        // Success finishes the second step and toasts 发布成功, and the first step is expected to
        // finish as well.
        GatewayRule.idleUntil(second::isFinishing);
        assertEquals("发布成功", toast());
        assertTrue(first.isFinishing());
    }

    /** A title of spaces is refused with 请输入标题 and the second step does not open. */
    @Test
    public void anEmptyTitleIsRefused() {
        AddAskActivity first = Robolectric.buildActivity(AddAskActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_add_ask_title)).setText("  ");
        ((EditText) first.findViewById(R.id.et_add_ask_content)).setText("只有内容");
        // A title of two spaces is treated as empty even though the content is filled.
        first.findViewById(R.id.tv_include_right).performClick();
        idle();
        assertEquals("请输入标题", toast());
        // No started activity means the flow never reached the second step.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /** When the server refuses the post, its message shows and the step stays open for another try. */
    @Test
    public void aRefusedPostShowsTheMessageAndStays() throws Exception {
        PostBarActivityTest.login();
        gateway.answer(ADD, "{\"ret\":[\"FAIL_BIZ_QUESTION::标题含有敏感词\"]}");
        AskBarAddParams ask = new AskBarAddParams();
        ask.setTitle("标题");
        // The screen is built with the extras step one would pass: an empty photo array, so
        // nothing is uploaded before addQuestion, and ask params holding only a title.
        AddAskSecondActivity second = Robolectric.buildActivity(AddAskSecondActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddAskSecondActivity.class).putExtra("photo", new String[0]).putExtra("add_ask", ask)).setup().get();
        second.findViewById(R.id.tv_include_right).performClick();
        gateway.request(ADD);
        GatewayRule.idleUntil(() -> "标题含有敏感词".equals(toast()));
        // The screen must not finish after a refusal, so the user can edit and send again.
        assertFalse(second.isFinishing());
    }
}
