/*
 * Pairs the host activity with the message type to load.
 */
package uk.co.quarator.iplayer.messaging.ui

import androidx.fragment.app.FragmentActivity

class FullScreenMessageRequest(
    val activity: FragmentActivity,
    val type: FullScreenMessageFragmentFactory.FullScreenMessageType
)
