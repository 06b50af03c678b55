/*
 * Final subtitle text value, compared by its string form, with hash and text taken from
 * MediaValue.
 */
package uk.co.quarator.smpan.media.model;

public final class Subtitle extends MediaValue {
    /**
     * Passes null to MediaValue; being protected in a final class, it can only be called from this
     * package.
     */
    protected Subtitle() {super(null);}

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Subtitle subtitle = (Subtitle) object;

        // Equal when both toString results are null or both are equal strings;
        // MediaMetadata.equals relies on this.
        return !(super.toString() != null ? !super.toString().equals(subtitle.toString()) : subtitle.toString() != null);

    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
