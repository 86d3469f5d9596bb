/*
 * Grid adapter for the comment pictures. It keeps its own copy of the given Uris and, while there
 * are fewer than MAX_COMMENT_PICTURE_COUNT, appends a marker Uri that getView draws as a plus
 * cell. Taps go to OnViewClickListener: the plus cell calls onAddImage, and a picture's delete
 * icon calls onDeleteImage with its position. setImageList replaces the copy and refreshes the
 * grid.
 */
package com.dji.store.nearby;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.util.Ln;

import java.util.ArrayList;
import java.util.List;

public class FlyFieldCommentImageAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<Uri> imageList;
    private Uri addImageUri;
    OnViewClickListener viewClickListener;

    public FlyFieldCommentImageAdapter(BaseActivity activity, List<Uri> listImages, OnViewClickListener viewClickListener) {
        this.activity = activity;
        this.viewClickListener = viewClickListener;
        // marker entry shown as the "add image" cell
        this.addImageUri = Uri.parse("android.resource://" + this.activity.getApplicationContext().getPackageName() + "/2130903454");

        if (this.imageList == null) {
            this.imageList = new ArrayList<>();
        }

        this.imageList.clear();
        this.imageList.addAll(listImages);
        // Example: 8 Uris give 9 entries with the add cell last, while 9 Uris give 9 entries and
        // no add cell.
        if (this.imageList.size() < FlyFieldCommentActivity.MAX_COMMENT_PICTURE_COUNT) {
            this.imageList.add(addImageUri);
        }

    }

    public OnViewClickListener getOnViewClickListener() {
        return viewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public List<Uri> getImageList() {
        return imageList;
    }

    /**
     * Applies the same rule as the constructor. The caller's list is copied, so later changes to
     * it do not show until the next call.
     */
    public void setImageList(List<Uri> listImages) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        imageList.clear();
        imageList.addAll(listImages);
        if (imageList.size() < FlyFieldCommentActivity.MAX_COMMENT_PICTURE_COUNT) {
            imageList.add(addImageUri);
        }

        for (Uri uri : imageList) {
            Ln.e("setImageList uri= " + uri.toString());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (imageList == null) {
            Ln.e("getCount mImageList is null");
            return 0;
        } else {
            // Caps the grid at MAX_COMMENT_PICTURE_COUNT cells: with 10 Uris only the first 9
            // show, and there is no add cell.
            return imageList.size() >= FlyFieldCommentActivity.MAX_COMMENT_PICTURE_COUNT ?
                    FlyFieldCommentActivity.MAX_COMMENT_PICTURE_COUNT : imageList.size();
        }

    }

    @Override
    public Uri getItem(int position) {
        if (imageList == null) {
            Ln.e("getCount mImageList is null");
            return null;
        } else {
            return imageList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(activity, R.layout.item_comment_image_grid, null);
        ImageView itemImageView = (ImageView) convertView.findViewById(R.id.imv_comment_image);
        final ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.imv_delete);

        final Uri imgUriTmp = getItem(position);
        // The marker is recognised by Uri equality and gets the plus icon and no delete button.
        if (imgUriTmp.equals(addImageUri)) {
            itemImageView.setImageResource(R.mipmap.plus_white);
            itemImageView.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
            deleteImageView.setVisibility(View.GONE);
            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewClickListener != null) {
                        viewClickListener.onAddImage();
                    }
                }
            });
        } else {
            ImageLoader.Instance().load(imgUriTmp.toString()).placeholder(R.mipmap.image_bg_normal).into(itemImageView);
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewClickListener != null) {
                        // position is captured per view when it is built, so it is the cell's
                        // index in the list at that time.
                        viewClickListener.onDeleteImage(position);
                    }
                }
            });
        }

        return convertView;
    }

    public interface OnViewClickListener {
        void onDeleteImage(int position);

        void onAddImage();
    }

}
