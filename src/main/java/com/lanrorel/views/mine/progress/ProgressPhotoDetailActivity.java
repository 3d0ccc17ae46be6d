/*
 * Displays the photo attached to a parse record, with a full-screen preview on tap. For failed
 * parses, it also shows a message and a button that lead to adding a policy again. The image URL
 * and the parse status arrive as intent extras from the progress list. initData stores the URL in
 * progress_photo so the click handler can reuse it for the preview.
 */
package com.lanrorel.views.mine.progress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgressPhotoDetailActivity extends BaseSimpleActivity {


    @BindView(R.id.iv_progress_photo)
    ImageView ivProgressPhoto;
    private String progress_photo;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_progress_photo_fail)
    TextView tvProgressPhotoFail;
    @BindView(R.id.btn_progress_photo_fail)
    Button btnProgressPhotoFail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_progress_photo_detail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText("保单详情");
        tvIncludeRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        progress_photo = intent.getStringExtra("progress_photo");
        // A missing status defaults to 0, which, like every value other than 3, leaves the failure
        // text and button in their layout-defined visibility.
        int parseStatus = intent.getIntExtra("progress_status", 0);

        // z_pic serves as both the placeholder and the error image.
        ImageLoaderUtils.loadWithPlaceholders(this, progress_photo, ivProgressPhoto, R.drawable.z_pic, R.drawable.z_pic);
        if (3 == parseStatus) {
            tvProgressPhotoFail.setVisibility(View.VISIBLE);
            btnProgressPhotoFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler serves three views, told apart by id.
     */
    @OnClick({R.id.iv_include_back, R.id.iv_progress_photo, R.id.btn_progress_photo_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_progress_photo:
                // The preview screen draws images through NineGridView's static loader, so one is
                // installed before that screen opens.
                NineGridView.setImageLoader(new NineGridImageLoader());

                //构造数据
                List<ImageInfo> imageInfo = new ArrayList<>();
                ImageInfo iInfo = new ImageInfo();
                iInfo.setBigImageUrl(progress_photo);
                iInfo.setThumbnailUrl(progress_photo);
                imageInfo.add(iInfo);
                Intent intentImage = new Intent(this, ImagePreviewActivity.class);
                Bundle bundleImage = new Bundle();
                // The single-entry list goes in under IMAGE_INFO with CURRENT_ITEM 0, the only
                // index it has. It is an ArrayList, so the cast to Serializable holds.
                bundleImage.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
                bundleImage.putInt("CURRENT_ITEM", 0);
                intentImage.putExtras(bundleImage);
                jumpToOtherActivity(intentImage, false);
                break;
            case R.id.btn_progress_photo_fail:
                jumpToOtherActivity(new Intent(ProgressPhotoDetailActivity.this, AddPolicyActivity.class), true);
                break;
        }
    }

    /**
     * Paired with onPause for Umeng analytics page tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
