/*
 * Shows one question entry: its title, cut to twelve characters plus an ellipsis, and a button
 * that opens the entry's URL in the bar web view with sharing enabled.
 */
package com.lanrorel.views.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.model.MainMessageBean;
import com.lanrorel.views.web.WebViewBarActivity;

/**
 * 新问吧
 */
public class NewFindQeusFragment extends Fragment {

    /**
     * Set only by the one-argument constructor. After a system re-creation through the no-arg
     * constructor it is null, and onCreateView then returns the bare layout.
     */
    MainMessageBean.QuestionDtosBean item;

    public NewFindQeusFragment(MainMessageBean.QuestionDtosBean item) {
        this.item = item;
    }

    public NewFindQeusFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title view is filled only when data is present; the null-item case returns the
        // layout as inflated.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_find_ques, null);
        TextView find_question_tv = (TextView) view.findViewById(R.id.find_question_tv);
        TextView find_question_go_see = (TextView) view.findViewById(R.id.find_question_go_see);
        if (item == null) {
            return view;
        }

        if(!TextUtils.isEmpty(item.getTitle())){
            // A 15-character title shows its first 12 characters followed by "..."; a title of 12
            // or fewer characters shows whole, and an empty one keeps the layout's text.
            if (item.getTitle().length() > 12) {
                find_question_tv.setText(item.getTitle().substring(0, 12) + "...");
            } else {
                find_question_tv.setText(item.getTitle());
            }
        }
        find_question_go_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on entries whose URL lacks "http" do nothing.
                if (item.getUrl().contains("http")) {
                    Intent intent = new Intent(getActivity(), WebViewBarActivity.class);
                    intent.putExtra("title", "问题详情");
                    intent.putExtra("is_share", true);
                    intent.putExtra("url", item.getUrl());
                    startActivity(intent);
                }
            }
        });

        return view;
    }
}
