/*
 * Message controller for an in-app message backed by a media item. The item's title is the
 * message, its synopsis is the action label, and a link title appears only when the item has a
 * non-blank URL. Dismissing stores a flag for the item and closes the activity, while retrying
 * opens the item's URL.
 */
package uk.co.quarator.iplayer.messaging.controller

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import uk.co.quarator.iplayer.common.model.MediaItem
import uk.co.quarator.iplayer.common.util.IntentHelper
import app.inapp.messaging.PreferenceFlagStore
import app.resources.StringResources

class InAppMessageFragmentController(
    activity: FragmentActivity,
    message: MediaItem
) : MessageController {
    override val dismissable: Boolean
        get() = true

    private val activity: FragmentActivity = activity
    private val mediaItem: MediaItem = message

    override fun getMessage(): String {
        return mediaItem.title
    }

    override fun getActionLabel(): String? {
        return mediaItem.synopsis
    }

    override fun getTitle(): String? {
        return if (!mediaItem.url.isNullOrBlank()) activity.getString(StringResources.openLinkLabel) else null
    }

    override fun dismiss() {
        val flagWriter = PreferenceFlagStore(activity)
        flagWriter.setFlag(mediaItem)
        activity.finish()
    }

    override fun retry() {
        // Unlike dismiss, opening the link here leaves this activity running.
        val url = Uri.parse(mediaItem.url)
        val intent = IntentHelper.createIntent(url, activity.applicationContext)
        activity.startActivity(intent)
    }

}
