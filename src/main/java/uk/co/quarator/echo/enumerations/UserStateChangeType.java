package uk.co.quarator.echo.enumerations;

/**
 * How the signed-in state changed between two sessions.
 */
public enum UserStateChangeType {
    NONE,
    SIGN_IN,
    SIGN_OUT,
    USER_CHANGE;

    /**
     * The exact name; throws IllegalArgumentException for anything else.
     */
    public static UserStateChangeType fromString(String name) {
        return valueOf(name);
    }
}
