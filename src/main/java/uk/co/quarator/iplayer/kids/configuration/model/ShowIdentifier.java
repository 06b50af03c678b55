/*
 * Wraps one string value, which getUrl returns unchanged.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class ShowIdentifier {

    private final String value;

    public ShowIdentifier(String value) {
        this.value = value;
    }

    public String getUrl() {
        return value;
    }
}
