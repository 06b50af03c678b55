/*
 * An immutable pairing of a calendar date with its display label, compared by value over both
 * fields with nulls allowed; Episode uses it for availability.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.Calendar;

public class DateLabel {
    private final Calendar date;
    private final String label;

    public DateLabel(Calendar date, String label) {
        this.date = date;
        this.label = label;
    }

    public Calendar getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DateLabel.class != o.getClass()) return false;

        DateLabel dateLabel = (DateLabel) o;

        // Calendar.equals compares the time value and also the calendar settings, such as time
        // zone, so the same instant in two zones is unequal.
        if (date != null ? !date.equals(dateLabel.date) : dateLabel.date != null) {
            return false;
        }
        if (label != null ? !label.equals(dateLabel.label) : dateLabel.label != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, consistent with equals, which treats two nulls as equal.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
