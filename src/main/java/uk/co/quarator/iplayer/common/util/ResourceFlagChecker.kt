/*
 * Offers the string-resource feature flag as a BooleanCondition, whose check holds whenever the
 * resource text is anything other than "true".
 */
package uk.co.quarator.iplayer.common.util

import android.content.Context
import app.resources.StringResources

class ResourceFlagChecker(
    private val context: Context,
) : BooleanCondition {
    override fun check(): Boolean {
        return !isFlagSet()
    }

    fun isFlagSet(): Boolean {
        return context.getString(StringResources.feature_flag).toBoolean()
    }
}
