/*
 * Shows a full-screen message inside a BootstrapView. It reads the message type from the fragment
 * arguments, asks the application's ControllerLauncher for a MessageController, and writes that
 * controller's texts and button actions into the overlay views. On success the returned controller
 * is bound and stored. On failure the carried PlayerState decides the outcome: a network or
 * general error screen with retry, or a kill-switch or mandatory-update controller built from the
 * carried config. Each bound controller is added as a lifecycle observer, but onDestroy removes
 * only the one stored in controller, which is set only on the success path.
 */
package uk.co.quarator.iplayer.messaging.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import app.player.state.PlayerState
import app.tracking.model.ForceUpgradeConfig
import app.tracking.model.PolicyConfig
import app.core.shared.mobile.messaging.R
import app.player.overlay.PlayerOverlayBinding
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.messaging.controller.KillSwitchFragmentController
import uk.co.quarator.iplayer.messaging.controller.MandatoryUpdateFragmentController
import uk.co.quarator.iplayer.messaging.controller.MessageController
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class FullScreenMessageFragment : Fragment() {

    /**
     * Created in onCreateView and cleared in onDestroy; bindController reaches the views through
     * safe calls, so it leaves them untouched once this is null.
     */
    private var binding: PlayerOverlayBinding? = null
    /**
     * Holds only the controller delivered by a successful launch, so onDestroy can detach it from
     * the lifecycle.
     */
    private var controller: MessageController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PlayerOverlayBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        binding = null
        controller?.also {
            lifecycle.removeObserver(it)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view passed in is binding.root, so this cast requires the overlay layout's root to
        // be a BootstrapView or it throws.
        loadController(view as BootstrapView)

    }

    private fun bindController(controller: MessageController) {
        // Added before the views are filled so the controller follows this fragment's lifecycle
        // events.
        lifecycle.addObserver(controller)
        with(binding) {
            this?.subtitleText?.text = controller.getMessage()
            this?.titleText?.text = controller.getActionLabel()
            // INVISIBLE hides the label but keeps its layout space, unlike the GONE used for the
            // buttons below.
            this?.titleText?.visibility =
                if (controller.getActionLabel().isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            // A null or blank title removes the close button entirely; otherwise the title becomes
            // its label.
            if (controller.getTitle().isNullOrBlank()) {
                this?.closeButton?.visibility = View.GONE
            } else {
                this?.closeButton?.visibility = View.VISIBLE
                this?.closeButton?.text = controller.getTitle()
            }
            // The close button calls retry, not dismiss.
            this?.closeButton?.setOnClickListener { view ->
                controller.retry()
            }

            this?.playButton?.also {
                // Shown only for dismissable controllers, labelled with the app name formatted
                // into the continue string.
                if (controller.dismissable) {
                    val appName = getString(R.string.full_screen_continue_button_app_name)
                    it.text = getString(R.string.full_screen_continue_button, appName)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }

                // The listener is set even when the button is hidden.
                it.setOnClickListener { view ->
                    controller.dismiss()
                }
            }
        }
    }

    fun loadController(bootstrapView: BootstrapView) {
        // requireArguments throws if the fragment was not built through newInstance.
        val type = requireArguments().getSerializable(MESSAGE_TYPE_KEY) as FullScreenMessageFragmentFactory.FullScreenMessageType
        // Loading stays visible until the launch callback swaps it for content or an error.
        bootstrapView.showLoading()
        // The application context must implement ControllerLauncher; the callback below receives
        // the launch result.
        val fullScreenMessageRequest = FullScreenMessageRequest(requireActivity(), type)

        (requireContext().applicationContext as ControllerLauncher).launch(
            fullScreenMessageRequest,
            MessageController::class.java
        ) {
            when (it) {
                is Success -> {
                    bootstrapView.showContent()
                    bindController(it.success)
                    // Stored after binding so onDestroy can remove it as an observer.
                    controller = it.success
                }

                is Failure -> {
                    // Some failures carry a config that is shown as its own message screen
                    when (val failure = it.failure) {
                        is PlayerState.Loading -> {
                            // A Loading state is shown as a network error; retry reruns the whole
                            // launch on the same view.
                            bootstrapView.showError(
                                BootstrapView.ErrorType.Network
                            ) {
                                loadController(bootstrapView)
                            }
                        }

                        is PlayerState.Failure<*> -> {
                            bootstrapView.showContent()
                            // The Failure's error is cast to PolicyConfig and shown as a
                            // kill-switch message; a different type throws.
                            bindController(KillSwitchFragmentController(failure.error as PolicyConfig))
                        }

                        is PlayerState.Success<*> -> {
                            // The Success value is cast to ForceUpgradeConfig, which supplies both
                            // configs for the mandatory-update controller.
                            val forceUpgradeConfig = failure.value as ForceUpgradeConfig
                            bootstrapView.showContent()
                            bindController(
                                MandatoryUpdateFragmentController(
                                    requireActivity(),
                                    forceUpgradeConfig.policyConfig, forceUpgradeConfig.upgradeConfig
                                )
                            )
                        }

                        else -> {
                            bootstrapView.showError(
                                BootstrapView.ErrorType.Other
                            ) {
                                loadController(bootstrapView)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Shared by newInstance, which writes the type, and loadController, which reads it back.
         */
        private const val MESSAGE_TYPE_KEY = "messageType"

        fun newInstance(type: FullScreenMessageFragmentFactory.FullScreenMessageType) =
            FullScreenMessageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(MESSAGE_TYPE_KEY, type)
                }
            }
    }
}
