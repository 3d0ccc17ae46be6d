/*
 * Feeds a RecyclerView with the picked images and, while fewer than the maximum are picked, one
 * extra tile at the end that shows a fixed drawable for adding more. setImages rebuilds the list
 * and sets the isAdded flag, and bind, getImages and the click path all read that flag, so the
 * flag and the extra tile must always change together. A tap on a real image reports its position
 * to the registered listener, and a tap on the add tile reports -1.
 */
package com.lanrorel.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrorel.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CarImagePicker1Adapter extends RecyclerView.Adapter<CarImagePicker1Adapter.SelectedPicViewHolder> {
    private Context            mContext;
    private LayoutInflater     mInflater;
    private List<ImageItem>    mData;
    private OnRecyclerViewItemClickListener listener;
    private int maxImgCount;//允许选择图片最大数
    private boolean isAdded;//是否额外添加了最后一个图片

    /**
     * 单击事件监听器
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The input is copied, so later changes to the caller's list are not seen here, and null input
     * fails in the ArrayList constructor. Example: with maxImgCount 3, two images give three rows,
     * the last being an empty ImageItem with isAdded true; three images give three rows and
     * isAdded false.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        //如果没有达到最大数量的限制，添加最后一个用于添加图片的item
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选图片
        if(isAdded) return new ArrayList<>(mData.subList(0, mData.size()-1));
        else return mData;
    }

    private int resId;
    /**
     * maxImgCount must be assigned before setImages runs, because the add-tile test compares
     * against it; while the field is still 0 no add tile is appended.
     */
    public CarImagePicker1Adapter(Context context, List<ImageItem> data, int maxImgCount,int resId) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        this.resId = resId;
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_upload_photo_id1, parent, false);
        SelectedPicViewHolder holder = new SelectedPicViewHolder(view,resId);
        return holder;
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
        private ImageView iv_img;
        private int clickPosition;
        private int resId;
        public SelectedPicViewHolder(View itemView,int resId) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            this.resId = resId;
        }

        /**
         * The click listener is set again on each bind, and clickPosition is stored here so that
         * onClick reports the row as it was last bound.
         */
        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The add tile can only be the last row, and only when isAdded is set.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(resId);
                clickPosition = -1;
            } else {
                // The cast requires mContext to be an Activity; any other Context type throws
                // ClassCastException here.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap is ignored; when there is one, it receives -1 for the add
            // tile.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
