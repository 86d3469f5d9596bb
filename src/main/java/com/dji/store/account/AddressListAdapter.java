/*
 * Shows a list of addresses as RecyclerView rows and turns taps on each row into actions. Each row
 * shows the formatted name, address and phone. Its delete link and row body post
 * AddressDeleteEvent and AddressSelectEvent on the default EventBus for the host activity to
 * handle. Its edit link opens AddressEditActivity for a result through that activity. The list
 * reference comes from the caller and is replaced by setAddressList, which redraws every row.
 */
package com.dji.store.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.event.AddressDeleteEvent;
import com.dji.store.event.AddressSelectEvent;
import com.dji.store.model.AddressModel;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private List<AddressModel> addresses;

    BaseActivity activity;

    public AddressListAdapter(BaseActivity activity, List<AddressModel> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    /**
     * Keeps the caller's list object itself and redraws every row.
     */
    public void setAddressList(List<AddressModel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list; otherwise position must be in range.
     */
    public AddressModel getItem(int position) {
        if (addresses == null || addresses.size() == 0) {
            return null;
        } else {
            return addresses.get(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressViewHolder holder = null;
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Only VIEW_TYPE_ITEM is handled. getItemViewType is not overridden, so every row has the
        // default type 0.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new AddressViewHolder(layoutInflater.inflate(R.layout.item_shipping_address, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AddressViewHolder) holder, getItem(position));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Listeners are set again on each bind so that they capture the address now shown, not an
     * address from an earlier bind of a recycled holder.
     */
    private void bindItem(AddressViewHolder holder, final AddressModel address) {
        holder.nameView.setText(CommonFunction.formatName(address.getLast_name(), address.getFirst_name()));
        holder.addressView.setText(CommonFunction.formatAddress(address));
        holder.phoneView.setText(address.getPhone());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventBus.getDefault().post(new AddressDeleteEvent(address.getId()));
            }
        });
        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddressSelectEvent(address));
            }
        });
        // Starts the editor in edit mode (type 2) with request code 2 on the activity, so the
        // result reaches the activity's onActivityResult, which replaces the entry with the same
        // id.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity,AddressEditActivity.class);
                intent.putExtra("address_type",2);
                intent.putExtra("address_from",1);
                intent.putExtra("address_data",address);
                activity.startActivityForResult(intent, 2);
            }
        });
    }


    static class AddressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_user_name)
        TextView nameView;
        @Bind(R.id.txt_user_address)
        TextView addressView;
        @Bind(R.id.txt_user_phone)
        TextView phoneView;
        @Bind(R.id.txt_address_edit)
        TextView editView;
        @Bind(R.id.txt_address_delete)
        TextView deleteView;
        @Bind(R.id.layout_address)
        LinearLayout addressLayout;

        AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
