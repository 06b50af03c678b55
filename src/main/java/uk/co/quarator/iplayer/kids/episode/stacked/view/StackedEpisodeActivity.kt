/*
 * Hosts the stacked episode screen. It shows a loading state while the application's
 * ControllerLauncher builds a StackedEpisodeActivityController, then shows the content, or an
 * error with a retry. Menus and new intents can arrive before the controller exists. They are held
 * in fields and handed over once loading succeeds, so the cast button and the intent are not lost.
 */
package uk.co.quarator.iplayer.kids.episode.stacked.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class StackedEpisodeActivity : AppCompatActivity() {

    /**
     * This is only set inside the launch callback, so every other use checks isInitialized first.
     */
    private lateinit var controller: StackedEpisodeActivityController
    /**
     * This holds a menu only while the controller is still loading, and it is cleared once the
     * cast button has been attached.
     */
    private var menu: Menu? = null
    /**
     * Only one intent is held. If two new intents arrive before loading finishes, only the second
     * is delivered.
     */
    private var pendingIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the resource check passes, the screen is locked to portrait.
        if (ResourceFlagChecker(this).check()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.stacked_episode_activity)
        setupToolbar(findViewById(R.id.toolbar))
        val bootstrapView = findViewById<BootstrapView>(R.id.bootstrapView)

        // The saved state is passed through, so on recreation the controller does not open the
        // episode again.
        loadController(bootstrapView, savedInstanceState)
    }

    private fun loadController(
        bootstrapView: BootstrapView,
        savedInstanceState: Bundle?,
    ) {
        bootstrapView.showLoading()
        val factory = StackedEpisodeParams(
            this,
            supportFragmentManager,
            savedInstanceState,
            intent
        )

        (applicationContext as ControllerLauncher).launch(
            factory,
            StackedEpisodeActivityController::class.java
        ) { result ->
            when (result) {
                is Success -> {
                    bootstrapView.showContent()
                    // Once this is set, isInitialized turns true, and later menu and intent calls
                    // go straight to the controller.
                    controller = result.success
                    // Registered so the update check runs on every resume.
                    lifecycle.addObserver(controller)

                    // This covers onCreateOptionsMenu having run before loading finished.
                    this.menu?.let {
                        controller.attachCastButton(this, it, R.id.menuCast)
                        this.menu = null
                    }

                    // Deliver an intent that arrived before the controller was ready
                    pendingIntent?.let {
                        controller.handleNewIntent(it)
                        pendingIntent = null
                    }
                }
                is Failure -> {
                    // Retrying calls loadController again with the same saved state, which shows
                    // the loading state again.
                    bootstrapView.showError(result.failure.toErrorType()) {
                        loadController(bootstrapView, savedInstanceState)
                    }
                }
            }
        }
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        toolbar?.let {
            setSupportActionBar(it)
            // The action bar was just set from this toolbar, so it is not null here.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // In landscape the toolbar is hidden, unless the resource flag is set.
            if (OrientationHelper(this).isLandscape() && !ResourceFlagChecker(this).isFlagSet()) {
                it.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The cast menu item must be inflated before the button is attached to R.id.menuCast.
        menuInflater.inflate(R.menu.toolbar_cast_icon, menu)

        if (this::controller.isInitialized) {
            controller.attachCastButton(this, menu, R.id.menuCast)
        } else {
            this.menu = menu
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (this::controller.isInitialized) {
            controller.handleNewIntent(intent)
        } else {
            // Kept until the controller has loaded
            pendingIntent = intent
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up simply finishes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
