/*
 * Landscape or portrait, or UNKNOWN; unlike the labelled enums, toString gives the constant name.
 */
package uk.co.quarator.echo.enumerations;

public enum Orientation {
    LANDSCAPE,
    PORTRAIT,
    UNKNOWN
}
