/*
 * Keeps an in-memory list of recommended posters and serves one card view per poster, loading each
 * poster's image into the card. Callers change the list through addAll, clear and remove. clear
 * notifies observers, remove does so only for a valid position, and addAll only when the list was
 * empty beforehand. getView inflates a card once and reuses it through the ViewHolder kept in the
 * view's tag.
 */
package com.dji.store.nearby;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.NearbyPosterRecommendModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 推荐海报卡片的适配器
 */
public class PosterRecommendFlingCardAdapter extends BaseAdapter {

    List<NearbyPosterRecommendModel> posters = new ArrayList<NearbyPosterRecommendModel>();

    private int cardWidth;
    private int cardHeight;
    BaseActivity activity;

    public PosterRecommendFlingCardAdapter(BaseActivity context) {
        activity = context;
        float density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * A null collection is ignored. The emptiness check has to run before adding, because
     * afterwards the list would no longer be empty.
     */
    public void addAll(Collection<NearbyPosterRecommendModel> collection) {
        if (collection != null) {
            if (isEmpty()) {
                posters.addAll(collection);
                notifyDataSetChanged();
            } else {
                posters.addAll(collection);
            }
        }
    }

    public void clear() {
        posters.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return posters.isEmpty();
    }

    /**
     * Positions outside 0..size-1 are ignored. For example, remove(-1) or remove(size()) leaves
     * the list and the views untouched.
     */
    public void remove(int position) {
        if (position > -1 && position < posters.size()) {
            posters.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return posters == null ? 0 : posters.size();
    }

    @Override
    public NearbyPosterRecommendModel getItem(int i) {
        return (posters == null || posters.size() == 0) ? null : posters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when an earlier poster is removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        NearbyPosterRecommendModel poster = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.poster_recommend_fling_card_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (poster != null) {
            String imageUrl = poster.getPoster();

            ImageLoader.Instance().load(imageUrl).into(viewHolder.cardImageView);
        }

        return convertView;
    }


    /**
     * Holds the card's image view, bound once per inflated card so that reused cards skip the view
     * lookup.
     */
    public static class ViewHolder {
        @Bind(R.id.card_image_view)
        public ImageView cardImageView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
