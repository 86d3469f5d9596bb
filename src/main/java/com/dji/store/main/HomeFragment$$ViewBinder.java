/*
 * Connects HomeFragment's view fields to the widgets of an inflated layout, and later disconnects
 * them. bind looks up each widget by its resource id in the given source, casts it to the type of
 * the matching field and stores it on the target; unbind sets the same fields back to null.
 * HomeFragment calls bind in onCreateView and unbind in onDestroyView. Its network callbacks and
 * delayed tasks read these fields, so they only find widgets between those two calls.
 */
package com.dji.store.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * Generic over T, so the same binder serves HomeFragment or any subclass of it. It writes the
 * target's fields directly from another class, so those fields cannot be private in HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, and source is the object searched; HomeFragment passes
   * its inflated content view. Each pair of calls does two things. It first requires the view, and
   * a missing id makes ButterKnife fail with the quoted field description. It then casts the view
   * to the field's declared type, so a layout widget of another class also fails here, at bind
   * time, rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in error text. It follows the layout id in camel case,
    // not the Java field, so a failure here mentions imvCityBack while the field being set is
    // cityBackImage.
    view = finder.findRequiredView(source, R.id.imv_city_back, "field 'imvCityBack'");
    target.cityBackImage = finder.castView(view, R.id.imv_city_back, "field 'imvCityBack'");
    view = finder.findRequiredView(source, R.id.txt_location_city, "field 'txtLocationCity'");
    target.locationCityText = finder.castView(view, R.id.txt_location_city, "field 'txtLocationCity'");
    view = finder.findRequiredView(source, R.id.layout_location_city, "field 'layoutLocationCity'");
    target.layoutLocationCity = finder.castView(view, R.id.layout_location_city, "field 'layoutLocationCity'");
    view = finder.findRequiredView(source, R.id.txt_weather, "field 'txtWeather'");
    target.weatherText = finder.castView(view, R.id.txt_weather, "field 'txtWeather'");
    view = finder.findRequiredView(source, R.id.txt_temperature, "field 'txtTemperature'");
    target.temperatureText = finder.castView(view, R.id.txt_temperature, "field 'txtTemperature'");
    view = finder.findRequiredView(source, R.id.txt_wind, "field 'txtWind'");
    target.windText = finder.castView(view, R.id.txt_wind, "field 'txtWind'");
    view = finder.findRequiredView(source, R.id.layout_weather, "field 'layoutWeather'");
    target.layoutWeather = finder.castView(view, R.id.layout_weather, "field 'layoutWeather'");
    view = finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPager'");
    target.loopViewPager = finder.castView(view, R.id.loop_view_pager, "field 'loopViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circle_indicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.layout_view_pager, "field 'layoutViewPager'");
    target.layoutViewPager = finder.castView(view, R.id.layout_view_pager, "field 'layoutViewPager'");
    view = finder.findRequiredView(source, R.id.layout_fly_field, "field 'layoutFlyField'");
    target.layoutFlyField = finder.castView(view, R.id.layout_fly_field, "field 'layoutFlyField'");
    view = finder.findRequiredView(source, R.id.layout_fly_together, "field 'layoutFlyTogether'");
    target.layoutFlyTogether = finder.castView(view, R.id.layout_fly_together, "field 'layoutFlyTogether'");
    view = finder.findRequiredView(source, R.id.layout_activity, "field 'layoutActivity'");
    target.layoutActivity = finder.castView(view, R.id.layout_activity, "field 'layoutActivity'");
    view = finder.findRequiredView(source, R.id.layout_store, "field 'layoutStore'");
    target.layoutStore = finder.castView(view, R.id.layout_store, "field 'layoutStore'");
    view = finder.findRequiredView(source, R.id.txt_skypixel_more, "field 'txtSkypixelMore'");
    target.skypixelMoreText = finder.castView(view, R.id.txt_skypixel_more, "field 'txtSkypixelMore'");
    view = finder.findRequiredView(source, R.id.list_skypixel, "field 'listSkypixel'");
    target.skypixelList = finder.castView(view, R.id.list_skypixel, "field 'listSkypixel'");
    view = finder.findRequiredView(source, R.id.layout_skypixel, "field 'layoutSkypixel'");
    target.layoutSkypixel = finder.castView(view, R.id.layout_skypixel, "field 'layoutSkypixel'");
    view = finder.findRequiredView(source, R.id.list_airport, "field 'listAirport'");
    target.airportList = finder.castView(view, R.id.list_airport, "field 'listAirport'");
    view = finder.findRequiredView(source, R.id.txt_view_airports, "field 'txtViewAirports'");
    target.viewAirportsText = finder.castView(view, R.id.txt_view_airports, "field 'txtViewAirports'");
    view = finder.findRequiredView(source, R.id.layout_recommented_airport, "field 'layoutRecommentedAirport'");
    target.layoutRecommentedAirport = finder.castView(view, R.id.layout_recommented_airport, "field 'layoutRecommentedAirport'");
    view = finder.findRequiredView(source, R.id.list_fly, "field 'listFly'");
    target.flyList = finder.castView(view, R.id.list_fly, "field 'listFly'");
    view = finder.findRequiredView(source, R.id.txt_view_flys, "field 'txtViewFlys'");
    target.viewFlysText = finder.castView(view, R.id.txt_view_flys, "field 'txtViewFlys'");
    view = finder.findRequiredView(source, R.id.layout_recommented_fly, "field 'layoutRecommentedFly'");
    target.layoutRecommentedFly = finder.castView(view, R.id.layout_recommented_fly, "field 'layoutRecommentedFly'");
    view = finder.findRequiredView(source, R.id.txt_fly_count, "field 'txtFlyCount'");
    target.flyCountText = finder.castView(view, R.id.txt_fly_count, "field 'txtFlyCount'");
    // scroll_view is the outer scroller that HomeFragment resets to the top after lists load. Like
    // every entry here it is required, so removing it from the layout makes bind fail for the
    // whole fragment.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.imv_triangle_down, "field 'imvTriangleDown'");
    target.triangleDownImage = finder.castView(view, R.id.imv_triangle_down, "field 'imvTriangleDown'");
    view = finder.findRequiredView(source, R.id.layout_fly_count, "field 'layoutFlyCount'");
    target.layoutFlyCount = finder.castView(view, R.id.layout_fly_count, "field 'layoutFlyCount'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment stops holding widgets
   * of a destroyed view hierarchy. Code in HomeFragment that runs late, such as the delayed photo
   * scroll or the weather callback, then sees null fields, which is what its null checks test. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.cityBackImage = null;
    target.locationCityText = null;
    target.layoutLocationCity = null;
    target.weatherText = null;
    target.temperatureText = null;
    target.windText = null;
    target.layoutWeather = null;
    target.loopViewPager = null;
    target.circleIndicator = null;
    target.layoutViewPager = null;
    target.layoutFlyField = null;
    target.layoutFlyTogether = null;
    target.layoutActivity = null;
    target.layoutStore = null;
    target.skypixelMoreText = null;
    target.skypixelList = null;
    target.layoutSkypixel = null;
    target.airportList = null;
    target.viewAirportsText = null;
    target.layoutRecommentedAirport = null;
    target.flyList = null;
    target.viewFlysText = null;
    target.layoutRecommentedFly = null;
    target.flyCountText = null;
    target.scrollView = null;
    target.triangleDownImage = null;
    target.layoutFlyCount = null;
  }
}
