package uk.co.quarator.smpwidevinelicenserepositoryadapter

import uk.co.quarator.smpan.ClientInfo
import uk.co.quarator.smpan.Result3

/**
 * Requests a licence for a vpid on behalf of a client; onResult gets the licence or the failure.
 */
interface LicenseRepositoryWrapper {
    fun requestLicense(vpid: String, client: ClientInfo, onResult: (Result3) -> Unit)
}
