package uk.co.quarator.echo.enumerations;

/**
 * A set of default settings for the analytics providers.
 */
public enum EchoProfileName {
    PUBLIC_SERVICE
}
