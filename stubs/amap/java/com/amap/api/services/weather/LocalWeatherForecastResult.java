// Stands in for AMap's search services: a weather-forecast answer (the app asks for none).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
