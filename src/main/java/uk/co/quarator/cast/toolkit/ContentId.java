package uk.co.quarator.cast.toolkit;

/**
 * A content identifier sent to the receiver together with its type.
 */
public class ContentId {

    private final String value;
    private final String type;

    public ContentId(String value, String type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
