/*
 * Holds the launching activity and its optional launch extras together.
 */
package uk.co.quarator.iplayer.kids

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

class LaunchParams(val activity: FragmentActivity, val extras: Bundle?)
