/*
 * Shows a logo and spinner while the application bootstraps, then either forwards the launching
 * intent to ProfileSwitcherActivity and closes itself, or hides the loading views and shows a
 * no-connection error. The error presenter is created with this activity as its RetryListener, so
 * onRetry runs the whole bootstrap again, which first dismisses the error and restores the loading
 * views.
 */
package uk.co.quarator.iplayer.kids

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import app.player.state.ServiceLocatorConsumer
import uk.co.quarator.iplayer.common.fetching.FetcherError
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenter
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenterFactory
import uk.co.quarator.iplayer.common.ui.error.RetryListener
import uk.co.quarator.iplayer.common.util.EventDispatcher
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity
import app.result.Failure
import app.result.Success

class ConfigErrorActivity : AppCompatActivity(), RetryListener {

    @BindView(R.id.error_view_container)
    lateinit var errorMessageContainer: FrameLayout

    @BindView(R.id.logo)
    lateinit var kidsLogo: ImageView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar
    private lateinit var errorController: ErrorPresenter
    private val screenTracker = EventDispatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_error_activity_layout)
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; errorMessageContainer is used on the next line.
        ButterKnife.bind(this)
        val errorView = DefaultErrorView(this, { isConnected() }, DownloadsNavigator().createDownloadsAction(this), errorMessageContainer)
        val color = Color.WHITE
        errorView.view.setBackgroundColor(color)
        // errorController has to be assigned before bootstrap, because showLoadingState dismisses
        // it straight away.
        errorController = ErrorPresenterFactory(errorView).createPresenter(this)
        bootstrap()
    }

    override fun onPause() {
        super.onPause()
        // screenTracker is paused and resumed in step with the activity's own pause and resume.
        screenTracker.pause()
    }

    override fun onResume() {
        super.onResume()
        screenTracker.resume()
    }

    private fun isConnected(): Boolean {
        return false
    }

    private fun showLoadingState() {
        errorController.dismiss()
        progressBar.visibility = View.VISIBLE
        kidsLogo.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        progressBar.visibility = View.GONE
        kidsLogo.visibility = View.GONE
        errorController.showError(FetcherError.NO_CONNECTION_ERROR)
    }

    private fun bootstrap() {
        showLoadingState()
        (applicationContext as ServiceLocatorConsumer<AppComponent>).bootstrap { result ->
            if (result is Success) {
                openProfileSwitcher()
            }
            if (result is Failure) {
                showNoConnectionError()
            }
        }
    }

    private fun openProfileSwitcher() {
        // Copying the launching intent carries its data and extras over to the profile switcher;
        // setClass only changes the target.
        val profileSwitcherIntent = Intent(intent)
        profileSwitcherIntent.setClass(this@ConfigErrorActivity, ProfileSwitcherActivity::class.java)
        startActivity(profileSwitcherIntent)
        // Finishing removes this screen from the back stack, and the fade transition is applied
        // after startActivity and finish.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onRetry() {
        bootstrap()
    }

    override fun onBackPressed() {
        finish()
    }
}
