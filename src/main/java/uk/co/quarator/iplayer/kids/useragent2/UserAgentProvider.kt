/*
 * Supplies the version and product-name parts of a user agent: a fixed version string and the
 * product name from string resources.
 */
package uk.co.quarator.iplayer.kids.useragent2

import android.content.Context
import uk.co.quarator.iplayer.kids.R

class UserAgentProvider(private val context: Context) {

    fun getVersion(): String {
        return "1.109.0.24694"
    }

    fun getProductName(): String {
        return context.getString(R.string.smp_user_agent_product_name)
    }
}
