/*
 * Checks that AvatarCardBinding.inflate, called with attach set to true, builds the avatar card
 * from its layout resource, exposes the avatar image view under its resource id and adds the
 * card's root to the parent.
 */
package uk.co.quarator.iplayer.kids.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.quarator.iplayer.kids.R;

/** The layout comes from the aapt-built resource APK that Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCardBindingTest {

    @Test
    public void inflatesTheAvatarCardAndAttachesIt() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);

        // Passing true for the last argument makes the binding attach its root to parent, so no
        // addView call is needed.
        AvatarCardBinding binding = AvatarCardBinding.inflate(LayoutInflater.from(context), parent, true);

        assertNotNull(binding.avatarImage);
        assertEquals(R.id.avatar_image, binding.avatarImage.getId());
        // The parent held no children before inflating, so the card's root has to be child 0.
        assertSame(binding.getRootView(), parent.getChildAt(0));
    }
}
