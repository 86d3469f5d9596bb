/*
 * Fills a RecyclerView with one tappable row per entry of either a list of city names or a list of
 * state models; the city list wins when both are set. Each row shows the name. Tapping a row posts
 * a CitySelectEvent on the default EventBus, carrying the city string or the state model, and
 * listeners elsewhere react to it. The two setters replace a list and redraw every row.
 */
package com.dji.store.main;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.event.CitySelectEvent;
import com.dji.store.model.StateH5Model;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StoreCitySelectAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private List<String> cities;
    private List<StateH5Model> states;

    public StoreCitySelectAdapter(BaseActivity activity, List<String> cities, List<StateH5Model> states) {
        this.activity = activity;
        this.cities = cities;
        this.states = states;
    }

    public void setCityList(List<String> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setStateList(List<StateH5Model> states) {
        this.states = states;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        return new StoreCitySelectAdapter.CityViewHolder(inflater.inflate(R.layout.item_nearby_store_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityItem((StoreCitySelectAdapter.CityViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position in the current list.
        return position;
    }

    /**
     * Counts from the city list whenever it is non-null, even if it is empty, and otherwise from
     * the state list. For example, an empty city list with two states gives zero rows.
     */
    @Override
    public int getItemCount() {
        if (cities != null) {
            return cities.size();
        } else if (states != null) {
            return states.size();
        } else {
            return 0;
        }
    }

    /**
     * Chooses the same source as getItemCount: the city list when it is non-empty, else the state
     * list. A null state model at this position leaves the row's text and listener as the recycled
     * holder last had them.
     */
    private void bindCityItem(CityViewHolder holder, int position) {
        if (cities != null && cities.size() > 0) {
            final String city = cities.get(position);
            holder.txtCity.setText(city);
            holder.txtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city is captured per row, so each tap posts the name shown on that row.
                    EventBus.getDefault().post(new CitySelectEvent(city));
                }
            });
        } else if (states != null && states.size() > 0) {
            final StateH5Model model = states.get(position);
            if (model != null) {
                holder.txtCity.setText(model.getName());
                holder.txtCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CitySelectEvent(model));
                    }
                });
            }
        }
    }

    /**
     * Holds one row's name TextView, which ButterKnife.bind fills from the inflated item layout.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_city)
        TextView txtCity;

        CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
