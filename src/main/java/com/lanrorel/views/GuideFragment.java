/*
 * Shows a single intro page whose image depends on the "guide_image_flat" index that GuideActivity
 * puts in its arguments. Pages 0 to 2 only show an image. Page 3 also shows the experience button
 * and makes the image clickable. Either click opens MainActivity and finishes the hosting
 * activity, so the intro cannot be reached again with back.
 */
package com.lanrorel.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.views.main.MainActivity;

public class GuideFragment extends Fragment implements View.OnClickListener {
    private ImageView ivGuide;
    private TextView btnExperience;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against the pager.
        View viewFragmentOne = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide,null);
        ivGuide = (ImageView) viewFragmentOne.findViewById(R.id.guide_fragment_iv_image);
        btnExperience = (TextView) viewFragmentOne.findViewById(R.id.btnExperience);
        // The listener is registered on every page, but the button is hidden on pages 0 to 2, so
        // only page 3 can trigger it.
        btnExperience.setOnClickListener(this);
        setImage(ivGuide);
        return viewFragmentOne;
    }

    private void setImage(ImageView iv) {
        Bundle args = getArguments();
        // Without arguments nothing is changed and the layout's own image and button visibility
        // stay in place.
        if (args != null) {

            // A missing key reads as 0, which shows the first image.
            int position = args.getInt("guide_image_flat");
            if (position == 0) {
                iv.setImageResource(R.drawable.guide1);
                btnExperience.setVisibility(View.GONE);
                ivGuide.setEnabled(false);
            }
            if (position == 1) {
                iv.setImageResource(R.drawable.guide2);
                btnExperience.setVisibility(View.GONE);
                ivGuide.setEnabled(false);
            }
            if (position == 2) {
                iv.setImageResource(R.drawable.guide3);
                btnExperience.setVisibility(View.GONE);
                ivGuide.setEnabled(false);
            }
            if (position == 3) {
                iv.setImageResource(R.drawable.guide4);
                btnExperience.setVisibility(View.VISIBLE);
                // Only on the last page does tapping the image also leave the intro; earlier pages
                // disable the image instead.
                ivGuide.setOnClickListener(this);
                ivGuide.setEnabled(true);
            }

        }
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(),MainActivity.class);
        startActivity(intent);
        // Finishing the host activity removes the guide from the back stack after MainActivity
        // starts.
        getActivity().finish();
    }
}
