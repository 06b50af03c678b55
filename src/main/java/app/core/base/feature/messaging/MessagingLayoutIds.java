package app.core.base.feature.messaging;

import uk.co.quarator.iplayer.kids.R;

/**
 * Holds the layout of a full-screen message (PlayerOverlayBinding inflates it).
 */
public final class MessagingLayoutIds {
    public static final int layoutId = R.layout.view_in_app_message;
}
