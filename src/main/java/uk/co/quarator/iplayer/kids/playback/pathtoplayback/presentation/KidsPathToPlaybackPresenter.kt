/*
 * Turns path-to-playback states into dialogs on an attached FragmentActivity and reports the
 * user's choice to a PathToPlaybackListener. Callers attach an activity and set the listener, then
 * pass states to handleState. The phase picks a playback error, network error, RRC acceptance or
 * bill shock dialog, and COMPLETE shows nothing. Accepting RRC or bill shock calls the matching
 * listener method, while every other button and any dismissal calls onFinished. Dialogs shown
 * through showDialog are tracked so that a new one, or the activity's ON_DESTROY, dismisses the
 * old one.
 */
package uk.co.quarator.iplayer.kids.playback.pathtoplayback.presentation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.tracking.model.ItemInfo
import app.ui.dialog.DialogCallbacks
import app.ui.dialog.DialogPresenter
import uk.co.quarator.iplayer.playback.PlaybackDialogs
import uk.co.quarator.iplayer.playback.media.metadata.DefaultMetadataSource
import uk.co.quarator.iplayer.playback.media.metadata.MetadataAdapter
import uk.co.quarator.iplayer.playback.media.metadata.MetadataSource
import uk.co.quarator.iplayer.playback.model.PlaybackRequestFactory
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackListener
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PathToPlaybackState
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem

class KidsPathToPlaybackPresenter(
    private val episodeStore: PlaybackRequestFactory,
    private val billShockConfig: ItemInfo
) : LifecycleObserver {
    /**
     * Stays null until setPathToPlaybackController is called, and dialog callbacks before then do
     * nothing.
     */
    private var pathToPlaybackController: PathToPlaybackListener? = null
    /**
     * Held only while it is a FragmentActivity, because its lifecycle is observed to clear the
     * tracked dialog.
     */
    private var activity: FragmentActivity? = null
    private var currentDialog: DialogPresenter? = null

    /**
     * Invoked through the observer registered in attachActivity, so the tracked dialog is not left
     * on a destroyed activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearCurrentDialogue() {
        currentDialog?.also {
            it.dismissDialog()
            currentDialog = null
        }
    }

    private fun createPlaybackController(): PlaybackDialogs {
        // Each call builds a new PlaybackDialogs with its own DialogPresenter, which is not stored
        // in currentDialog, so ON_DESTROY does not dismiss it.
        return PlaybackDialogs(activity, createDialog())
    }

    private fun createDialog(): DialogPresenter {
        return DialogPresenter(activity, false, DismissListener())
    }

    private fun showBillShockDialog(pathToPlaybackRequest: PlaybackItem) {
        val dialogResources = MetadataAdapter(billShockConfig)
        // Only the positive button is overridden, so neutral and negative still end the flow
        // through onFinished.
        showDialog(dialogResources, object : PlaybackDialogListener() {
            override fun onPositive() {
                pathToPlaybackController?.onBillShockAccepted(pathToPlaybackRequest)
            }
        })
    }

    private fun showDialog(
        dialogResources: MetadataSource,
        yesNoNeutralListener: DialogCallbacks
    ) {
        // Dismissing the previous dialog first keeps at most one tracked dialog open.
        currentDialog?.also {
            it.dismissDialog()
            currentDialog = null
        }
        currentDialog = createDialog()

        currentDialog?.showDialog(
            dialogResources.getTitle(),
            dialogResources.getMessage(),
            dialogResources.getPositiveButtonText(),
            dialogResources.getNeutralButtonText(),
            dialogResources.getNegativeButtonText(),
            yesNoNeutralListener
        )
    }

    private fun showMobileStreamingNotAllowedDialog() {
        createPlaybackController().showNetworkError(
            PlaybackDialogListener()
        )
    }

    private fun showRrcAcceptanceDialog(pathToPlaybackRequest: PlaybackItem) {
        val episodeDescriptor = episodeStore.create(pathToPlaybackRequest.episodeId)
        // If no descriptor comes back for the episode ID, no dialog is shown and the listener
        // receives no callback.
        episodeDescriptor?.also { descriptor ->
            val dialogResources = DefaultMetadataSource(activity, descriptor.getTitle())
            showDialog(dialogResources, object : PlaybackDialogListener() {
                override fun onPositive() {
                    pathToPlaybackController?.onRrcAccepted(
                        pathToPlaybackRequest
                    )
                }
            })
        }
    }

    private fun showVodStreamingNotAllowedDialog() {
        createPlaybackController().showPlaybackError(
            PlaybackDialogListener()
        )
    }

    /**
     * Open so the accept dialogs can override onPositive. The ?: Unit keeps each return value Unit
     * when no listener is set.
     */
    open inner class PlaybackDialogListener : DialogCallbacks {
        override fun onNeutral() = pathToPlaybackController?.onFinished() ?: Unit

        override fun onNegative() = pathToPlaybackController?.onFinished() ?: Unit

        override fun onPositive() = pathToPlaybackController?.onFinished() ?: Unit
    }

    fun handleState(state: PathToPlaybackState?) {
        // A null state is ignored. Otherwise the state's path is read once and passed to the
        // dialogs that need it.
        state?.also {
            val path = it.getPath()
            when (it.getPhase()) {
                PathToPlaybackState.Phase.VOD_STREAMING_NOT_ALLOWED -> showVodStreamingNotAllowedDialog()
                PathToPlaybackState.Phase.MOBILE_STREAMING_NOT_ALLOWED -> showMobileStreamingNotAllowedDialog()
                PathToPlaybackState.Phase.RRC_ACCEPTANCE_REQUIRED -> showRrcAcceptanceDialog(path)
                PathToPlaybackState.Phase.BILL_SHOCK_MESSAGE_REQUIRED -> showBillShockDialog(path)
                // COMPLETE does nothing, and any phase not listed here throws with the phase's
                // name.
                PathToPlaybackState.Phase.COMPLETE -> Unit
                else -> throw IllegalStateException(state.getPhase().toString())
            }
        }
    }

    fun attachActivity(activity: Activity?) {
        // Stops observing the previous activity before switching, so an old lifecycle cannot
        // dismiss dialogs shown on the new one.
        this.activity?.lifecycle?.removeObserver(this)
        when {
            // A null or non-Fragment activity clears the reference and registers no observer.
            activity != null && activity is FragmentActivity -> {
                this.activity = activity
                this.activity?.lifecycle?.addObserver(this)
            }
            else -> this.activity = null
        }

    }

    fun setPathToPlaybackController(pathToPlaybackController: PathToPlaybackListener) {
        this.pathToPlaybackController = pathToPlaybackController
    }

    private inner class DismissListener: app.ui.dialog.DismissListener {
        override fun onDismiss() {
            // Dismissing any dialog built by createDialog ends the flow through onFinished.
            pathToPlaybackController?.onFinished()
        }
    }
}
