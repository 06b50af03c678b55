/*
 * Immutable badge description for a download row: whether to show it, its text and its icon
 * resource. equals and hashCode use all three fields and treat two null texts as equal, so rows
 * holding equal badges compare equal.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

public class BadgeState {
    public final boolean showBadge;
    public final String badgeText;
    public final int badgeIcon;

    public BadgeState(boolean showBadge, String badgeText, int badgeIcon) {
        this.showBadge = showBadge;
        this.badgeText = badgeText;
        this.badgeIcon = badgeIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BadgeState that = (BadgeState) o;

        if (showBadge != that.showBadge) return false;
        if (badgeIcon != that.badgeIcon) return false;
        return badgeText != null ? badgeText.equals(that.badgeText) : that.badgeText == null;
    }

    @Override
    public int hashCode() {
        // Example: showBadge true, null text and icon 5 give 1, then 31, then 31 * 31 + 5 = 966.
        int result = (showBadge ? 1 : 0);
        result = 31 * result + (badgeText != null ? badgeText.hashCode() : 0);
        result = 31 * result + badgeIcon;
        return result;
    }
}
