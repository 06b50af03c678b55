/*
 * Exposes the app's R drawable ids for the episode card's expiry icons as constants, so a caller
 * picks one by the number of days left.
 */
package app.core.common.resources;

import uk.co.quarator.iplayer.kids.R;

/**
 * Expiry icons of the episode card, one per day left (0 to 7).
 */
public final class ExpiryIcons {
    /**
     * There are eight constants, for 0 to 7 days. A caller with more days left has no icon to pick
     * here.
     */
    public static final int zeroDaysLeft = R.drawable.expiry_0_days;
    public static final int oneDayLeft = R.drawable.expiry_1_day;
    public static final int twoDaysLeft = R.drawable.expiry_2_days;
    public static final int threeDaysLeft = R.drawable.expiry_3_days;
    public static final int fourDaysLeft = R.drawable.expiry_4_days;
    public static final int fiveDaysLeft = R.drawable.expiry_5_days;
    public static final int sixDaysLeft = R.drawable.expiry_6_days;
    public static final int sevenDaysLeft = R.drawable.expiry_7_days;
}
