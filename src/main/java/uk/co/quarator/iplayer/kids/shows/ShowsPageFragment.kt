/*
 * Shows one channel's page inside the shows tabs. The channel name travels in the fragment
 * arguments and is rebuilt into a name-only Channel. That channel is passed with the activity, the
 * fragment and a bootstrap view to ControllerLauncher, which produces a
 * ShowsPageFragmentController that observes the lifecycle. Visibility changes from creation,
 * user-visible hints and destruction are forwarded to a per-fragment TabPagerController.
 */
package uk.co.quarator.iplayer.kids.shows

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import uk.co.quarator.iplayer.common.model.Channel
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import uk.co.quarator.iplayer.common.ui.tabs.TabContent
import uk.co.quarator.iplayer.common.ui.tabs.TabPagerController
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class ShowsPageFragment : Fragment(), TabContent, Swipeable {

    private var controller: ShowsPageFragmentController? = null
    /**
     * Each page has its own helper, so visibility state is not shared between tabs.
     */
    private val tabVisibilityHelper: TabPagerController = TabPagerController()

    companion object {
        fun newInstance(channel: String): ShowsPageFragment {
            val bundle = Bundle()
            // The same key is read back by unbundle when the controller is loaded.
            bundle.putString("channel_key", channel)
            return ShowsPageFragment().apply { arguments = bundle }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists isShown cannot be read, so the page is reported as not shown.
        reportVisibility(view?.isShown ?: false, this, isVisibleToUser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state bundle is taken as a sign of recreation and passed as the rotating flag.
        updateVisibility(userVisibleHint, savedInstanceState != null)
    }

    override fun onHide() {
        // Runs the controller's resume handler, which asks its view controller to show content.
        controller?.onResume()
    }

    override fun onShow() {
    }

    /**
     * Paging is allowed only while this page is the one visible to the user.
     */
    override fun isSwipeable(): Boolean = userVisibleHint

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            (inflater.inflate(R.layout.bootstrap_container_fragment, container, false) as BootstrapView)
                    .apply { loadController(this) }

    override fun onDestroy() {
        super.onDestroy()
        controller?.let {
            lifecycle.removeObserver(it)
        }

        reportVisible(userVisibleHint)
    }

    private fun loadController(bootstrapView: BootstrapView) {
        bootstrapView.showLoading()
        val channel = unbundle(requireArguments())
        val params = ShowsPageParams(channel, requireActivity(), this, bootstrapView)
        (requireContext().applicationContext as ControllerLauncher).launch(params, ShowsPageFragmentController::class.java) { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    // Detaching any earlier controller first keeps a single observer when the view
                    // is recreated and the controller is launched again.
                    controller?.let { lifecycle.removeObserver(it) }
                    controller = result.success.also { lifecycle.addObserver(it) }
                }
                is Failure -> bootstrapView.showError(result.failure.toErrorType()) { loadController(bootstrapView) }
            }
        }
    }

    // Builds a channel that only carries the name stored in the arguments.
    private fun unbundle(bundle: Bundle): Channel {
        // The name may be null if the key is missing; every identity getter below returns it as
        // is.
        val channelName = bundle.getString("channel_key")
        return object : Channel {
            override fun getId() = channelName

            override fun getMasterBrandId() = channelName

            override fun getMasterBrandTitle() = channelName

            override fun getTitle() = channelName

            override fun describeContents() = 0

            override fun hasSchedule() = false

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }
    }

    fun reportVisibility(isViewShown: Boolean, pagedFragment: TabContent, fragmentIsReportingItsVisible: Boolean) {
        tabVisibilityHelper.applyPageChange(isViewShown, pagedFragment, fragmentIsReportingItsVisible)
    }

    fun reportVisible(fragmentIsVisible: Boolean) {
        tabVisibilityHelper.onVisibilityChanged(fragmentIsVisible)
    }

    fun updateVisibility(fragmentIsVisible: Boolean, fragmentIsRotating: Boolean) {
        tabVisibilityHelper.setPending(fragmentIsVisible, fragmentIsRotating)
    }
}
