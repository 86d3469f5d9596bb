/*
 * Supplies a spinner with one text row per country, showing the country's name. It reads the list
 * it was given directly. setCountryModelList swaps in a new list and asks the spinner to redraw.
 * BaseAdapter's default dropdown view uses getView, so the dropdown rows use the same layout.
 */
package com.dji.store.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dji.store.R;
import com.dji.store.model.CountryModel;

import java.util.List;

/**
 * 国家列表 Spinner 适配器
 */
public class CountrySpinnerAdapter extends BaseAdapter
{

    private Context context;
    private List<CountryModel> countryModels;

    /**
     * Replaces the list and notifies observers, so the spinner re-reads its count and rows.
     */
    public void setCountryModelList(List<CountryModel> list)
    {
        this.countryModels = list;
        notifyDataSetChanged();
    }

    public CountrySpinnerAdapter(Context context, List<CountryModel> countryModels)
    {
        this.context = context;
        this.countryModels = countryModels;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the spinner shows no rows.
        return countryModels != null ? countryModels.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for a null list or for a position past the end instead of throwing.
        return countryModels != null && position < countryModels.size() ? countryModels
                .get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates a new row on every call and ignores convertView, so rows are never reused.
        convertView =
                LayoutInflater.from(context).inflate(R.layout.item_country_spinner, null);

        // Assumes the list is non-null and the position is valid, which the spinner ensures by
        // asking only for positions below getCount.
        CountryModel bean = countryModels.get(position);
        TextView textView = (TextView) convertView.findViewById(R.id.spinner_country);
        textView.setText(bean.getName());
        return convertView;
    }

}
