/*
 * Builds SunsetActivity straight from an intent that carries its title, body, link and tier
 * extras. The test taps the main button, then inspects the intent that was started and whether the
 * notice finished. Each test builds its own activity through open, so the tests share no state.
 */
package uk.co.quarator.iplayer.kids.sunset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.quarator.iplayer.common.model.SunsetTier;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.profile.ProfileSwitcherActivity;
import uk.co.quarator.iplayer.kids.profile.info.ExternalLinkSafetyLockActivity;

/**
 * The sunset notice by tier: an early tier still lets the child in, the last tier only links to
 * the find-out-more page (behind the safety lock).
 */
@RunWith(RobolectricTestRunner.class)
public class SunsetActivityTest {

    private SunsetActivity open(SunsetTier tier) {
        // The extra keys must be the ones SunsetActivity looks up. The tier goes in as the
        // SunsetTier value itself, which works because enums are Serializable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SunsetActivity.class)
                .putExtra("sunset.title", "Goodbye soon")
                .putExtra("sunset.body", "This app is closing.")
                .putExtra("sunset.find-out-more-url", "http://localhost/sunset")
                .putExtra("sunset.tier", tier);
        // setup() drives the activity through create, start and resume, so its views exist before
        // the test reads them.
        return Robolectric.buildActivity(SunsetActivity.class, intent).setup().get();
    }

    @Test
    public void anEarlyTierGoesOnToTheProfileSwitcher() {
        SunsetActivity sunset = open(SunsetTier.TIER_ONE);
        assertEquals("Goodbye soon", ((TextView) sunset.findViewById(R.id.sunset_title)).getText().toString());
        // At TIER_ONE the second button shows as well, so the child has two choices.
        assertEquals(View.VISIBLE, sunset.findViewById(R.id.sunset_secondary_cta).getVisibility());

        sunset.findViewById(R.id.sunset_cta).performClick();

        // Robolectric records a started intent instead of launching it, and getNextStartedActivity
        // returns that intent.
        Intent next = shadowOf(sunset).getNextStartedActivity();
        assertEquals(ProfileSwitcherActivity.class.getName(), next.getComponent().getClassName());
        // Going on to the profile switcher also finishes the notice, so it is removed from the
        // task.
        assertEquals(true, sunset.isFinishing());
    }

    @Test
    public void theLastTierOnlyOpensTheFindOutMoreLink() {
        SunsetActivity sunset = open(SunsetTier.TIER_THREE);
        Button cta = sunset.findViewById(R.id.sunset_cta);
        assertEquals("Find out more", cta.getText().toString());
        assertEquals(View.GONE, sunset.findViewById(R.id.sunset_secondary_cta).getVisibility());

        cta.performClick();

        Intent next = shadowOf(sunset).getNextStartedActivity();
        // The link is not opened directly. The intent goes to the safety lock screen and carries
        // the URL in the "external_link_url" extra.
        assertEquals(ExternalLinkSafetyLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/sunset", next.getStringExtra("external_link_url"));
        // The notice stays alive here, so at TIER_THREE it is still the screen underneath the
        // safety lock.
        assertEquals(false, sunset.isFinishing());
    }
}
