/*
 * Shows local image files in a grid, each with a toggle button that reflects the picture's
 * selected flag. getView reuses recycled cells through a ViewHolder kept in the cell's tag, loads
 * each image from its file path, and attaches new click handlers on each call. A click on either
 * the image or the toggle reports the toggle's new state to the registered listener. The adapter
 * never changes Picture.isSelected itself, so the listener must update it for the state to survive
 * redraws.
 */
package com.dji.store.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.Picture;
import com.dji.store.util.Ln;

import java.io.File;
import java.util.List;

public class GridImageSelectAdapter extends BaseAdapter
{
    private List<Picture> pictures;
    private BaseActivity activity;

    public GridImageSelectAdapter(BaseActivity activity, List<Picture>
            pictures)
    {
        this.activity = activity;
        this.pictures = pictures;
    }

    /**
     * Replaces the list and notifies the grid so it redraws.
     */
    public void setData(List<Picture> pictures)
    {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Picture getItem(int position)
    {
        return pictures == null ? null : pictures.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns 0 for every position, so the grid cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // New cells are inflated with the parent for layout parameters but are not attached.
        // Recycled cells reuse the views cached in their tag.
        if(convertView == null)
        {
            convertView = activity.getLayoutInflater().inflate(R.layout
                    .item_select_imageview,parent,false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the cell with whatever image and handlers it had from a previous
        // position.
        final Picture picture = pictures.get(position);
        if(picture != null)
        {
            // Loads the file at the picture's path into the cell. A placeholder is shown while it
            // loads, and the image is fitted to the view and center-cropped.
            ImageLoader.Instance().load(new File(picture.getFilePath()))
                    .placeholder(R.mipmap.image_bg_small).fit().centerCrop
                    ().into(holder.image);
            holder.toggleButton.setTag(position);
            // Sets the checked state in both branches, so a recycled cell does not keep the check
            // mark from the picture it showed before.
            if(picture.isSelected())
            {
                holder.toggleButton.setChecked(true);
            }else{
                holder.toggleButton.setChecked(false);
            }
            // These handlers are replaced on every getView, so the position and picture they
            // capture always belong to the cell's current item.
            holder.image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the image flips the toggle first, so the listener receives the new
                    // state.
                    holder.toggleButton.setChecked(!holder.toggleButton.isChecked());
                    Ln.e("imageView onClick");
                    if(null != listener)
                    {
                        listener.onItemClick(holder.toggleButton,position,picture,holder
                                .toggleButton.isChecked());
                    }
                }
            });

            // A ToggleButton changes its checked state before its click listener runs, so
            // isChecked here is already the new state.
            holder.toggleButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Ln.e("imageView onClick isChecked = "+holder.toggleButton.isChecked());
                    if(null != listener)
                    {
                        listener.onItemClick(holder.toggleButton,position,picture,holder
                                .toggleButton.isChecked());
                    }
                }
            });
        }
        return convertView;
    }
    class ViewHolder
    {
        private ImageView image;
        ToggleButton toggleButton;
    }
    /**
     * May stay null, in which case clicks only flip the toggle and report nothing.
     */
    OnImageSelectClickListener listener;

    public void setOnImageSelectClickListener(OnImageSelectClickListener onImageSelectClickListener)
    {
        listener = onImageSelectClickListener;
    }

    public interface OnImageSelectClickListener
    {
        /**
         * isSelected is the toggle's checked state after the click, and the toggle is passed in so
         * the listener can revert it.
         */
        void onItemClick(ToggleButton toggleButton, int position, Picture picture,boolean isSelected);
    }
}
