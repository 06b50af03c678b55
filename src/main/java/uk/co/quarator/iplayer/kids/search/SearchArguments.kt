/*
 * Carries the activity, container view and optional saved state into search-controller
 * construction.
 */
package uk.co.quarator.iplayer.kids.search

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class SearchArguments(val activity: AppCompatActivity, val container: ViewGroup, val arguments: Bundle?)
