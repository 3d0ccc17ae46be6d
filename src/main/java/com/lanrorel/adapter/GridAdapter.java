/*
 * Shows the picked photo file paths as grid cells, up to nine, followed by an add-picture cell
 * while there is room. getCount sets the number of cells, and getView fills each recycled cell
 * through a PhotoViewHolder. Each cell's delete icon removes its path from the shared list,
 * redraws the grid and passes the shortened list back to the hosting AddAskActivity.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.views.main.toolbar.postbar.AddAskActivity;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<String> strings;
    private Context context;

    public GridAdapter(Context context, List<String> strings) {
        this.context = context;
        this.strings = strings;
    }


    @Override
    public int getCount() {
        // With 9 paths there is no add cell; with fewer there is one extra cell. For example, 3
        // paths give 4 cells, and position 3 is the add button.
        return strings.size() == 9 ? 9 : strings.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_bar_add_photo, viewGroup, false);
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.deleteView = (ImageView) view.findViewById(R.id.iv_add_photo_delete);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        // The position just past the last path is the add cell, so it shows the add drawable and
        // hides the delete icon.
        if (i == strings.size()) {

            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.button_addpic));
            holder.deleteView.setVisibility(View.GONE);
            if (i == 9) {
                holder.imageView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // Any position below the list size is a photo, decoded at full size from the file at
            // that path; if the file can't be decoded the bitmap is null and the cell shows
            // nothing.
            Bitmap bm = BitmapFactory.decodeFile(strings.get(i));
            holder.imageView.setImageBitmap(bm);
        }
        // The listener is set again on every bind so that it captures the current position i. The
        // cast needs the adapter's context to be an AddAskActivity.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strings.remove(i);
                notifyDataSetChanged();
                ((AddAskActivity) context).changeImage(strings);//删除后通知调用
            }
        });
        return view;
    }


    public class PhotoViewHolder {
        public ImageView imageView, deleteView;
    }

}
