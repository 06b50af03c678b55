/*
 * Whether a user token is still valid or has expired; toString gives the constant name.
 */
package uk.co.quarator.echo.enumerations;

public enum UserTokenState {
    VALID,
    EXPIRED
}
