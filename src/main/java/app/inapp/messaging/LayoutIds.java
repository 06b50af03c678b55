/*
 * Holds the layout resource id of the in-app message view as a constant.
 */
package app.inapp.messaging;

public final class LayoutIds {
    public static final int layoutId = R.layout.view_in_app_message;
}
