/*
 * Lists map search tips, each row showing the tip's name and, once a reverse-geocode lookup
 * answers, a formatted address for the tip's point. getView reuses a recycled row with its holder,
 * writes the name and hands the district view to getAddress. getAddress starts the lookup and
 * fills that view from a callback. getCount, getItem and getView all read the tipList field, which
 * setTipList swaps.
 */
package com.dji.store.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.dji.store.R;

import java.util.List;

public class AddressArrayAdapter extends ArrayAdapter {
    private Context context;
    private List<Tip> tipList;
    private List<String> stringList;
    private int layoutRes;

    public AddressArrayAdapter(Context context, int resource, List<Tip> tipList) {
        super(context, resource, tipList);
        this.context = context;
        this.tipList = tipList;
        this.layoutRes = resource;
    }

    public List<Tip> getTipList() {
        return tipList;
    }

    /**
     * Replaces only this field, not the list given to the superclass; the overridden getCount and
     * getItem read this field, so rows follow the new list after the redraw.
     */
    public void setTipList(List<Tip> tipList) {
        this.tipList = tipList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tipList == null ? 0 : tipList.size();
    }

    @Override
    public Tip getItem(int position) {
        // Returns null when the list is null or empty; otherwise position must lie inside the
        // list.
        return tipList != null && tipList.size() != 0 ? tipList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view's tag holds its ViewHolder, while getAddress tags the district TextView, a
        // different view, with its query, so the two tags never overwrite each other.
        if (convertView == null) {
            convertView = View.inflate(context, layoutRes, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Tip tip = getItem(position);
        viewHolder.txtPoiSite.setText(tip.getName());
        // Each bind starts its own asynchronous request. The district text is cleared here and is
        // filled in only when that request answers.
        viewHolder.txtPoiDistrict.setText(null);
        getAddress(tip.getName(), viewHolder.txtPoiDistrict, tip.getPoint(), position);
        return convertView;
    }

    public void getAddress(String name, final TextView view, LatLonPoint point, int position) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        // 10.0F is the search radius around point, and the last argument names the coordinate
        // system that point uses.
        final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 10.0F, "autonavi");
        if (view != null) {
            view.setTag(regeocodeQuery);
        }
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        // The callback compares the district view's tag with the query captured here. When a
        // recycled row has since been rebound, its tag is a newer query and this answer is
        // dropped. Example: a view bound to position 2 and then to position 7 ignores the reply
        // for position 2.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int returnCode) {
                // Text is set only on success (0, or 1000 from later SDKs, as LocationSetActivity
                // accepts) with a non-null formatted address. Otherwise the view keeps whatever it
                // already shows.
                if ((returnCode == 0 || returnCode == 1000) && view != null
                        && view.getTag() == regeocodeQuery && result != null
                        && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getFormatAddress() != null) {
                    view.setText(result.getRegeocodeAddress().getFormatAddress());
                }
            }

            // Only reverse lookups are started, so forward geocode results need no handling.
            @Override
            public void onGeocodeSearched(GeocodeResult grecodeResult, int returnCode) {

            }
        });

    }

    static class ViewHolder {
        @Bind(R.id.txt_poi_site)
        TextView txtPoiSite;
        @Bind(R.id.txt_poi_district)
        TextView txtPoiDistrict;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
