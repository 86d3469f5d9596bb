// Stand-in for the AMap search SDK, which can't be had here: input tips from the stand-in data
// file (amap-data.json). The tips are the cities and POIs whose name holds the typed text, those
// in the given city (or its province) first; they come (code 1000) on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new AMapException("invalid parameter: empty keyword");
        }
        String key = keyword.trim();
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        for (ServiceData.City c : ServiceData.cities()) {
            List<Tip> list = ServiceData.inArea(c, city) ? inCity : elsewhere;
            if (c.name.contains(key) || c.english.toLowerCase().contains(key.toLowerCase())) {
                list.add(new Tip(c.name, new LatLonPoint(c.lat, c.lng)));
            }
            for (ServiceData.Poi p : c.pois) {
                if (p.name.contains(key)) {
                    list.add(new Tip(p.name, new LatLonPoint(p.lat, p.lng)));
                }
            }
        }
        final List<Tip> tips = new ArrayList<>(inCity);
        tips.addAll(elsewhere);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
