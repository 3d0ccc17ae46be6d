/*
 * Shows the picked images in a RecyclerView grid. While fewer than maxImgCount images are picked,
 * a blank ImageItem is appended and drawn as an add button. setImages copies the caller's list,
 * decides whether that extra cell exists and records the choice in isAdded. getImages removes the
 * extra cell again. Each view holder reads isAdded to tell the add cell from a photo, and sends
 * clicks to the single listener.
 */
package com.lanrorel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片网格；未选满 maxImgCount 张时末尾多一格“添加”，点击它时回调的位置为 -1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;   //是否额外添加了最后一个图片

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Because of this copy, the add cell is never appended to the caller's list.
        mData = new ArrayList<>(data);
        // getItemCount is still mData.size() here, before any add cell. For example, 2 images with
        // maxImgCount 9 give 3 cells, and 9 images give 9 cells with no add button.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 已选图片，不含“添加”格
     */
    public List<ImageItem> getImages() {
        // With the add cell present, this returns a new list holding all items but the last.
        // Without it, it returns mData itself.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImg;
        /**
         * Holds either the adapter position or IMAGE_ITEM_ADD, and is reset on every bind.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // Holders are reused for other positions, so the click target and clickPosition are
            // set again on each bind.
            itemView.setOnClickListener(this);
            // Only the last cell is the add cell, and only while isAdded is true; every other
            // position loads its image from the file path.
            if (isAdded && position == getItemCount() - 1) {
                ivImg.setImageResource(R.drawable.button_addpic);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                ImageLoaderUtils.loadFromFile(mContext, mData.get(position).path, ivImg);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // A click with no listener set does nothing.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }
}
