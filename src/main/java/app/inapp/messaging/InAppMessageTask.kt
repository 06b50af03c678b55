/*
 * Decides, as one step of an action chain, whether to show a full-screen in-app message. It looks
 * only at the first MediaItem: if that item's imageUrl is "android", its tags contain the current
 * app version and no shown-flag is stored for it, the step flags it through FlagWriter and ends
 * the chain. Otherwise it passes control to the next step. The companion create wires the Android
 * pieces: a PreferenceFlagStore for reading flags and a writer that stores the flag and starts the
 * destination activity.
 */
package app.inapp.messaging

import android.app.Activity
import android.content.Intent
import uk.co.quarator.iplayer.common.model.MediaItem
import uk.co.quarator.iplayer.common.util.ActionChain.Step
import uk.co.quarator.iplayer.common.util.ActionChain.StepCallback
import uk.co.quarator.iplayer.messaging.ui.FullScreenMessageFragmentFactory

class InAppMessageTask(
    private val inAppMessageReceiver: FlagWriter,
    private val messages: List<MediaItem>?,
    private val messageDisplayedStore: FlagReader,
    private val versionDelegate: VersionSource
) : Step {

    /**
     * Uses exact string equality against versionSource.version, so an empty tag list never
     * matches; versionSource.version is read again for each tag.
     */
    private fun targetsVersion(versionSource: VersionSource, list: List<String>): Boolean {
        for (target in list) {
            if (target == versionSource.version) return true
        }
        return false
    }

    /**
     * Exactly one of onFinished or next is called on every path, so the chain always either stops
     * here or continues.
     */
    override fun execute(taskChain: StepCallback) {
        if (!messages.isNullOrEmpty()) {
            // Later messages are never considered, even when the first one is ineligible.
            val firstMessage = messages[0]
            if (firstMessage.imageUrl == "android") {
                // The version check runs first, so the flag store is consulted only for messages
                // that target this version.
                if (targetsVersion(versionDelegate, firstMessage.tags) && !messageDisplayedStore.isFlagSet(firstMessage)) {
                    // For the writer built in create, this both records the flag and starts the
                    // message activity.
                    inAppMessageReceiver.setFlag(messages[0])
                    taskChain.onFinished()
                    return
                }
            }
        }
        taskChain.next()
    }

    companion object {
        fun <T> create(
            sourceActivity: Activity,
            destinationActivityClass: Class<T>,
            list: List<MediaItem>?
        ): InAppMessageTask {
            // Reading and writing use two separate PreferenceFlagStore instances over the same
            // activity, so the writer's flag is what the reader checks on later runs.
            return InAppMessageTask(
                object : FlagWriter {
                    // Only the in-app message type goes into the intent; the message passed in is
                    // flagged as shown, so it is not shown again.
                    override fun setFlag(message: MediaItem) {
                        PreferenceFlagStore(sourceActivity).setFlag(message)
                        val intent = Intent(sourceActivity, destinationActivityClass)
                        intent.putExtra("messageType", FullScreenMessageFragmentFactory.FullScreenMessageType.IN_APP_MESSAGE)
                        sourceActivity.startActivity(intent)
                    }
                },
                list,
                PreferenceFlagStore(sourceActivity),
                AndroidVersionSource())
        }
    }
}
