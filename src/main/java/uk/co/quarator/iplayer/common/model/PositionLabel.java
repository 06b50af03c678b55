/*
 * An immutable int position paired with a display label, with value equality; Episode uses it for
 * duration.
 */
package uk.co.quarator.iplayer.common.model;

public class PositionLabel {

    private final int position;
    private final String label;

    public PositionLabel(int position, String label) {
        this.position = position;
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PositionLabel.class != o.getClass()) return false;

        PositionLabel that = (PositionLabel) o;

        if (position != that.position) {
            return false;
        }
        if (label != null ? !label.equals(that.label) : that.label != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashing starts from the position itself, so position 5 with a null label hashes to
        // 5*31+0 = 155.
        int result = position;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
