/*
 * Full-width dialog, anchored to the bottom of the screen, that previews up to three photos. The
 * user can open the photos in a viewer or report a tap back through DialogListener. onCreate sets
 * up the window and calls initViews, which binds the views and, when there are photos, fills the
 * grid and attaches the click handlers. Grid taps and the more button both start
 * PicturesView2Activity with at most the first seven photos and a start position. The title tap
 * calls the listener with true and the about image with false.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.PicturesView2Activity;
import com.dji.store.model.HotModel;
import com.dji.store.util.ListUtils;
import com.dji.store.view.CustomGridView;

import java.util.ArrayList;

public class NearbyHotDialog extends Dialog {

    BaseActivity activity;
    DialogListener listener;
    private HotImageGridAdapter adapter;
    /**
     * When true, the about image is set to GONE, so it takes no space and cannot be tapped.
     */
    private boolean hideAbout;
    /**
     * Stored as passed in; the click handlers read it only when a tap happens.
     */
    ArrayList<HotModel.PhotoEntity> photos;

    public NearbyHotDialog(BaseActivity context, ArrayList<HotModel.PhotoEntity> photos, boolean hideAbout, DialogListener listener) {
        super(context, R.style.dialog);
        activity = context;
        this.photos = photos;
        this.listener = listener;
        this.hideAbout = hideAbout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_hot);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.BottomDialog);

        initViews();
    }

    private void initViews() {
        HotViewHolder holder = new HotViewHolder(this);

        // Returns when ListUtils reports the list empty, before any adapter or listener is
        // attached. In that case the title, the about image and the more button do nothing when
        // tapped, and the about image keeps the visibility set by its layout.
        if (ListUtils.isEmpty(photos))
            return;

        // subList(0, 3) caps the grid at three items; for example, 5 photos give a grid showing
        // indices 0 to 2.
        if (photos.size() > 3)
            adapter = new HotImageGridAdapter(activity, photos.subList(0, 3));
        else
            adapter = new HotImageGridAdapter(activity, photos);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PicturesView2Activity.class);
                // subList returns a view that is not an ArrayList, so it is copied into one for
                // the extra. For 10 photos the viewer gets indices 0 to 6; for 7 or fewer it gets
                // the list itself. A grid position is at most 2, so it always lies inside what the
                // viewer receives.
                if (photos.size() > 7) {
                    intent.putExtra("picture_hot", new ArrayList<HotModel.PhotoEntity>(photos.subList(0, 7)));
                } else
                    intent.putExtra("picture_hot", photos);

                intent.putExtra("picture_position", position);
                activity.startActivity(intent);
            }
        });

        if (hideAbout)
            holder.aboutImage.setVisibility(View.GONE);
        else
            holder.aboutImage.setVisibility(View.VISIBLE);

        holder.navTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener means the tap is ignored; true marks a tap on the title.
                if (listener != null)
                    listener.getDialogData(true);
            }
        });

        holder.aboutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.getDialogData(false);
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PicturesView2Activity.class);
                if (photos.size() > 7) {
                    intent.putExtra("picture_hot", new ArrayList<HotModel.PhotoEntity>(photos.subList(0, 7)));
                } else
                    intent.putExtra("picture_hot", photos);

                // Opens the viewer at the first photo, with the same seven-photo cap as a grid
                // tap.
                intent.putExtra("picture_position", 0);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * navi is true for a tap on the title and false for a tap on the about image.
     */
    public interface DialogListener {
        void getDialogData(boolean navi);
    }

    static class HotViewHolder {
        @Bind(R.id.txt_navi)
        TextView navTitle;
        @Bind(R.id.imv_about)
        ImageView aboutImage;
        @Bind(R.id.grid_view)
        CustomGridView gridView;
        @Bind(R.id.btn_more)
        Button moreButton;

        HotViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
