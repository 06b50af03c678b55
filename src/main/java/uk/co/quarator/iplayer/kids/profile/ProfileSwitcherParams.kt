/*
 * Carries the activity, navigation event bus and possibly null saved state from
 * ProfileSwitcherActivity to createProfileSwitcherController, which reads them through these
 * getters.
 */
package uk.co.quarator.iplayer.kids.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.navigation.bus.NavEventBus

class ProfileSwitcherParams(private val activity: AppCompatActivity,
							private val navEventBus: NavEventBus,
							private val savedInstanceState: Bundle?) {

    fun getActivity(): AppCompatActivity {
        return activity
    }

    fun getNavEventBus(): NavEventBus {
        return navEventBus
    }

    fun getSavedInstanceState(): Bundle? {
		return savedInstanceState
    }
}
