/*
 * Adapts a LicenseFetcher to LicenseRepositoryWrapper by forwarding each license request, with its
 * callback unchanged, to requestLicenseAsync.
 */
package uk.co.quarator.smpwidevinelicenserepositoryadapter

import uk.co.quarator.smpan.ClientInfo
import uk.co.quarator.smpan.LicenseFetcher
import uk.co.quarator.smpan.Result3

class LicenseRepositoryAdapter(private val licenseRepository: LicenseFetcher): LicenseRepositoryWrapper {
    override fun requestLicense(vpid: String, client: ClientInfo, onResult: (Result3) -> Unit) {
        licenseRepository.requestLicenseAsync(vpid, client, onResult)
    }
}
