/*
 * Stand-in for GeoTools' org.geotools.referencing.CRS (org.geotools:*, which no registry here serves).
 * Hands the work on to Apache SIS.
 */
package org.geotools.referencing;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

public final class CRS {
    private CRS() {
    }

    public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
        try {
            return org.apache.sis.referencing.CRS.fromWKT(wkt);
        } catch (org.opengis.util.FactoryException e) {
            throw new FactoryException(e.getMessage(), e);
        }
    }

    /**
     * The lenient flag is ignored here, whereas GeoTools uses it to allow a transform without
     * datum-shift information.
     */
    public static MathTransform findMathTransform(CoordinateReferenceSystem source,
                                                  CoordinateReferenceSystem target,
                                                  boolean lenient) throws FactoryException {
        try {
            return org.apache.sis.referencing.CRS.findOperation(source, target, null).getMathTransform();
        } catch (org.opengis.util.FactoryException e) {
            throw new FactoryException(e.getMessage(), e);
        }
    }
}
