/*
 * Shows a centered dialog with the chosen state on top and a list of states below. It reuses the
 * city layout, and StoreCitySelectAdapter in its state mode. The constructor makes sure a state
 * list exists, onCreate sets the layout and then setupView binds the holder. Tapping the top entry
 * or any row posts a CitySelectEvent with a state model on the default EventBus.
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
import com.dji.store.model.StateH5Model;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreStateSelectDialog extends Dialog {
    private BaseActivity activity;
    private List<StateH5Model> states;
    StateH5Model state;
    private CityViewHolder holder;
    private StoreCitySelectAdapter adapter;

    /**
     * Before onCreate the holder is null, so only the field is stored for setupView to show.
     */
    public void setState(StateH5Model state) {
        this.state = state;
        //bind data
        if (holder != null) {
            holder.txtCity.setText(state.getName());
        }
    }

    public StoreStateSelectDialog(BaseActivity activity, List<StateH5Model> states, StateH5Model state) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.states = states;
        this.state = state;
        // A null list is replaced by two built-in entries, so the list always has rows; an empty
        // list that is passed in is kept and shows none.
        if(this.states == null){
            this.states = new ArrayList<>();
            StateH5Model model = new StateH5Model();
            model.setCode("CA");
            model.setName("California");
            this.states.add(model);
            model = new StateH5Model();
            model.setCode("NY");
            model.setName("New York");
            this.states.add(model);
        }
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
        // Setup depends on the current state, not on the list: with a null state nothing is bound,
        // the list stays empty and setState only stores the value.
        if (state != null) {
            holder = new CityViewHolder(this);
            holder.txtCity.setText(state.getName());
            holder.txtCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state field is read at tap time, so after setState the new model is
                    // posted.
                    EventBus.getDefault().post(new CitySelectEvent(state));
                }
            });
            if (adapter == null) {
                // Passing null for the cities makes the adapter count and bind rows from the
                // states.
                adapter = new StoreCitySelectAdapter(activity, null, states);
                holder.recyclerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                holder.recyclerList.setAdapter(adapter);
            } else {
                adapter.setStateList(states);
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
