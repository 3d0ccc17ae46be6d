/*
 * Tests 我的问答 reached from the post bar. The gateway answers the unread count, my questions, and
 * the sent and received comment pages, and each page is opened from a row of MyBarActivity. next()
 * builds each screen from the intent the last click started. idle() runs between clicks so that
 * the next started intent belongs to the following click.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.web.WebViewBarActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.Q;
import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.idle;
import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.next;
import static com.lanrorel.views.main.toolbar.postbar.PostBarActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MyBarActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** 我的 opens 我的问答 with the unread count; it lists my questions, the comments I sent and those I received, and a comment opens its question. */
    @Test
    public void myQuestionsAndComments() throws Exception {
        PostBarActivityTest.login();
        gateway.answer(Q + "getUnReadCommentNum", "{\"result\":3}");
        gateway.answer(Q + "pageMyQuestion", PostBarActivityTest.questions("我问的问题"));
        gateway.answer(Q + "pageMySendComment", comments("我的评论"));
        gateway.answer(Q + "pageMyReceiveComment", comments("别人的评论"));
        Activity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        bar.findViewById(R.id.iv_bar_my_question).performClick();
        Activity mine = next(MyBarActivity.class);
        // The unread count 3 from getUnReadCommentNum appears as plain shown text.
        assertNotNull(text(mine, "3"));

        mine.findViewById(R.id.ll_my_bar_question).performClick();
        assertNotNull(text(next(MyQuestionActivity.class), "我问的问题"));
        idle();
        mine.findViewById(R.id.ll_my_bar_send).performClick();
        Activity sent = next(MyCommentActivity.class);
        // One MyCommentActivity class serves both lists, and its title, 我发出的评论 or 我收到的评论, shows
        // which row opened it.
        assertNotNull(text(sent, "我发出的评论"));
        assertNotNull(text(sent, "我的评论"));
        idle();
        mine.findViewById(R.id.ll_my_bar_receive).performClick();
        Activity received = next(MyCommentActivity.class);
        assertNotNull(text(received, "我收到的评论"));
        assertNotNull(text(received, "问题：车险怎么买"));
        ((RecyclerView) received.findViewById(R.id.rv_comment)).findContainingItemView(text(received, "别人的评论")).performClick();
        // A comment row opens the url of its questionDto.
        assertEquals("http://127.0.0.1/q/1", next(WebViewBarActivity.class).getIntent().getStringExtra("url"));
    }

    /**
     * Builds a one-comment page whose content is the argument. Its embedded questionDto text and
     * url are what the received list and the opened page are checked against.
     */
    static String comments(String content) {
        return "{\"result\":[{\"nickname\":\"小李\",\"avatar\":\"\",\"content\":\"" + content + "\",\"gmtCreate\":\"2024-01-02 10:00:00\","
                + "\"questionDto\":{\"content\":\"问题：车险怎么买\",\"avatar\":\"\",\"url\":\"http://127.0.0.1/q/1\"}}]}";
    }
}
