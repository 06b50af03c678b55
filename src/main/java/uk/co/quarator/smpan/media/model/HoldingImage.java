/*
 * Final holding image value whose equality, hash and string form all rest on MediaValue's string
 * handling.
 */
package uk.co.quarator.smpan.media.model;

public final class HoldingImage extends MediaValue {
    /**
     * Passes null to MediaValue; being protected in a final class, it can only be called from this
     * package.
     */
    protected HoldingImage() {
        super(null);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        HoldingImage that = (HoldingImage) object;

        // Two instances are equal when both toString results are null or both strings match, so
        // hashCode must stay consistent with that string form.
        return !(super.toString() != null ? !super.toString().equals(that.toString()) : that.toString() != null);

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
