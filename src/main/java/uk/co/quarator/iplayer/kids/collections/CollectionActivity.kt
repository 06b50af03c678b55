/*
 * Shows one collection screen: it reads the collection model from the intent extras, colours and
 * labels the header, then asks the application's ControllerLauncher for a
 * CollectionActivityController while a BootstrapView shows loading. On success the controller
 * becomes a lifecycle observer and gets the cast button; on failure the error view offers a retry
 * that reruns the load. The options menu can be created before the controller arrives, so that
 * menu is parked in castMenu and handed over once the controller exists, and the cast button is
 * added to it once either way.
 */
package uk.co.quarator.iplayer.kids.collections

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.player.state.ControllerLauncher
import app.result.Failure
import app.result.Success
import uk.co.quarator.iplayer.common.collections.view.CollectionCountFormatter
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.toErrorType
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView

class CollectionActivity : AppCompatActivity() {

    /**
     * Null until the launcher succeeds; onCreateOptionsMenu and onDestroy both check it.
     */
    private var controller: CollectionActivityController? = null
    // Holds the menu until the controller has loaded and can add the cast button.
    private var castMenu: Menu? = null

    /**
     * Builds the header model from the branding colours and a count label from
     * CollectionCountFormatter, then binds it to the toolbar and the three header text views.
     */
    private fun bindCollectionHeader(collectionParcelableViewModel: CollectionParcelableViewModel, toolbar: Toolbar) {
        val titleColor = collectionParcelableViewModel.collectionBranding.brandingTextTitleColor
        val subtitleColor = collectionParcelableViewModel.collectionBranding.brandingTextColor
        val collectionSubtitle = CollectionCountFormatter(this, collectionParcelableViewModel.collectionType, collectionParcelableViewModel.collectionCount).countLabel
        val viewModel = CollectionHeaderModel(collectionParcelableViewModel.collectionTitle, titleColor, collectionSubtitle, subtitleColor, collectionParcelableViewModel.collectionBranding.brandingToolbarColor)

        val titleView = findViewById(R.id.collection_title) as TextView
        val countView = findViewById(R.id.collection_count) as TextView
        val brandView = findViewById(R.id.collection_type) as TextView
        CollectionHeaderBinder(toolbar, titleView, countView, brandView).bind(viewModel)
    }

    /**
     * Each call shows loading first and builds new params from the current content view; the
     * failure path calls it again with the same arguments, with no limit on retries.
     */
    fun loadController(bootstrapView: BootstrapView, collectionParcelableViewModel: CollectionParcelableViewModel) {
        bootstrapView.showLoading()

        val activity = CollectionActivityParams(this, findViewById<ViewGroup>(R.id.content), collectionParcelableViewModel)
        (applicationContext as ControllerLauncher).launch(activity, CollectionActivityController::class.java) { result ->
            when(result) {
                is Success -> {
                    bootstrapView.showContent()
                    val controller = result.success
                    lifecycle.addObserver(controller)
                    // If the menu was created before the controller arrived, add the cast button
                    // now and clear the parked menu so it is not used again.
                    castMenu?.let {
                        controller.addCastButton(it)
                        castMenu = null
                    }
                    // From here onCreateOptionsMenu adds the cast button directly instead of
                    // parking the menu.
                    this@CollectionActivity.controller = controller
                }
                is Failure -> {
                    val error = result.failure.toErrorType()
                    // The retry reruns the whole load with the same bootstrap view and model.
                    bootstrapView.showError(error) { loadController(bootstrapView, collectionParcelableViewModel) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the resource check passes, the screen is locked to portrait.
        if (ResourceFlagChecker(this).check()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.collection_activity)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // Not null here because the toolbar was just set as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val bundle = intent.extras
        // The extras are required; a launch without any throws here.
        val model = CollectionUtils.readCollectionViewModel(bundle!!)

        val brandingImageView = findViewById(R.id.collection_background) as ImageView
        brandingImageView.setBackgroundColor(model.collectionBranding.brandingColor)

        bindCollectionHeader(model, toolbar)

        // Reads out the title and its count label in one announcement, joined by a full stop.
        CollectionUtils.announceAccessibility(this, toolbar, "${model.collectionTitle}. ${CollectionCountFormatter(this, model.collectionType, model.collectionCount).countLabel}")

        val bootstrapView = findViewById<BootstrapView>(R.id.bootstrapView)
        loadController(bootstrapView, model)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_cast_icon, menu)
        // Either the controller adds the cast button now, or the menu is kept for loadController
        // to use once the controller exists.
        controller?.addCastButton(menu) ?: kotlin.run { this.castMenu = menu }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Stops lifecycle events reaching the controller; skipped when loading never succeeded.
        super.onDestroy()
        controller?.let {
            lifecycle.removeObserver(it)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId) {
            // The toolbar's up arrow simply closes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }
}
