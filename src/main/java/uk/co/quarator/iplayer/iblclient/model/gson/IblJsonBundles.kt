/*
 * Wraps the view's list of bundles under the JSON key results.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonBundles(val results: List<IblJsonBundle>?)
