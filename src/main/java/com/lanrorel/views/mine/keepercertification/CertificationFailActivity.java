/*
 * Shows a failed certification: the reason returned by the server, the submitted pictures, and a
 * button that starts certification again. initData sets the header and the class-wide grid image
 * loader, then requests the certification info. The success callback writes the reason, rebuilds
 * mImageDatas from the comma-separated picture field, and fills either the single image view or
 * the nine-grid. A tap on the single image opens the preview over that same list, so the preview
 * has pictures only after a response has arrived.
 */
package com.lanrorel.views.mine.keepercertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.GetCounselorAuthInfoBean;
import com.lanrorel.params.GetCounselorAuthInfoParams;
import com.lanrorel.tools.NineGridImageLoader;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CertificationFailActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.nv_fail)
    NineGridView nvFail;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.iv_fail)
    ImageView ivFail;
    /**
     * Stays null until the first successful response. Each response replaces it with a new list
     * holding one entry per picture address, with the thumbnail and full-size address both set to
     * that address.
     */
    private ArrayList<ImageInfo> mImageDatas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_certification_fail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("");
        tvIncludeRight.setVisibility(View.GONE);
        // 初始化imageloader
        NineGridView.setImageLoader(new NineGridImageLoader());
        getCounselorAuthInfo();
    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler serves all three clickable ids, and the switch chooses the action by the id of
     * the tapped view.
     */
    @OnClick({R.id.iv_include_back, R.id.btn_fail, R.id.iv_fail})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.btn_fail:
                intent = new Intent(this, KeeperCertificationActivity.class);
                jumpToOtherActivity(intent,true);
                break;
            case R.id.iv_fail:
                // The bundle carries the whole picture list and start index 0, so the preview
                // opens on the first picture.
                intent = new Intent(this, ImagePreviewActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", mImageDatas);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                jumpToOtherActivity(intent,false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the call in onPause so the analytics library can record when this page is
        // shown and hidden.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //获取经纪人账户认证信息
    private void getCounselorAuthInfo() {
        GetCounselorAuthInfoParams params = new GetCounselorAuthInfoParams();
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                // The response body s is parsed as JSON. Both the failure reason and the picture
                // field are read from the resulting bean.
                GetCounselorAuthInfoBean getCounselorAuthInfoBean = JSON.parseObject(s, GetCounselorAuthInfoBean.class);
                tvFailReason.setVisibility(View.VISIBLE);
                // The text view stays hidden until a reason arrives. It is then shown with the
                // reason inside a parenthesised label.
                tvFailReason.setText("(原因：" + getCounselorAuthInfoBean.getReason() + ")");
                String picUrl = getCounselorAuthInfoBean.getPicUrl();
                mImageDatas=new ArrayList<>();
                // String.split drops trailing empty parts. For example, "a,b," gives two entries,
                // "a" gives one, and an empty string gives a single empty entry, which the
                // one-entry branch then loads.
                String[] split = picUrl.split(",");
                // With one picture, the standalone image view shows it, using the default image as
                // both placeholder and error image and caching every form on disk. The list still
                // gets its single entry, so tapping the image can open the preview.
                if (split.length<=1){
                    ivFail.setVisibility(View.VISIBLE);
                    // Passing the activity ties this load to the activity's lifecycle.
                    com.bumptech.glide.Glide.with(CertificationFailActivity.this).load(split[0]).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivFail);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(split[0]);
                    imageInfo.setBigImageUrl(split[0]);
                    mImageDatas.add(imageInfo);
                }else {
                    ivFail.setVisibility(View.VISIBLE);
                    // For two or more pictures, such as "a,b,c", three entries are added in order,
                    // and the grid adapter receives the whole list and handles taps on its cells.
                    for (int i = 0; i < split.length; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(split[i]);
                        imageInfo.setBigImageUrl(split[i]);
                        mImageDatas.add(imageInfo);
                    }
                    nvFail.setAdapter(new NineGridViewClickAdapter(CertificationFailActivity.this,mImageDatas));
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // On failure, only the message s1 is toasted. mImageDatas and the views keep their
                // previous state, so the list stays null if no response has succeeded yet.
                toast(s1);
            }
        });
    }

}
