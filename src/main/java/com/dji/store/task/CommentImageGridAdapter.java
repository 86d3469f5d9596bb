/*
 * Backs a grid for choosing images to attach to a comment: it shows the chosen image URIs, each
 * with a delete button, followed by an add tile. Taps are not handled here but passed to an
 * OnViewClickListener: onAddImage for the add tile, onDeleteImage with the cell's position.
 * setImageList replaces the list and refreshes the grid.
 */
package com.dji.store.task;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.util.Ln;

import java.util.List;

public class CommentImageGridAdapter extends BaseAdapter {

    private List<Uri> imageList;

    private BaseActivity activity;

    OnViewClickListener viewClickListener;

    public OnViewClickListener getOnViewClickListener() {
        return viewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
    }

    public List<Uri> getImageList() {
        return imageList;
    }

    public void setImageList(List<Uri> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public CommentImageGridAdapter(BaseActivity activity, List<Uri> imageList, OnViewClickListener onViewClickListener) {

        this.activity = activity;
        this.imageList = imageList;
        this.viewClickListener = onViewClickListener;

    }

    @Override
    public int getCount() {
        int count = 0;
        if (imageList == null) {
            Ln.e("getCount mImageList is null");
        } else {
            // The add tile takes one extra slot only while fewer than three images are chosen. For
            // example, 2 images give 3 cells with the add tile at position 2, 3 images give 3
            // cells with no add tile, and 5 images still give only 3 cells.
            count = (imageList.size() >= 3) ? 3 : imageList.size() + 1;
        }
        return count;
    }

    @Override
    public Uri getItem(int position) {
        Uri uri = null;
        if (imageList == null) {
            Ln.e("getCount mImageList is null");
        } else {
            // position must be below the list size; List.get throws for the add tile's position,
            // which is why getView checks that case before calling here.
            uri = imageList.get(position);
        }
        return uri;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // Each call inflates a fresh cell and ignores convertView, so no listener or image carries
        // over between positions.
        view = View.inflate(activity, R.layout.item_comment_image_grid, null);
        ImageView image = (ImageView) view.findViewById(R.id.imv_comment_image);
        final ImageView delete = (ImageView) view.findViewById(R.id.imv_delete);
        // A position equal to the list size is the add tile, which getCount includes only when
        // fewer than three images are chosen.
        if (position == imageList.size()) {
            image.setImageResource(R.mipmap.image_add);
            delete.setVisibility(View.GONE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewClickListener != null) {
                        viewClickListener.onAddImage();
                    }
                }
            });
        } else {
            Uri item = getItem(position);
            if (item != null) {
                ImageLoader.Instance().load(item.toString()).
                        placeholder(R.mipmap.image_bg_normal).
                        into(image);
            }
            // position is captured as final so the delete callback reports the tapped cell's
            // index. This matches the list index, since image cells take positions 0 to size-1.
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewClickListener != null) {
                        viewClickListener.onDeleteImage(position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Callbacks for the two user actions; while the listener is null, both taps do nothing.
     */
    public interface OnViewClickListener {
        void onAddImage();

        void onDeleteImage(int position);
    }
}
