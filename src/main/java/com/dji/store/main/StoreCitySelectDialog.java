/*
 * Shows a centered dialog with the current city on top and a vertical list of city choices below
 * it. onCreate sets the content view before setupView, because the holder binds to views that
 * exist only after that. Tapping the top city or any listed city posts a CitySelectEvent on the
 * default EventBus. setCity can change the top city later.
 */
package com.dji.store.main;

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
import com.dji.store.event.CitySelectEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StoreCitySelectDialog extends Dialog {
    private BaseActivity activity;
    private List<String> cities;
    String city;
    private CityViewHolder holder;
    private StoreCitySelectAdapter adapter;

    /**
     * Before onCreate the holder is null, so only the field changes, and setupView shows the new
     * value when it runs.
     */
    public void setCity(String city) {
        this.city = city;
        //bind data
        if (holder != null) {
            holder.txtCity.setText(this.city);
        }
    }

    public StoreCitySelectDialog(BaseActivity activity, List<String> cities, String city) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.cities = cities;
        this.city = city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_city_select);
        getWindow().setWindowAnimations(R.style.CenterDialog);
        setCanceledOnTouchOutside(true);
        setupView();
    }

    private void setupView() {
        // With a null city list no holder is made, so the top text and the list stay unbound, and
        // setCity afterwards only stores the value.
        if (cities != null) {
            holder = new CityViewHolder(this);
            holder.txtCity.setText(city);
            holder.txtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at tap time, so after a later setCity the new city is the
                    // one posted.
                    EventBus.getDefault().post(new CitySelectEvent(city));
                }
            });
            if (adapter == null) {
                adapter = new StoreCitySelectAdapter(activity, cities, null);
                holder.recyclerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                holder.recyclerList.setAdapter(adapter);
            } else {
                adapter.setCityList(cities);
            }
        }
    }

    static class CityViewHolder {
        @Bind(R.id.txt_city)
        TextView txtCity;
        @Bind(R.id.recycler_list)
        RecyclerView recyclerList;

        CityViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }
}
