/*
 * Reads a feature flag from a string resource; the text counts as set only when it equals "true",
 * ignoring case.
 */
package uk.co.quarator.iplayer.common.util

import android.content.Context
import app.resources.StringResources

fun Context.runIfEnabled(action: () -> Unit) {
    if (isDisabled()) {
        action()
    }
}

fun Context.isDisabled(): Boolean = !isFlagSet()

fun Context.isFlagSet() = getString(StringResources.feature_flag).toBoolean()
