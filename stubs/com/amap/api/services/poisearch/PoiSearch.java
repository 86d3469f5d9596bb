// Stand-in for the AMap search SDK, which can't be had here: POI search in the stand-in data file
// (amap-data.json). The cities and POIs whose name holds the keyword, in the query's city (or
// its province; anywhere when the city is empty), paged by the query's page number (from 0) and
// size. When none is there but some are elsewhere, those cities come back as suggestions. The
// answer (code 1000) comes on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        String key = query.query == null ? "" : query.query.trim();
        List<PoiItem> found = new ArrayList<>();
        List<SuggestionCity> suggestions = new ArrayList<>();
        for (ServiceData.City c : ServiceData.cities()) {
            List<PoiItem> matches = new ArrayList<>();
            if (!key.isEmpty() && (c.name.contains(key) || c.english.equalsIgnoreCase(key))) {
                matches.add(new PoiItem(new LatLonPoint(c.lat, c.lng), c.name));
            }
            for (ServiceData.Poi p : c.pois) {
                if (!key.isEmpty() && p.name.contains(key)) {
                    matches.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name));
                }
            }
            if (ServiceData.inArea(c, query.city)) {
                found.addAll(matches);
            } else if (!matches.isEmpty()) {
                suggestions.add(new SuggestionCity(c.name, c.cityCode, matches.size()));
            }
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, to)),
                found.isEmpty() ? suggestions : new ArrayList<SuggestionCity>());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
