package uk.co.quarator.smpan.media.model;

/**
 * A media value held as one string, which may be null. Equal when the strings match.
 */
public abstract class MediaValue {

    private final String stringValue;

    protected MediaValue(String stringValue) {
        this.stringValue = stringValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaValue that = (MediaValue) o;
        return stringValue != null ? stringValue.equals(that.stringValue) : that.stringValue == null;
    }

    @Override
    public int hashCode() {
        return stringValue != null ? stringValue.hashCode() : 0;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
