// Small working replacement of lzy imagepicker ImagePreviewDelActivity: previews the app's chosen images and deletes some.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorel.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through ImagePicker.EXTRA_IMAGE_ITEMS from ImagePicker.EXTRA_SELECTED_IMAGE_POSITION; the
 * delete button drops the image shown. Leaving returns the images left (RESULT_CODE_BACK,
 * EXTRA_IMAGE_ITEMS).
 */
public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_preview);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        title = (TextView) findViewById(R.id.imagepicker_tv_title);
        viewPager = (ViewPager) findViewById(R.id.imagepicker_viewpager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
        findViewById(R.id.imagepicker_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imagepicker_btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap deletes the image shown at once, whereas the library first asks for
                // confirmation in a dialog.
                if (images.isEmpty()) return;
                images.remove(viewPager.getCurrentItem());
                if (images.isEmpty()) {
                    onBackPressed();
                } else {
                    viewPager.getAdapter().notifyDataSetChanged();
                    updateTitle();
                }
            }
        });
    }

    private void updateTitle() {
        title.setText(getString(R.string.imagepicker_preview_index, viewPager.getCurrentItem() + 1, images.size()));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this,
                    images.get(position).path, imageView, dm.widthPixels, dm.heightPixels);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
