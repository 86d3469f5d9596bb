/*
 * Shows a dialog with the current city at the top and a scrolling list of cities below. A tap on
 * the current city passes its name to onCurrentCitySelect, while a tap on a list row passes that
 * CityEntity to onCitySelect through the adapter, so one listener receives both. Views exist only
 * after onCreate; setters called before that just store values that initViews applies.
 */
package com.dji.store.nearby;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.litener.OnCitySelectListener;
import com.dji.store.model.CityEntity;

import java.util.List;

public class CitySelectDialog extends Dialog {

    private BaseActivity activity;
    private List<CityEntity> cityList;
    String currentCity;

    private CityViewHolder viewHolder;
    private CitySelectAdapter adapter;

    OnCitySelectListener listener;

    public CitySelectDialog(BaseActivity activity, List<CityEntity> list,  String currentCity, OnCitySelectListener listener) {
        super(activity, R.style.dialog);

        this.activity = activity;
        this.cityList = list;
        this.currentCity = currentCity;
        this.listener = listener;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    /**
     * Stores the list. Before onCreate the adapter takes it in initViews; afterwards it is passed on directly.
     */
    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;

        if (adapter != null) {
            adapter.setCityList(this.cityList);
        }
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;

        // Before onCreate there is no holder, so the value is only stored; the click handler reads
        // the field at tap time, so it reports the latest city either way.
        if (viewHolder != null) {
            viewHolder.txtCity.setText(this.currentCity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_city_select);
        getWindow().setWindowAnimations(R.style.CenterDialog);
        // Touching outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews(){
        viewHolder = new CityViewHolder(this);

        viewHolder.txtCity.setText(currentCity);
        viewHolder.txtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the field's value at tap time, which is null if no city was given.
                    listener.onCurrentCitySelect(currentCity);
                }
            }
        });

        // First creation builds the adapter with a vertical linear layout and the dialog's
        // listener.
        if (adapter == null) {
            adapter = new CitySelectAdapter(activity, cityList, listener);
            viewHolder.recyclerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            viewHolder.recyclerList.setAdapter(adapter);
        }
        else {
            adapter.setCityList(cityList);
        }

    }
    // region -

    static class CityViewHolder {

        @Bind(R.id.txt_city)
        TextView txtCity;

        @Bind(R.id.recycler_list)
        RecyclerView recyclerList;

        CityViewHolder(Dialog dialog) {
            // Finds the views in the dialog's content, so setContentView must have run first.
            ButterKnife.bind(this, dialog);
        }
    }
}
