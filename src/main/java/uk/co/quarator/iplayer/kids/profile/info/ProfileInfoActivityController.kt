/*
 * Handles the profile info screen after loading: it sends page telemetry on every resume and wires
 * the toolbar and two text links. Each link starts ExternalLinkSafetyLockActivity with a URL taken
 * from the configuration under the "external_link_url" extra, which createExternalLinkLauncher
 * reads back. The activity must call bindViews only after its layout is set.
 */
package uk.co.quarator.iplayer.kids.profile.info

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.profile.callbacks.ReadyListener

class ProfileInfoActivityController(
    private val activity: AppCompatActivity,
    private val applicationConfig: ConfigComponents,
    private val telemetryGateway: ReadyListener
) : LifecycleObserver {

    /**
     * Fires on every resume, so returning to the screen tracks the page again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        telemetryGateway.invoke()
    }

    /**
     * The layout must contain toolbar, privacy_policy_link and faq_link. The views are typed as
     * non-null, so a missing id throws.
     */
    fun bindViews() {
        val toolbar: Toolbar = activity.findViewById(R.id.toolbar)
        val privacyPolicyLink = activity.findViewById<TextView>(R.id.privacy_policy_link)
        val faqsLink = activity.findViewById<TextView>(R.id.faq_link)

        privacyPolicyLink.setOnClickListener {
            // The privacy link uses mediaSelectorConfig.name as its URL.
            val link = applicationConfig.mediaSelectorConfig.name
            val intent =
                Intent(activity.applicationContext, ExternalLinkSafetyLockActivity::class.java)
            // This key must match the one read in createExternalLinkLauncher, or the launcher
            // receives an empty URL.
            intent.putExtra("external_link_url", link)
            intent.putExtra("onward_screen", "privacy")
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        faqsLink.setOnClickListener {
            // The FAQ link uses mediaSelectorConfig.id as its URL.
            val link = applicationConfig.mediaSelectorConfig.id
            val intent =
                Intent(activity.applicationContext, ExternalLinkSafetyLockActivity::class.java)
            intent.putExtra("external_link_url", link)
            intent.putExtra("onward_screen", "help")
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }

        // Up navigation shown here is handled by ProfileInfoActivity.onOptionsItemSelected as a
        // back press.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setHomeButtonEnabled(true)
    }
}
