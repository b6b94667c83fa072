// Stands in for AMap's search services: a ride-route answer (the app asks for none).
package com.amap.api.services.route;

public class RideRouteResult {
}
