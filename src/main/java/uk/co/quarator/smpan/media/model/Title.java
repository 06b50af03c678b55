/*
 * Final title text value, compared by its string form, with hash and text taken from MediaValue.
 */
package uk.co.quarator.smpan.media.model;

public final class Title extends MediaValue {
    /**
     * Passes null to MediaValue; being protected in a final class, it can only be called from this
     * package.
     */
    protected Title() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Title title = (Title) object;

        // Equal when both toString results are null or both strings match; MediaMetadata.hasTitle
        // reads the same string form.
        return !(super.toString() != null ? !super.toString().equals(title.toString()) : title.toString() != null);

    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
