/*
 * Stand-in for GeoTools' DefaultGeographicCRS (org.geotools:*, which no registry here serves):
 * WGS84 with longitude first, from Apache SIS.
 */
package org.geotools.referencing.crs;

import org.apache.sis.referencing.CommonCRS;
import org.opengis.referencing.crs.GeographicCRS;

public final class DefaultGeographicCRS {
    public static final GeographicCRS WGS84 = CommonCRS.WGS84.normalizedGeographic();

    private DefaultGeographicCRS() {
    }
}
