/*
 * Shows the pictures submitted for a certification that is still pending. initData sets the header
 * and the class-wide grid image loader, then requests the certification info. The success callback
 * rebuilds mImageDatas from the comma-separated picture field and shows either the single image
 * view or the nine-grid with its own click adapter. A tap on the single image opens the preview
 * over mImageDatas, and the back icon leaves the screen. No failure reason is read or shown here.
 */
package com.lanrorel.views.mine.keepercertification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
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

public class CertificationIngActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.nv_ing)
    NineGridView nvIng;
    @BindView(R.id.rl_ing_picture)
    RelativeLayout rlIngPicture;
    @BindView(R.id.iv_ing)
    ImageView ivIng;
    /**
     * Stays null until the first successful response. Each response replaces it with a new list
     * holding one entry per picture address, with the thumbnail and full-size address set to the
     * same value.
     */
    private ArrayList<ImageInfo> mImageDatas;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_certification_ing;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("");
        tvIncludeRight.setVisibility(View.GONE);
        // The loader is set on the NineGridView class, not on nvIng, so it must exist before the
        // callback sets the grid adapter. Setting it ahead of the request guarantees that.
        NineGridView.setImageLoader(new NineGridImageLoader());
        getCounselorAuthInfo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the call in onPause so the analytics library can record when this page is
        // visible.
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
                // The response body s is parsed as JSON, and only the picture field of the bean is
                // used.
                GetCounselorAuthInfoBean getCounselorAuthInfoBean = JSON.parseObject(s, GetCounselorAuthInfoBean.class);
                String picUrl = getCounselorAuthInfoBean.getPicUrl();
                mImageDatas=new ArrayList<>();
                // String.split drops trailing empty parts. For example, "a,b," yields two entries,
                // "a" yields one, and an empty string yields one empty entry, which the
                // single-image branch then loads.
                String[] split = picUrl.split(",");
                if (split.length<=1){
                    ivIng.setVisibility(View.VISIBLE);
                    // Unlike the other two screens, this load uses the application context, so it
                    // follows the application's lifetime rather than this activity's. The default
                    // image serves as both placeholder and error image, and every form is cached
                    // on disk.
                    com.bumptech.glide.Glide.with(MyApplication.context).load(split[0]).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIng);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(split[0]);
                    imageInfo.setBigImageUrl(split[0]);
                    // The single entry is still added so that tapping ivIng has a list to preview.
                    mImageDatas.add(imageInfo);
                }else {
                    // Only the grid is made visible here, and ivIng keeps whatever visibility the
                    // layout gives it. For "a,b,c", three entries go into the list in order, and
                    // the grid's adapter handles taps on its cells.
                    nvIng.setVisibility(View.VISIBLE);
                    for (int i = 0; i < split.length; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(split[i]);
                        imageInfo.setBigImageUrl(split[i]);
                        mImageDatas.add(imageInfo);
                    }
                    nvIng.setAdapter(new NineGridViewClickAdapter(CertificationIngActivity.this,mImageDatas));
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                // On failure, only the message s1 is toasted, and mImageDatas keeps its previous
                // value.
                toast(s1);
            }
        });
    }

    /**
     * The switch picks the action by the tapped view's id. Only the back icon and the single image
     * are wired to this handler.
     */
    @OnClick({R.id.iv_include_back, R.id.iv_ing})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_ing:
                intent = new Intent(this, ImagePreviewActivity.class);
                bundle = new Bundle();
                // The bundle carries the picture list and start index 0, so the preview opens on
                // the first picture.
                bundle.putSerializable("IMAGE_INFO", mImageDatas);
                bundle.putInt("CURRENT_ITEM", 0);
                intent.putExtras(bundle);
                jumpToOtherActivity(intent,false);
                break;
        }
    }
}
