/*
 * Two debug levels; INFO comes first, so its ordinal (0) is below ERROR's.
 */
package uk.co.quarator.echo.enumerations;

public enum EchoDebugLevel {
    INFO,
    ERROR
}
