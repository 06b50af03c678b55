/*
 * Shows the player through a view binding. Once the view exists, it asks the application, which
 * must implement FragmentViewModelBinder or the cast throws, for a PlayerViewModel, showing
 * loading and then content or an error with retry. On success the view model gets an activity
 * provider and is wired to the video container, the view events and the player view. It is then
 * registered as a lifecycle observer and told to play the descriptor and optional version
 * preference read from the arguments. closePlayer does nothing until a view model has been bound.
 */
package uk.co.quarator.iplayer.playermain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.FragmentViewModelBinder
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.VersionPreference
import uk.co.quarator.iplayer.playermain.databinding.PlayerMainBinding

class PlayerFragment : Fragment() {

    companion object {
        /**
         * The argument key for the descriptor differs from the activity's extra key;
         * readPlayableItemDescriptor below must use this same key.
         */
        fun newInstance(playableItemDescriptor: PlayableItemDescriptor, versionPreference: VersionPreference?): PlayerFragment {
            val bundle = Bundle()
            bundle.putSerializable("PlayableItemDescriptor", playableItemDescriptor)
            bundle.putSerializable("VERSION_PREFERENCE", versionPreference)

            return PlayerFragment().apply {
                arguments = bundle
            }
        }
    }

    private var viewModel: PlayerViewModel? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why later uses go through
     * safe calls.
     */
    private var binding: PlayerMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = PlayerMainBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        // The observer goes on the fragment's lifecycle but is removed with the view, so a
        // recreated view, which adds it again in initViewModel, doesn't register it twice.
        viewModel?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        binding?.bootstrapView?.showLoading()
        (requireContext().applicationContext as FragmentViewModelBinder).provideViewModel(this, null, PlayerViewModel::class.java) { state ->
            when (state) {
                is Success -> {
                    state.success.also {
                        // Null once the fragment has been detached, so the view model then ignores
                        // the callback.
                        it.activityProvider = { activity }
                    }.apply {
                        binding?.bootstrapView?.showContent()
                        bindViewModel(this)
                        lifecycle.addObserver(this)
                    }
                }
                is Failure -> {
                    binding?.bootstrapView?.run {
                        // The retry action reruns the whole request, which shows the loading state
                        // again.
                        showError(state.failure.toErrorType()) { initViewModel() }
                    }
                }
            }
        }
    }

    private fun bindViewModel(playerViewModel: PlayerViewModel) {

        viewModel = playerViewModel

        binding?.playerView?.run {
            playerViewModel.videoViewFactory.attachTo(getVideoContainer())
        }
        binding?.playerView?.setViewEventObserver(playerViewModel.viewEventObserver)
        binding?.playerView?.run {
            playerViewModel.playerViewFactory.onViewAttached(this)
        }

        // A missing descriptor throws here, after the view model has already been attached to the
        // views.
        val playableItemDescriptor =
            readPlayableItemDescriptor(arguments) ?: throw RuntimeException("PlayableItemDescriptor not specified")

        val versionPreference = readVersionPreference(arguments)

        // Posted to the view's message queue, so play runs only after this callback and the attach
        // calls above have returned.
        binding?.playerView?.post {
            startPlayback(playerViewModel, playableItemDescriptor, versionPreference)
        }

    }

    private fun startPlayback(
        playerViewModel: PlayerViewModel,
        playableItemDescriptor: PlayableItemDescriptor,
        versionPreference: VersionPreference?
    ) {
        playerViewModel.play(playableItemDescriptor, versionPreference)
    }

    fun closePlayer() {
        viewModel?.close()
    }

}

private fun readVersionPreference(arguments: Bundle?): VersionPreference? =
    arguments?.getSerializable("VERSION_PREFERENCE") as VersionPreference?

private fun readPlayableItemDescriptor(arguments: Bundle?): PlayableItemDescriptor? =
    arguments?.getSerializable("PlayableItemDescriptor") as PlayableItemDescriptor?
