package app.core;

import uk.co.quarator.echo.enumerations.MediaIdType;

/**
 * One identifier of a piece of media and what it names. It is set (present) when it has a value,
 * and valid when that value has no whitespace in it.
 */
public final class ContentQuery {

    private final String value;
    private final MediaIdType type;

    public ContentQuery(String value, MediaIdType type) {
        this.value = value;
        this.type = type;
    }

    public boolean isSet() {
        return value != null && !value.isEmpty();
    }

    public boolean isPresent() {
        return isSet();
    }

    public boolean isValid() {
        return isSet() && !value.matches(".*\\s.*");
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return value;
    }

    public MediaIdType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
