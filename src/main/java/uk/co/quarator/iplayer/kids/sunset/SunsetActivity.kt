/*
 * Shows a sunset screen whose title, body, link and tier come from the launching intent's extras.
 * The tier picks the image and what the main button does. For TIER_THREE the main button opens the
 * find-out-more link through the external link safety lock screen and the secondary button is
 * hidden. For other tiers the main button moves to the profile switcher and the secondary button
 * opens the link. Click handlers live in the companion and receive the activity as an argument.
 */
package uk.co.quarator.iplayer.kids.sunset

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import uk.co.quarator.iplayer.common.model.SunsetTier
import uk.co.quarator.iplayer.common.util.runIfEnabled
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity
import uk.co.quarator.iplayer.kids.profile.info.ExternalLinkSafetyLockActivity

class SunsetActivity: AppCompatActivity() {
    companion object {

        private fun onTierButtonClick(tier: SunsetTier, activity: SunsetActivity, findOutMoreUrl: String, view: View) {
            when (tier) {
                SunsetTier.TIER_THREE -> {
                    activity.openExternalLink(findOutMoreUrl)
                }
                else -> {
                    activity.navigateToProfileSwitcher()
                }
            }
        }

        private fun onSecondaryButtonClick(activity: SunsetActivity, findOutMoreUrl: String, view: View) {
            activity.openExternalLink(findOutMoreUrl)
        }
    }

    private fun navigateToProfileSwitcher() {
        // Copies the incoming intent so the profile switcher gets the same extras, then retargets
        // it to ProfileSwitcherActivity.
        val profileIntent = Intent(getIntent())
        profileIntent.setClass(this, ProfileSwitcherActivity::class.java)

        startActivity(profileIntent)
        // Finishing drops this screen from the back stack, and the fade is set after both
        // startActivity and finish.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun openExternalLink(url: String) {
        val linkIntent = Intent(applicationContext, ExternalLinkSafetyLockActivity::class.java)
        linkIntent.putExtra("external_link_url", url)
        linkIntent.putExtra("onward_screen", "privacy")
        startActivity(linkIntent)
        // Passing zero for both animations turns off the transition into the link screen.
        overridePendingTransition(0,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sunset_view)

        // Portrait is locked only if runIfEnabled invokes this block.
        runIfEnabled {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)}

        val title = intent.getStringExtra("sunset.title")
        val body = intent.getStringExtra("sunset.body")
        // A missing URL becomes an empty string, so both click handlers get a non-null value.
        val findOutMoreUrl = intent.getStringExtra("sunset.find-out-more-url") ?: ""
        // The launching intent must carry a SunsetTier, because the cast throws if the extra is
        // missing or of another type.
        val tier = intent.getSerializableExtra("sunset.tier") as SunsetTier

        findViewById<TextView>(R.id.sunset_title).text = title
        findViewById<TextView>(R.id.sunset_subtitle).text = body
        val button = findViewById<Button>(R.id.sunset_cta)
        val button2 = findViewById<Button>(R.id.sunset_secondary_cta)

        // For TIER_THREE the main button takes the secondary call-to-action text and opens the
        // link itself, so the separate link button is hidden.
        if (tier == SunsetTier.TIER_THREE) {
            button.text = getText(R.string.sunset_screen_tier1_secondary_cta)
            button2.visibility = View.GONE
        }

        button.setOnClickListener { onTierButtonClick(tier, this, findOutMoreUrl, it) }
        button2.setOnClickListener { onSecondaryButtonClick(this, findOutMoreUrl, it) }

        val image = findViewById<ImageView>(R.id.sunset_image)
        // TIER_ONE shows the early image, TIER_TWO the warning image, and TIER_THREE or any other
        // tier the closed image.
        when (tier) {
            SunsetTier.TIER_ONE -> {
                image.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sunset_early))
            }
            SunsetTier.TIER_TWO -> {
                image.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sunset_warning))
            }
            else -> {
                image.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.sunset_closed))
            }
        }
    }
}
