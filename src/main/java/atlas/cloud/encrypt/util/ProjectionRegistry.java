/*
 * Builds WKT for CGCS2000 Gauss-Kruger zones by filling a fixed template with the zone number, its
 * central meridian and a false easting that carries the zone number.
 */
package atlas.cloud.encrypt.util;

/**
 * CGCS2000 高斯-克吕格投影(X坐标带带号)：3度带25-45，6度带13-23
 */
public class ProjectionRegistry {

    private static final String WKT_FORMAT = "PROJCS[\"CGCS2000 / Gauss-Kruger zone %d\","
            + "GEOGCS[\"China Geodetic Coordinate System 2000\","
            + "DATUM[\"China_2000\",SPHEROID[\"CGCS2000\",6378137,298.257222101],TOWGS84[0,0,0,0,0,0,0]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433]],"
            + "PROJECTION[\"Transverse_Mercator\"],"
            + "PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"central_meridian\",%d],"
            + "PARAMETER[\"scale_factor\",1],PARAMETER[\"false_easting\",%d],PARAMETER[\"false_northing\",0],"
            + "UNIT[\"metre\",1]]";

    /**
     * 根据带号获取投影坐标系WKT，不支持的带号返回null
     */
    public static String getWkt(Integer zone) {
        int centralMeridian;
        // A null zone throws NullPointerException on unboxing rather than returning null.
        if (zone >= 25 && zone <= 45) {
            // For 3-degree zones the central meridian is 3 × zone, so zone 39 gives 117°.
            centralMeridian = 3 * zone;
        } else if (zone >= 13 && zone <= 23) {
            // For 6-degree zones it is 6 × zone − 3, so zone 20 gives 117°.
            centralMeridian = 6 * zone - 3;
        } else {
            return null;
        }
        // The false easting puts the zone in front of 500000, so zone 39 gives 39500000 m.
        return String.format(WKT_FORMAT, zone, centralMeridian, zone * 1000000 + 500000);
    }
}
