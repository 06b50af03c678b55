/*
 * A bundle's image, read from its "default" key; may be null.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonBundleImage(val default: String?)
