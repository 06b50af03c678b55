/*
 * How media is consumed: live, on demand or downloaded; toString gives the constant name.
 */
package uk.co.quarator.echo.enumerations;

public enum MediaConsumptionMode {
    LIVE,
    ON_DEMAND,
    DOWNLOAD
}
