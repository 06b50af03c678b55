/*
 * Holds the primary and secondary string resource ids for an in-app message.
 */
package app.inapp.messaging;

public final class StringIds {
    public static final int primaryStringId = R.string.android_inapp_101_primary;
    public static final int secondaryStringId = R.string.android_inapp_101_secondary;
}
