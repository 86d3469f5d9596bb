// Stand-in for the AMap search SDK, which can't be had here: the answer to a forecast query. The
// data file has no forecasts, so forecast queries fail; the app only receives the type.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
