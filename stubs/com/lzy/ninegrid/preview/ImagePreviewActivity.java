// Small working replacement of lzy ninegridview ImagePreviewActivity: shows the app's pictures full screen.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorel.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

/** Pages through the IMAGE_INFO list from CURRENT_ITEM, large images; a tap closes it. */
public class ImagePreviewActivity extends Activity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_preview);
        List<ImageInfo> info = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        final List<ImageInfo> imageInfo = info == null ? new ArrayList<ImageInfo>() : info;
        final TextView title = (TextView) findViewById(R.id.imagepicker_tv_title);
        findViewById(R.id.imagepicker_btn_del).setVisibility(View.GONE);
        findViewById(R.id.imagepicker_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.imagepicker_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView with no pinch zoom and no enter or exit animation
                // from the tapped thumbnail, unlike the library's preview, whose pages are
                // zoomable PhotoViews that grow out of the thumbnail and shrink back on close.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView,
                        imageInfo.get(position).getBigImageUrl());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText(getString(R.string.imagepicker_preview_index, position + 1, imageInfo.size()));
            }
        });
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        viewPager.setCurrentItem(current, false);
        title.setText(getString(R.string.imagepicker_preview_index, current + 1, imageInfo.size()));
    }
}
