/*
 * Shows a full-screen, four-page intro pager. Each page is a GuideFragment told its index through
 * the "guide_image_flat" argument, and the fragment picks its own image from that index. The last
 * page is where the user leaves for the main screen. Page views are reported to the MobclickAgent
 * analytics in onResume and onPause.
 */
package com.lanrorel.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is added before setContentView so the first layout pass already has
        // no status bar.
        getWindow().addFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        GuideAdapter adapter=new GuideAdapter(getSupportFragmentManager());
        // FragmentStatePagerAdapter destroys off-screen fragments and rebuilds them through
        // getItem, which is why each page carries its index in arguments rather than in fields.
        pager.setAdapter(adapter);
    }
    /**
     * Creates a fresh GuideFragment for every requested page; all four cases do the same thing,
     * with only the stored index differing.
     */
    private class GuideAdapter extends FragmentStatePagerAdapter {

        public GuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            GuideFragment firstFragment = new GuideFragment();
            Bundle args = new Bundle();
            switch (position) {
                case 0:

                    // The key name must match what GuideFragment.setImage reads, or every page
                    // falls back to the layout's default image.
                    args.putInt("guide_image_flat", position);
                    firstFragment.setArguments(args);
                    return firstFragment;
                case 1:
                    args.putInt("guide_image_flat", position);
                    firstFragment.setArguments(args);
                    return firstFragment;
                case 2:

                    args.putInt("guide_image_flat", position);
                    firstFragment.setArguments(args);
                    return firstFragment;
                case 3:
                    args.putInt("guide_image_flat", position);
                    firstFragment.setArguments(args);
                    return firstFragment;


            }

            // Only reached for a position outside 0 to 3, which getCount prevents.
            return null;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases above and with the four images GuideFragment knows.
            return 4;
        }

    }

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
