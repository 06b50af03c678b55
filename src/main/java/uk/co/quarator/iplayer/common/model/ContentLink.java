/*
 * Holds a link made of three strings, fixed at construction in final fields. Equality and hashing
 * take all three fields into account, and null counts as a matching value, so the object can be
 * used as a map key or set member.
 */
package uk.co.quarator.iplayer.common.model;

public class ContentLink {
    private final String url;
    private final String label;
    private final String key;

    public ContentLink(String url, String label, String key) {
        this.url = url;
        this.label = label;
        this.key = key;
    }

    public String getUrl() {
        return this.key;
    }

    public String getKey() {
        return this.url;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Requires the exact same class, so a subclass instance never equals a plain ContentLink.
        // Fields are compared in url, label, key order, and two nulls count as equal.
        if (other == null || ContentLink.class != other.getClass())
            return false;

        ContentLink otherContentLink = (ContentLink) other;

        if (url != null ? !url.equals(otherContentLink.url) : otherContentLink.url != null)
            return false;
        if (label != null ? !label.equals(otherContentLink.label) : otherContentLink.label != null)
            return false;
        return (key != null) ? key.equals(otherContentLink.key) : (otherContentLink.key == null);
    }

    @Override
    public int hashCode() {
        // Folds the three fields in the same order equals uses, with a multiplier of 31 and 0 for
        // a null field, so equal links always hash alike.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

}
