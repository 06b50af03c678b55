/*
 * Wraps one string value, fixed at construction, with no getter.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class Credential {
    private final String value;

    public Credential(String value) {
        this.value = value;
    }
}
