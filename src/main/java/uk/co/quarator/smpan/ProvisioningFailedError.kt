/*
 * An SmpException carrying a description, which defaults to ProvisioningFailed.
 */
package uk.co.quarator.smpan

class ProvisioningFailedError(@Suppress("unused") private val description: String = "ProvisioningFailed") : SmpException
