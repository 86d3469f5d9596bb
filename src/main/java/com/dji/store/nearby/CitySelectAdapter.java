/*
 * Lists city names in a RecyclerView, one text row per CityEntity, and reports a tapped row's
 * entity to the OnCitySelectListener. setCityList replaces the list and redraws all rows, and a
 * null list shows no rows. CitySelectDialog creates it and passes in its own listener.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.OnCitySelectListener;
import com.dji.store.model.CityEntity;

import java.util.List;

public class CitySelectAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<CityEntity> cityList;

    OnCitySelectListener listener;

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;

        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    public CitySelectAdapter(BaseActivity activity, List<CityEntity> list, OnCitySelectListener listener) {
        this.activity = activity;
        this.cityList = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_nearby_store_city_select, parent, false);
        return new CityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityItem((CityViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so rows are never bound then.
        return cityList != null ? cityList.size() : 0;
    }

    private void bindCityItem(CityViewHolder holder, int position){
        if (cityList != null && cityList.size() > 0) {

            final CityEntity entity = cityList.get(position);

            holder.txtCity.setText(entity.getCity());
            // A new listener on every bind captures this row's entity, so a recycled row reports
            // the city it currently shows.
            holder.txtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener !=  null){
                        listener.onCitySelect(entity);
                    }
                }
            });

        }
    }
    // region - viewHolder

    static class CityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_city)
        TextView txtCity;

        CityViewHolder(View view) {
            super(view);
            // Fills txtCity from the row view by its id.
            ButterKnife.bind(this, view);
        }
    }

    // endregion


}
