// Stands in for AMap's search services: a geocoding answer (the app asks for none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
