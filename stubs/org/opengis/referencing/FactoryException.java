/*
 * Stand-in for the FactoryException that GeoTools (org.geotools:*, which no registry here serves)
 * keeps in this package; GeoAPI 3.0.2 has it in org.opengis.util.
 */
package org.opengis.referencing;

public class FactoryException extends org.opengis.util.FactoryException {
    public FactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
