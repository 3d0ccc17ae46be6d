/*
 * Hub page for one user's questions and comments. initData reads "is_Myself" and "user_id" from
 * the launching intent; for someone else's page it changes the titles and hides the
 * received-comments entry. Clicks open MyQuestionActivity, or MyCommentActivity with "is_send"
 * telling sent comments from received ones. On the user's own page, onResume fetches the unread
 * count each time the page comes back, so the badge catches up with comments read on the next
 * page.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.BarUnReadParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的问答：我的问题、我发出的评论、我收到的评论（显示未读评论数）。从别人的主页进入时
 * "is_Myself" 为 false，只列出 TA 的问题和 TA 发出的评论，"user_id" 交给下一页。
 */
public class MyBarActivity extends BaseSimpleActivity implements View.OnClickListener {

    private boolean isMyself;
    private int userId;
    private TextView tvUnread;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_bar;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        // The default is true, so an intent without this extra is treated as the user's own page.
        isMyself = getIntent().getBooleanExtra("is_Myself", true);
        // This is 0 when the extra is missing, and it is passed on to the next pages as is.
        userId = getIntent().getIntExtra("user_id", 0);
        tvUnread = (TextView) findViewById(R.id.tv_my_bar_unread);
        TextView title = (TextView) findViewById(R.id.tv_include_title);
        if (isMyself) {
            title.setText("我的问答");
        } else {
            title.setText("TA的问答");
            ((TextView) findViewById(R.id.tv_my_bar_question)).setText("TA的问题");
            ((TextView) findViewById(R.id.tv_my_bar_send)).setText("TA发出的评论");
            // The received entry is hidden for other users, so its click case can only happen on
            // the user's own page.
            findViewById(R.id.ll_my_bar_receive).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(this);
        findViewById(R.id.ll_my_bar_question).setOnClickListener(this);
        findViewById(R.id.ll_my_bar_send).setOnClickListener(this);
        findViewById(R.id.ll_my_bar_receive).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.ll_my_bar_question:
                Intent question = new Intent(this, MyQuestionActivity.class);
                // Both flags are passed on so the next page can show the same user's data.
                question.putExtra("is_Myself", isMyself);
                question.putExtra("user_id", userId);
                jumpToOtherActivity(question, false);
                break;
            case R.id.ll_my_bar_send:
                Intent send = new Intent(this, MyCommentActivity.class);
                send.putExtra("is_send", true);
                send.putExtra("is_Myself", isMyself);
                send.putExtra("user_id", userId);
                jumpToOtherActivity(send, false);
                break;
            case R.id.ll_my_bar_receive:
                Intent receive = new Intent(this, MyCommentActivity.class);
                // This is only reachable on the user's own page, so no user_id or is_Myself is
                // passed.
                receive.putExtra("is_send", false);
                jumpToOtherActivity(receive, false);
                break;
        }
    }

    //未读评论数，回来时重新获取
    private void getUnReadNum() {
        MtopFactory.request(new BarUnReadParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                try {
                    // optInt returns 0 when "result" is missing or not a number, and 0 hides the
                    // badge. For example, {"result":3} shows "3".
                    int num = new JSONObject(s).optInt("result");
                    tvUnread.setText(num + "");
                    // The badge is only visible for a count above zero.
                    tvUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    // An answer that is not a JSON object leaves the badge as it was before.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // On a failed request the badge is hidden instead of keeping an old count.
                tvUnread.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched only on the user's own page, because its badge belongs to the
        // received-comments entry that is hidden otherwise.
        if (isMyself) {
            getUnReadNum();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
