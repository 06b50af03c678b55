/*
 * Immutable set of three label strings: editorial, time and category. equals and hashCode both
 * cover all three fields and handle nulls, so equal labels always hash the same.
 */
package uk.co.quarator.iplayer.common.ibl.model;

public class IblLabels {
    private final String editorial;
    private final String time;
    private final String category;

    public IblLabels(String editorial, String time, String category) {
        this.editorial = editorial;
        this.time = time;
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain IblLabels, and
        // the reverse also holds.
        if (o == null || getClass() != o.getClass()) return false;

        IblLabels labels = (IblLabels) o;

        if (time != null ? !time.equals(labels.time) : labels.time != null) return false;
        if (editorial != null ? !editorial.equals(labels.editorial) : labels.editorial != null)
            return false;
        return !(category != null ? !category.equals(labels.category) : labels.category != null);

    }

    public String getCategory() {
        return category;
    }

    public String getEditorial() {
        return editorial;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // Combines time, editorial and category in that order with multiplier 31, counting a null
        // field as 0. Example: all three null gives 0.
        int result = time != null ? time.hashCode() : 0;
        result = 31 * result + (editorial != null ? editorial.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }
}
