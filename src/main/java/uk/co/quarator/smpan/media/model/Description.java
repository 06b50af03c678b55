/*
 * Final text value for a metadata description, compared by its string form.
 */
package uk.co.quarator.smpan.media.model;

public final class Description extends MediaValue {
    /**
     * The class's only constructor passes null to MediaValue and is protected, so only code in
     * this package can create one.
     */
    protected Description(){super(null);}

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        Description that = (Description) object;

        // Equal when both toString results are null or both are equal strings.
        return !(super.toString() != null ? !super.toString().equals(that.toString()) : that.toString() != null);

    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
