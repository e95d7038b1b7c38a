/*
 * Stand-in for GeoTools' org.geotools.geometry.jts.JTS (org.geotools:*, which no registry here serves):
 * puts every coordinate of a copy of the geometry through the transform.
 */
package org.geotools.geometry.jts;

import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateSequenceFilter;
import org.locationtech.jts.geom.Geometry;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

public final class JTS {
    private JTS() {
    }

    public static Geometry transform(Geometry geometry, MathTransform transform) throws TransformException {
        Geometry result = geometry.copy();
        TransformException[] failure = new TransformException[1];
        result.apply(new CoordinateSequenceFilter() {
            @Override
            public void filter(CoordinateSequence sequence, int i) {
                double[] point = {sequence.getX(i), sequence.getY(i)};
                try {
                    transform.transform(point, 0, point, 0, 1);
                } catch (TransformException e) {
                    failure[0] = e;
                }
                sequence.setOrdinate(i, 0, point[0]);
                sequence.setOrdinate(i, 1, point[1]);
            }

            @Override
            public boolean isDone() {
                return failure[0] != null;
            }

            @Override
            public boolean isGeometryChanged() {
                return true;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return result;
    }
}
