// Small working replacement of lzy imagepicker ImageGridActivity: picks images from the device for the app.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrorel.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the images on the device (MediaStore, or else the files in the DCIM and Pictures
 * folders), newest first, with a camera cell first when the picker shows the camera. In
 * multi-select mode taps toggle up to the select limit and the done button returns them; in
 * single mode a tap returns that image; a photo just taken is returned alone. The result is
 * ImagePicker.RESULT_CODE_ITEMS with the list in ImagePicker.EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {

    private ImagePicker imagePicker;
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private Button btnOk;
    private GridAdapter adapter;
    private Uri takeImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_grid);
        imagePicker = ImagePicker.getInstance();
        loadImages();
        btnOk = (Button) findViewById(R.id.imagepicker_btn_ok);
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });
        findViewById(R.id.imagepicker_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.imagepicker_gridview);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        updateOkButton();
    }

    /**
     * Only one flat list of all the device's images is built, newest first. The library's grid
     * also sorts images into folders and lets the user switch between them; there is no folder
     * choice here.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(newItem(path, cursor.getString(1)));
                }
            }
        } catch (RuntimeException e) {
            // no media provider or no permission to read it: fall back to the folders below
        }
        if (images.isEmpty()) {
            List<File> files = new ArrayList<>();
            collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
            collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                images.add(newItem(file.getAbsolutePath(), file.getName()));
            }
        }
    }

    private static void collectImages(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp")
                    .contains(name.substring(name.lastIndexOf('.') + 1))) {
                out.add(file);
            }
        }
    }

    private static ImageItem newItem(String path, String name) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.name = name;
        return item;
    }

    /**
     * In multi-select mode a tap on a picture toggles its selection here. In the library, a tap
     * opens a full-screen preview, and selecting is done through the cell's check box.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                takePicture();
                return;
            }
            position--;
        }
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            selected.clear();
            selected.add(item);
            returnSelected();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    private void updateOkButton() {
        btnOk.setEnabled(!selected.isEmpty());
        btnOk.setText(selected.isEmpty() ? getString(R.string.imagepicker_done)
                : getString(R.string.imagepicker_done_count, selected.size(), imagePicker.getSelectLimit()));
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(selected));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** The camera writes the photo into a new MediaStore entry. */
    private void takePicture() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            takeImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            takeImageUri = null;
        }
        if (takeImageUri == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takeImageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, ImagePicker.REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImagePicker.REQUEST_CODE_TAKE || takeImageUri == null) return;
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(takeImageUri, null, null);
            return;
        }
        try (Cursor cursor = getContentResolver().query(takeImageUri,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                selected.clear();
                selected.add(newItem(cursor.getString(0), cursor.getString(1)));
                returnSelected();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {
        private final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;

        @Override
        public int getCount() {
            return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.imagepicker_grid_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            }
            ImageView thumb = (ImageView) convertView.findViewById(R.id.imagepicker_iv_thumb);
            View camera = convertView.findViewById(R.id.imagepicker_tv_camera);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.imagepicker_cb_check);
            boolean isCamera = imagePicker.isShowCamera() && position == 0;
            camera.setVisibility(isCamera ? View.VISIBLE : View.GONE);
            check.setVisibility(!isCamera && imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            if (!isCamera) {
                ImageItem item = images.get(imagePicker.isShowCamera() ? position - 1 : position);
                check.setChecked(selected.contains(item));
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, cellSize, cellSize);
            }
            return convertView;
        }
    }
}
