// Part of the map stand-ins (AMap and Google Maps can't be had here): the Web Mercator projection
// that both vendors' Projection stand-ins use, over a world that is `world` pixels across.
package stubmaps;

public final class WebMercator {

    private WebMercator() {
    }

    public static double x(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    public static double y(double lat, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    public static double longitude(double x, double world) {
        return x / world * 360 - 180;
    }

    public static double latitude(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }
}
