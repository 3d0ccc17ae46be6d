/*
 * Shows a grid of picked photos from file paths, followed by one add-photo cell while fewer than
 * five paths are held. getCount decides how many cells exist, and getView draws either a decoded
 * photo or the choose-picture button for the cell right after the last path, reusing inflated
 * views through a ViewHolder tag.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrorel.R;

import java.util.List;

public class AddPolicyGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> strings;

    public AddPolicyGridAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        // With 3 paths this gives 4 cells (3 photos plus the button); with exactly 5 it gives 5,
        // so the button cell is dropped.
        return strings.size() != 5 ? strings.size() + 1 : 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation happens only for fresh views; recycled ones already carry their holder in the
        // tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_policy_photo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == strings.size()) {
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.button_choosepic));
            if (position == 5) {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Each bind decodes the whole file at the path again; decodeFile returns null for a
            // file it cannot decode, which leaves the cell without an image.
            viewHolder.imageView.setImageBitmap(BitmapFactory.decodeFile(strings.get(position)));
        }
        return convertView;
    }
    public class ViewHolder {
        public ImageView imageView;
    }
}
