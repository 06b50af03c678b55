/*
 * Holds a media selector base URL, and @JvmOverloads gives Java callers a no-argument constructor
 * that uses the default.
 */
package uk.co.quarator.smpan

internal class SamlMediaSelectorUrl
@JvmOverloads constructor(val secureBaseUrl: String = "https://mediaselector.example/saml/mediaselector/6/select")
