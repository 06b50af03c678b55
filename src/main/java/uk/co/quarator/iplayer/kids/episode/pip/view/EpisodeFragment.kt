/*
 * Shows a loading state while an episode controller is built asynchronously through the
 * application's ControllerLauncher. The controller is built from the activity, the fragment
 * arguments and any saved state. On success it is attached to the content view and registered as a
 * lifecycle observer. On failure an error with a retry is shown instead. Once a controller exists,
 * instance state is saved through it and it is unregistered when the fragment is destroyed.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.common.episode.Referrer
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class EpisodeFragment : Fragment() {

    private var controller: EpisodeFragmentController? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller stays null until a launch succeeds, so state saved before then stores
        // nothing from the controller.
        controller?.saveState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bootstrapping_episode_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the root of bootstrapping_episode_fragment to be a BootstrapView; any
        // other root throws ClassCastException.
        loadController(bootstrapView = view as BootstrapView, savedInstanceState = savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let { lifecycle.removeObserver(it) }
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(referrer: Referrer?, episode: Programme): Fragment {
            // The arguments set here are what loadController reads back through requireArguments.
            return EpisodeFragment().also { it.arguments = EpisodeBundle.newArguments(referrer, episode) }
        }
    }

    private fun loadController(bootstrapView: BootstrapView, savedInstanceState: Bundle?) {
        bootstrapView.showLoading()
        val activity = requireActivity()
        // Throws IllegalStateException when the fragment was created without arguments, for
        // example by its constructor instead of newInstance.
        val bundle = requireArguments()
        EpisodeFragmentParams(
            activity,
            bundle,
            savedInstanceState
        ).let {
            (requireContext().applicationContext as ControllerLauncher).launch(it, EpisodeFragmentController::class.java) { result ->
                when (result) {
                    is Success -> {
                        bootstrapView.showContent()
                        with(result.success as EpisodeFragmentController) {
                            attachView(bootstrapView.findViewById(R.id.content))
                            // Unregisters any earlier controller first, so a repeated launch
                            // leaves only the newest one receiving lifecycle events.
                            this@EpisodeFragment.controller?.let { lifecycle.removeObserver(it) }
                            lifecycle.addObserver(this)
                            controller = this
                        }
                    }
                    is Failure -> {
                        // Retrying rebuilds the controller from scratch
                        bootstrapView.showError(result.failure.toErrorType()) { loadController(bootstrapView, savedInstanceState) }
                    }
                }
            }
        }
    }
}
