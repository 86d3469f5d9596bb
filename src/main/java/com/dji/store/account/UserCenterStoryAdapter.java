/*
 * List adapter for a user's pilot stories. Each row shows the text, a picture loaded through the
 * shared image loader and, if showDelete was set at construction, a delete icon that asks for
 * confirmation first. Rows reuse a tagged ViewHolder. Listeners are created anew on each getView
 * so they capture the story at that position.
 */
package com.dji.store.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.NearbyPilotStoryModel;

import java.util.List;

public class UserCenterStoryAdapter extends BaseAdapter {

    BaseActivity activity;
    private List<NearbyPilotStoryModel> stories;
    /**
     * Fixed at construction, it decides for every row whether the delete icon is shown and
     * clickable.
     */
    private boolean showDelete;

    public UserCenterStoryAdapter(BaseActivity activity, List<NearbyPilotStoryModel> stories, boolean showDelete) {
        this.activity = activity;
        this.stories = stories;
        this.showDelete = showDelete;
    }

    /**
     * Replaces the list reference, which may be null and then counts as empty, and redraws.
     */
    public void setData(List<NearbyPilotStoryModel> data) {
        this.stories = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stories == null ? 0 : stories.size();
    }

    @Override
    public NearbyPilotStoryModel getItem(int position) {
        return stories == null || stories.size() == 0 ? null : stories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_user_center_story_list, null);
            holder = new ViewHolder(convertView);
            // The holder is stored on the row so that a recycled convertView skips the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NearbyPilotStoryModel story = getItem(position);

        if (story != null) {
            holder.contentText.setText(story.getContent());

            // With a null url any pending load for this view is dropped and the image view is cleared.
            if (story.getPicture_url() != null) {
                ImageLoader.Instance()
                        .load(story.getPicture_url())
                        .fit()
                        .centerInside()
                        .into(holder.pictureView);
            } else {
                ImageLoader.Instance().load((String) null).into(holder.pictureView);
                holder.pictureView.setImageDrawable(null);
            }

            if (showDelete) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new UserCenterStoryAdapter$1(this, story));
            } else {
                // Hidden explicitly because a recycled row may have shown the icon. Its old
                // listener stays, but a gone view takes no taps.
                holder.deleteView.setVisibility(View.GONE);
            }

            holder.pictureView.setOnClickListener(new UserCenterStoryAdapter$2(this, story));
        }

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.txt_story)
        TextView contentText;
        @Bind(R.id.imv_story)
        ImageView pictureView;
        @Bind(R.id.imv_delete)
        ImageView deleteView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
