/*
 * Converts between WKT text and JTS geometries with a new reader or writer on each call; malformed
 * text raises the JTS ParseException.
 */
package atlas.cloud.encrypt.util;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

public class WktUtil {

    public static Geometry parseWkt(String wkt) throws ParseException {
        return new WKTReader().read(wkt);
    }

    public static String toWkt(Geometry geometry) {
        return new WKTWriter().write(geometry);
    }
}
