/*
 * Pairs an id string with a TleoType so both can be used together as one value. Equality and
 * hashing use both fields, which lets the same id under different types count as distinct keys.
 */
package uk.co.quarator.iplayer.common.model;

public class TypedId {

    private String id;
    private TleoType type;

    public TypedId(String id, TleoType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return this.id;
    }

    public TleoType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || TypedId.class != other.getClass())
            return false;

        TypedId otherTypedId = (TypedId) other;

        if (id != null ? !id.equals(otherTypedId.id) : otherTypedId.id != null)
            return false;
        // The id is compared with equals and null-safely, but the type is compared by identity
        // with ==.
        return type == otherTypedId.type;
    }

    @Override
    public int hashCode() {
        // Folds id then type with a multiplier of 31, using 0 for either field when it is null.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
