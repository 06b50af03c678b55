/*
 * Wraps a single service id string in an immutable holder.
 */
package app.brand.theme;

public class ServiceId {
    private final String value;

    public ServiceId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
