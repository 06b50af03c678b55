/*
 * A tab page that shows one downloads page inside a BootstrapView. The page is stored by
 * newInstance as an int ordinal argument and read back by index. When the view is created,
 * loadController shows loading and asks the application, which must implement ControllerLauncher,
 * for a DownloadsPageController. On success it shows content and registers the controller as a
 * lifecycle observer; on failure it shows an error whose retry runs loadController again.
 * Visibility goes to a TabPagerController: it is set pending in onCreate, page changes come from
 * visible-hint updates, and a final change is sent in onDestroy.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.common.downloads.DownloadsPage
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import uk.co.quarator.iplayer.common.ui.tabs.TabContent
import uk.co.quarator.iplayer.common.ui.tabs.TabPagerController
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class DownloadsPageFragment : Fragment(), TabContent, Swipeable {

    private val visibilityTracker = TabPagerController()
    /**
     * This stays null until the launcher succeeds, so onHide and onDestroy do nothing with it
     * before then.
     */
    private var controller: DownloadsPageController? = null

    companion object {
        private const val TYPE = "downloads_page"

        fun newInstance(page: DownloadsPage): TabContent {
            val args = Bundle().apply {
                putInt(TYPE, page.ordinal)
            }

            return DownloadsPageFragment().apply {
                arguments = args
            }
        }

        private fun pageFromArguments(arguments: Bundle): DownloadsPage {
            // The int indexes the enum values directly: stored ordinal 1 returns values()[1]. A
            // missing key reads as 0, which is the first value.
            return DownloadsPage.values()[arguments.getInt(TYPE)]
        }
    }

    override fun onHide() {
        controller?.onViewReady()
    }

    /**
     * Swiping is allowed only while the fragment's user-visible hint is true.
     */
    override fun isSwipeable(): Boolean {
        return userVisibleHint
    }

    fun loadController(bootstrapView: BootstrapView) {
        with (bootstrapView) {
            showLoading()

            val appContext = requireContext()
            // requireArguments throws if no arguments are set, and newInstance always sets them.
            val page = pageFromArguments(requireArguments())
            val fragmentParams = DownloadsPageParams(
                context = appContext,
                view = bootstrapView,
                pagedStatsQueueDelegate = this@DownloadsPageFragment,
                downloadsPage = page)

            // The application builds the page controller asynchronously
            val launcher =
                    requireContext().applicationContext as ControllerLauncher
            launcher.launch(fragmentParams, DownloadsPageController::class.java) { controllerResult ->
               when (controllerResult) {
                   is Success -> {
                       bootstrapView.showContent()

                       val controller = controllerResult.success
                       lifecycle.addObserver(controller)
                       // The controller is stored only after it is observing the lifecycle, so
                       // onDestroy can unregister it.
                       this@DownloadsPageFragment.controller = controller
                   }
                   is Failure -> {
                       val type = controllerResult.failure.toErrorType()
                       bootstrapView.showError(type) {
                           // The retry starts the whole load again, showing the loading state and
                           // launching again.
                           loadController(this)
                       }
                   }
               }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): BootstrapView {
        val rootView = inflater.inflate(R.layout.downloads_page, container, false) as BootstrapView
        loadController(rootView)

        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment is being recreated, and that is reported as
        // rotating.
        startVisibilityTracking(userVisibleHint, savedInstanceState != null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the controller so it stops getting lifecycle callbacks once the fragment is
        // gone.
        controller?.let { lifecycle.removeObserver(it) }

        stopVisibilityTracking(userVisibleHint)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // view?.isShown is false when there is no view yet, because the hint can be set before
        // onCreateView.
        reportVisibility(view?.isShown == true, this, isVisibleToUser)
    }

    override fun onShow() {

    }

    fun reportVisibility(isViewShown: Boolean, pagedFragment: TabContent, fragmentIsReportingItsVisible: Boolean) {
        visibilityTracker.applyPageChange(isViewShown, pagedFragment, fragmentIsReportingItsVisible)
    }

    fun stopVisibilityTracking(fragmentIsVisible: Boolean) {
        visibilityTracker.onVisibilityChanged(fragmentIsVisible)
    }

    fun startVisibilityTracking(fragmentIsVisible: Boolean, fragmentIsRotating: Boolean) {
        visibilityTracker.setPending(fragmentIsVisible, fragmentIsRotating)
    }
}
