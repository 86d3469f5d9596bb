/*
 * Two selection callbacks: the current city passes only a name, while any other city passes a
 * CityEntity.
 */
package com.dji.store.litener;

import com.dji.store.model.CityEntity;

/**
 * <p>Description: 城市选择监听事件</p>
 */

public interface OnCitySelectListener {
    void onCurrentCitySelect(String cityName);

    void onCitySelect(CityEntity cityEntity);
}
