/*
 * Supplies spinner rows for a list of state models, each row being item_address_spinner with the
 * model's text in its spinner_address view.
 */
package com.dji.store.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.model.StateModel;

import java.util.List;

public class AddressSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<StateModel> states;

    public AddressSpinnerAdapter(Context context, List<StateModel> states) {
        this.context = context;
        this.states = states;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows.
        return states != null ? states.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return states != null ? states.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without a parent, so convertView is ignored and the
        // layout's root params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_spinner, null);
        StateModel model = states.get(position);
        TextView spinnerAddressText = (TextView) view.findViewById(R.id.spinner_address);
        spinnerAddressText.setText(model.getText());
        return view;
    }
}
